/*
 * Callbacks for the cancelPreAuth result as a boolean, plus a request to finish.
 */
package com.evmera.account.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

public interface ICancelPreAuthView extends IBaseView {
    void cancelPreAuthResult(boolean result);

    void finishActivity();
}
