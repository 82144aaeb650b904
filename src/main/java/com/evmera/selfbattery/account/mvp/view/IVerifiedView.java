/*
 * View callbacks for authentication results: close the screen or show a dialog.
 */
package com.evmera.selfbattery.account.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

/**
 * 实名认证
 *
 */

public interface IVerifiedView extends IBaseView {
    void finishActivity();

    void showDialog();
}
