/*
 * Implements the model by delegating straight to the Retrofit service, so no request is sent until
 * the returned Observable is subscribed.
 */
package com.evmera.selfbattery.mybattery.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.mybattery.api.APIService;
import com.evmera.selfbattery.mybattery.bean.BatteryInfo;
import com.evmera.selfbattery.mybattery.mvp.model.IMyBatteryModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.QueryMap;

public class MyBatteryModel implements IMyBatteryModel {

    @Override
    public Observable<RespResult<BatteryInfo>> batteries(@QueryMap Map<String, String> queries) {
        // The service instance is fetched from HttpClient on every call rather than kept in a
        // field.
        return HttpClient.getAPIService(APIService.class).batteries(queries);
    }
}
