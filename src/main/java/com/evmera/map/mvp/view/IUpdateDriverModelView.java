/*
 * View callback that receives the outcome and the requested mode of a mode update.
 */
package com.evmera.map.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

public interface IUpdateDriverModelView extends IBaseView {
    void updateCurrentJourneySuccess(boolean isSuccess, int model);
}
