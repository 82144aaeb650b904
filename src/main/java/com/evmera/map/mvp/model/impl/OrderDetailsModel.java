/*
 * Implements IOrderDetailsModel by passing each parameter map unchanged to the matching APIService
 * method, which it gets from HttpClient.getAPIService on every call. This class adds no caching,
 * threading or error handling, so callers choose schedulers and inspect the RespResult themselves.
 */
package com.evmera.map.mvp.model.impl;

import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.OrderInfo;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.map.bean.PaySuccess;
import com.evmera.map.mvp.model.IOrderDetailsModel;
import com.evmera.map.net.APIService;

import io.reactivex.Observable;

import java.util.Map;

public class OrderDetailsModel implements IOrderDetailsModel {

    @Override
    public Observable<RespResult<OrderInfo>> requestOrderInfo(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).orderInfo(map);
    }

    @Override
    public Observable<RespResult<CityAttribute>> cityAttribute(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).cityAttribute(map);
    }

    @Override
    public Observable<RespResult<PaySuccess>> confirmPay(Map<String, String> map) {
        // confirmPay delegates to the service method pay, which is the name to look for when
        // tracing this request to its endpoint definition.
        return HttpClient.getAPIService(APIService.class).pay(map);
    }
}
