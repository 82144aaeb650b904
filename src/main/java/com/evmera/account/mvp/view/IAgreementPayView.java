package com.evmera.account.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

public interface IAgreementPayView extends IBaseView {
    /**
     * Gives a single boolean outcome and passes no failure text to the view.
     */
    void buyWithBalanceResult(boolean result);
}
