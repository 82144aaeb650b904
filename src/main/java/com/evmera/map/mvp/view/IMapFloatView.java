/*
 * View callbacks for countdown text, the ongoing-order check, a ring-search success, and bike
 * subscription details and cancellation results.
 */
package com.evmera.map.mvp.view;

import com.evmera.account.bean.BikeSubscribeInfo;
import com.evmera.account.bean.OrderInfo;
import com.evmera.base.base.mvp.IBaseView;

public interface IMapFloatView extends IBaseView {

    void refreshCountDown(String text);

    void checkOrderGoingResult(boolean isOrderGoing, OrderInfo orderInfo);

    void findRingSuccess();

    void bikeSubscribeInfo(BikeSubscribeInfo bikeSubscribeInfo);

    void cancelBikeSubscribe(boolean isSuccess, boolean tripEnd);
}
