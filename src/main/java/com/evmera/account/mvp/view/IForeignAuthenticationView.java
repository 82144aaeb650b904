/*
 * Callbacks for the submit result with a tip, and for a PostImage together with whether its
 * refresh succeeded.
 */
package com.evmera.account.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.bean.PostImage;

public interface IForeignAuthenticationView extends IBaseView {
    void submitResult(boolean result, String tip);

    void refreshImgSuccess(PostImage image, boolean isSuccess);
}
