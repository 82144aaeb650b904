/*
 * Implements the cash requests by passing the caller's map unchanged to the matching APIService
 * method obtained from HttpClient.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.ChargeInfo;
import com.evmera.account.mvp.model.ICashModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class CashModel implements ICashModel {

    @Override
    public Observable<RespResult<ChargeInfo>> queryLastChargeInfo(Map<String, String> param) {
        // The Observable is returned without scheduling; the presenter picks threads with
        // subscribeOn and observeOn and builds the params with ParamManager.
        return HttpClient.getAPIService(APIService.class).queryLastChargeInfo(param);
    }

    @Override
    public Observable<RespResult<Object>> postWithdrawAdd(Map<String, String> param) {
        return HttpClient.getAPIService(APIService.class).postWithdrawAdd(param);
    }
}
