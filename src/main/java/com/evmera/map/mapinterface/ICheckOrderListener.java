/*
 * Listener with two callbacks, each passing a yes/no flag together with a subscription or order
 * bean.
 */
package com.evmera.map.mapinterface;

import com.evmera.account.bean.BikeSubscribeInfo;
import com.evmera.account.bean.OrderInfo;

public interface ICheckOrderListener {

    public void checkSubscribe(boolean isSubscribe, BikeSubscribeInfo bikeSubscribeInfo);

    public void checkOnGoing(boolean isOnGoing, OrderInfo bikeSubscribeInfo);

}
