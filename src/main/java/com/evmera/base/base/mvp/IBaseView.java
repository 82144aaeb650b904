/*
 * View contract a presenter drives: loading indicator and toasts by text or resource id, plus its
 * Context.
 */
package com.evmera.base.base.mvp;

import android.content.Context;

public interface IBaseView {

    void showLoading(String message);

    void showLoading(int resId);

    void hideLoading();

    void showToast(String message);

    void showToast(int resId);

    Context getCtx();

}
