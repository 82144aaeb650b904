/*
 * Implements IRentalExchangeModel by forwarding each call to the method of the same name on the
 * rentbike ApiService from HttpClient.getAPIService. The map and the returned Observable pass
 * through untouched. The class keeps no state, so the order of calls is up to the presenter.
 */
package com.evmera.selfbattery.rentbike.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.map.bean.ExchangeResult;
import com.evmera.selfbattery.rentbike.api.ApiService;
import com.evmera.selfbattery.rentbike.bean.RentalCallExchangeResult;
import com.evmera.selfbattery.rentbike.mvp.model.IRentalExchangeModel;

import io.reactivex.Observable;

import java.util.Map;

public class RentalExchangeModel implements IRentalExchangeModel {

    @Override
    public Observable<RespResult<ExchangeResult>> selfExchangeResult(Map<String, String> map) {
        // Uses the rentbike ApiService even though ExchangeResult is a bean from the map package.
        return HttpClient.getAPIService(ApiService.class).selfExchangeResult(map);
    }

    @Override
    public Observable<RespResult<String>> exchangeCall(Map<String, String> map) {
        return HttpClient.getAPIService(ApiService.class).exchangeCall(map);
    }

    @Override
    public Observable<RespResult<Object>> cancelExchangeCall(Map<String, String> map) {
        return HttpClient.getAPIService(ApiService.class).cancelExchangeCall(map);
    }

    @Override
    public Observable<RespResult<RentalCallExchangeResult>> exchangeCallResult(Map<String, String> map) {
        // The method order here differs from the interface, which has no effect on behaviour.
        return HttpClient.getAPIService(ApiService.class).exchangeCallResult(map);
    }

}
