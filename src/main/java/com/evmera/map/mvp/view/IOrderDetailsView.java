/*
 * Order detail callbacks. Implementers must provide showOrderInfo and paySuccess, while the
 * balance-failure and ride-charge callbacks default to doing nothing.
 */
package com.evmera.map.mvp.view;

import com.evmera.account.bean.CostBean;
import com.evmera.account.bean.OrderInfo;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.bean.PaySuccess;

public interface IOrderDetailsView extends IBaseView {
    void showOrderInfo(OrderInfo orderInfo);

    void paySuccess(PaySuccess paySuccess);

    /**
     * The wallet balance does not cover the order.
     */
    default void payFailedByBalance() {
    }

    default void showRideCharges(CostBean bean) {
    }
}
