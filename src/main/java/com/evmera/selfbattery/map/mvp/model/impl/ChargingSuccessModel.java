/*
 * Implements IChargingSuccessModel by passing each parameter map unchanged to a service interface
 * obtained from HttpClient, and returns that Observable without subscribing. Two methods use the
 * map package's APIService. selfExchangeResult uses the rentbike package's ApiService, whose name
 * differs only in letter case.
 */
package com.evmera.selfbattery.map.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.map.api.APIService;
import com.evmera.selfbattery.map.bean.CompleteInfo;
import com.evmera.selfbattery.map.bean.ExchangeResult;
import com.evmera.selfbattery.map.mvp.model.IChargingSuccessModel;
import com.evmera.selfbattery.rentbike.api.ApiService;

import io.reactivex.Observable;

import java.util.Map;

public class ChargingSuccessModel implements IChargingSuccessModel {
    @Override
    public Observable<RespResult<ExchangeResult>> chargingFinishInfo(Map<String, String> params) {
        // Backed by the same exchangeResult endpoint that ExclusiveMapModel.chargingResult calls.
        return HttpClient.getAPIService(APIService.class).exchangeResult(params);
    }

    @Override
    public Observable<RespResult<CompleteInfo>> completeInfo(Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).completeInfo(params);
    }

    @Override
    public Observable<RespResult<ExchangeResult>> selfExchangeResult(Map<String, String> params) {
        return HttpClient.getAPIService(ApiService.class).selfExchangeResult(params);
    }
}
