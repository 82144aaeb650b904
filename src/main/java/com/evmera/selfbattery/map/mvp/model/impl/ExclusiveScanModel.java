/*
 * Implements IExclusiveScanModel by passing each parameter map unchanged to the map package's
 * APIService from HttpClient. It returns the Observable without subscribing, so the caller picks
 * the threads and handles the RespResult.
 */
package com.evmera.selfbattery.map.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.common.bean.Success;
import com.evmera.selfbattery.map.api.APIService;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.evmera.selfbattery.map.mvp.model.IExclusiveScanModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.QueryMap;

public class ExclusiveScanModel implements IExclusiveScanModel {
    @Override
    public Observable<RespResult<Cabinet>> cabinetInfo(@QueryMap Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).cabinetInfo(params);
    }

    @Override
    public Observable<RespResult<Success>> startCharging(@FieldMap Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).startCharging(params);
    }
}
