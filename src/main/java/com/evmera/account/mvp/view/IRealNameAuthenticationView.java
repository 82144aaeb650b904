/*
 * Callbacks for an authentication attempt: start, success, failure with its RespException, and
 * pre-verify success or an already-existing case with a tip.
 */
package com.evmera.account.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.exception.RespException;

public interface IRealNameAuthenticationView extends IBaseView {
    void actionStart();

    void authSuccess();

    void authFailed(RespException throwable);

    void preFaceIDVerifySuccess();

    void preFaceIDVerifyHasExisted(String tip);
}
