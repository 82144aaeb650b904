/*
 * Adds ongoing-order, bike detail and WechatPayCent results to the unlock callbacks.
 * wechatPayCentQuery takes a boxed Boolean, so it may receive null.
 */
package com.evmera.map.mvp.view;

import com.evmera.account.bean.OrderInfo;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.WechatPayCent;

public interface IUnlockConfirmView extends IUnlockView {
    void checkOrderGoing(OrderInfo orderInfo);

    void getBikeDetailsSuccess(Bike bike);

    void wechatPayCentData(WechatPayCent wechatPayCent);

    void wechatPayCentQuery(Boolean isSuccess);
}
