/*
 * Implements IMapFloatModel by forwarding every call, with its option map unchanged, to the map
 * APIService. The service is looked up from HttpClient on each call. Order lookups, bike
 * subscription and ring requests all follow this pattern, and results go back to subscribers
 * without any mapping.
 */
package com.evmera.map.mvp.model.impl;

import com.evmera.account.bean.BikeSubscribeInfo;
import com.evmera.account.bean.OrderInfo;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.map.mvp.model.IMapFloatModel;
import com.evmera.map.net.APIService;

import io.reactivex.Observable;

import java.util.Map;

public class MapFloatModel implements IMapFloatModel {
    @Override
    public Observable<RespResult<OrderInfo>> orderInfo(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).orderInfo(options);
    }

    @Override
    public Observable<RespResult<BikeSubscribeInfo>> bikeSubscribeInfo(Map<String, String> options) {
        // Forwards to requestBikeSubscribeInfo, so the interface and service names differ here.
        return HttpClient.getAPIService(APIService.class).requestBikeSubscribeInfo(options);
    }

    @Override
    public Observable<RespResult<BikeSubscribeInfo>> bikeSubscribe(Map<String, String> options) {
        // Returns BikeSubscribeInfo like the info call, not the untyped Object that
        // cancelBikeSubscribe returns.
        return HttpClient.getAPIService(APIService.class).bikeSubscribe(options);
    }

    @Override
    public Observable<RespResult<Object>> cancelBikeSubscribe(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).cancelBikeSubscribe(options);
    }

    @Override
    public Observable<RespResult<OrderInfo>> orderOnGoing(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).orderOnGoing(options);
    }

    @Override
    public Observable<RespResult<Object>> searchRing(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).searchRing(options);
    }
}
