/*
 * Implements both city-protocol calls by forwarding the option map unchanged to the map
 * APIService. The service is looked up from HttpClient on every call, and the resulting Observable
 * is returned as is. No state is kept in fields.
 */
package com.evmera.map.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.map.bean.CityProtocol;
import com.evmera.map.mvp.model.ICityProtocolModel;
import com.evmera.map.net.APIService;

import io.reactivex.Observable;

import java.util.Map;

public class CityProtocolModel implements ICityProtocolModel {
    @Override
    public Observable<RespResult<CityProtocol>> fetchCityProtocol(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).fetchCityProtocol(options);
    }

    @Override
    public Observable<RespResult<Object>> agreeCityProtocol(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).agreeCityProtocol(options);
    }
}
