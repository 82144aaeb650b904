/*
 * Implements the balance purchase and card content calls by delegating each to an APIService
 * obtained from HttpClient. The four purchase methods pass the argument map through unchanged and
 * use the default service. rideCardContent instead asks HttpClient for a service bound to an
 * explicitly given base address. No fields are kept, so each call is independent of the others.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.mvp.model.IAgreementPayModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class AgreementPayModel implements IAgreementPayModel {
    @Override
    public Observable<RespResult<Object>> monthCardBuyWithBalance(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).monthCardBuyWithBalance(args);
    }

    @Override
    public Observable<RespResult<Object>> cyclingCardBuyWithBalance(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).cyclingCardBuyWithBalance(args);
    }

    @Override
    public Observable<RespResult<Object>> rideCouponBuyWithBalance(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).rideCouponBuyWithBalance(args);
    }

    @Override
    public Observable<RespResult<Object>> ridingAmountCardBuyWithBalance(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).ridingAmountCardBuyWithBalance(args);
    }

    @Override
    public Observable<String> rideCardContent(long time) {
        // The long argument is forwarded as is, and the result is raw text rather than a
        // RespResult.
        return HttpClient.getAPIService("http://fecdn.example", APIService.class).rideCardContent(time);
    }
}
