/*
 * Declares order lookups, bike subscription fetch, create and cancel, and a ring request. Each
 * takes a string option map and returns an Observable of a RespResult. bikeSubscribe replies with
 * the same BikeSubscribeInfo type as bikeSubscribeInfo.
 */
package com.evmera.map.mvp.model;

import com.evmera.account.bean.BikeSubscribeInfo;
import com.evmera.account.bean.OrderInfo;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IMapFloatModel {

    Observable<RespResult<OrderInfo>> orderInfo(Map<String, String> options);

    Observable<RespResult<BikeSubscribeInfo>> bikeSubscribeInfo(Map<String, String> options);

    Observable<RespResult<BikeSubscribeInfo>> bikeSubscribe(Map<String, String> options);

    Observable<RespResult<Object>> cancelBikeSubscribe(Map<String, String> options);

    Observable<RespResult<OrderInfo>> orderOnGoing(Map<String, String> options);

    Observable<RespResult<Object>> searchRing(Map<String, String> options);

}
