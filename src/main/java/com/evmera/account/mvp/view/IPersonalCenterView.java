/*
 * One callback with no arguments, asking the view to set the user info.
 */
package com.evmera.account.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

public interface IPersonalCenterView extends IBaseView {
    void setUserInfo();
}
