package com.evmera.map.mvp.view;

import com.evmera.account.bean.OrderInfo;
import com.evmera.base.base.mvp.IBaseView;

public interface IOrderDetailsView extends IBaseView {
    /**
     * Receives OrderInfo, the type that the orderInfo and orderOnGoing endpoints return.
     */
    void showOrderInfo(OrderInfo orderInfo);
}
