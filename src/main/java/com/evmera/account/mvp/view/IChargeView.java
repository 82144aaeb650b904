package com.evmera.account.mvp.view;

import com.evmera.account.bean.ZmParams;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.pay.bean.PayOrder;

/**
 * Covers two stages: creating the charge order, then the payment outcome or a block on retrying.
 */
public interface IChargeView extends IBaseView {

    void chargeCreateSuccess(PayOrder payOrder);

    void chargeCreateFailed(String tip);

    //action to do after pay success
    void paySuccess();

    // if user can not be pay double time after pay failed.
    void forbid(String tip);

    //action to do after pay failed
    void payFailed(String tip);

    // the Zhima credit parameters, for the screens that offer it
    default void fetchZMParamsSuccess(ZmParams zmParams) {
    }
}
