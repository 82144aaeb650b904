/*
 * One callback that hands the view the new icon string after a refresh.
 */
package com.evmera.account.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

public interface IUserView extends IBaseView {
    void refreshIconSuccess(String icon);
}
