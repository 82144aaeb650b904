/*
 * Adapts the refund calls of IRefundModel to APIService: checking for an ongoing order, listing
 * refund reasons, reading bike subscription info, submitting the refund and checking for an
 * account gift. Every method passes its parameter map straight to one endpoint and returns that
 * Observable untouched, so the caller owns the map contents and the subscription.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.AccountHasGift;
import com.evmera.account.bean.BikeSubscribeInfo;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.bean.RefundReasons;
import com.evmera.account.mvp.model.IRefundModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class RefundModel implements IRefundModel {

    @Override
    public Observable<RespResult<OrderInfo>> checkOrderGoing(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).orderOnGoing(map);
    }

    @Override
    public Observable<RespResult<RefundReasons>> getRefundReasons(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).queryRefundReasons(map);
    }

    @Override
    public Observable<RespResult<BikeSubscribeInfo>> bikeSubscribeInfo(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).requestBikeSubscribeInfo(map);
    }

    /**
     * postRefund goes to the refundPledge endpoint, and checkOrderGoing goes to orderOnGoing, so
     * search for both names when tracing these calls.
     */
    @Override
    public Observable<RespResult<Object>> postRefund(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).refundPledge(map);
    }

    @Override
    public Observable<RespResult<AccountHasGift>> accountHasGift(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).checkAccountHasGift(map);
    }
}
