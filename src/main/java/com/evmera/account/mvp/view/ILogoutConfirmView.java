/*
 * One callback telling the view that logout succeeded; it carries no data.
 */
package com.evmera.account.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

public interface ILogoutConfirmView extends IBaseView {
    void logoutSuccess();
}
