package com.evmera.account.mvp.view;

import com.evmera.base.base.mvp.IBaseView;

import java.util.List;

/**
 * Boolean checks for ongoing orders and subscriptions sit beside the refund result callbacks.
 */
public interface IRefundView extends IBaseView {
    void checkHaveOnGoing(boolean result);

    void checkHaveSubscribe(boolean haveSubscribe);

    void refundSuccess(String msg);

    void refundFailed(String tip);

    void refundReasons(List<String> refundReasons);

    // whether top-ups gave the account a gift, for the screens that ask
    default void checkHasGift(boolean hasGift) {
    }
}
