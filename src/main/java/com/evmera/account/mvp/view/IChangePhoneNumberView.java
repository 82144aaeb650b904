/*
 * Callbacks for a phone number change: success, or failure with a tip.
 */
package com.evmera.account.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

public interface IChangePhoneNumberView extends IBaseView {
    void changePhoneNumberSuccess();

    void changePhoneNumberFailed(String tip);
}
