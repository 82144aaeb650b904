package com.evmera.account.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

import java.util.List;

public interface IAgreementPayView extends IBaseView {
    /**
     * Gives a single boolean outcome and passes no failure text to the view.
     */
    void buyWithBalanceResult(boolean result);

    // the rules of a card or coupon, for the screen that shows them
    default void showRideCardContent(List<String> contentList) {
    }
}
