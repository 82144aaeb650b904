/*
 * Implements ISubscribeListModel by handing each params map to the matching ApiService method,
 * obtained through HttpClient.getAPIService. It returns that Observable untouched and keeps no
 * fields, state or transformation of its own.
 */
package com.evmera.subscribe.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.subscribe.bean.SubscribeBikeOrderInfo;
import com.evmera.subscribe.bean.SubscribeIncomeInfo;
import com.evmera.subscribe.mvp.model.ISubscribeListModel;
import com.evmera.subscribe.net.ApiService;

import io.reactivex.Observable;

import java.util.Map;

public class SubscribeListModel implements ISubscribeListModel {

    @Override
    public Observable<RespResult<SubscribeIncomeInfo>> incomeDetails(Map<String, String> params) {
        return HttpClient.getAPIService(ApiService.class).incomeDetails(params);
    }

    @Override
    public Observable<RespResult<SubscribeBikeOrderInfo>> subscribeBikeOrderList(Map<String, String> params) {
        // Subscribing and disposing are left to the caller; this method only returns the
        // Observable it gets from ApiService.
        return HttpClient.getAPIService(ApiService.class).subscribeBikeOrderList(params);
    }

}
