/*
 * View callbacks that report whether a pause or a finish request succeeded.
 */
package com.evmera.map.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

public interface IJourneyStopView extends IBaseView {

    void pauseBikeResult(boolean isSuccess);

    void finishBikeResult(boolean isSuccess);
}
