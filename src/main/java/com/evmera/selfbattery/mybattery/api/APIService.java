/*
 * Declares the Retrofit endpoint that fetches a battery list with a GET request, sending every
 * entry of the given map as a query parameter.
 */
package com.evmera.selfbattery.mybattery.api;

import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.mybattery.bean.BatteryInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface APIService {
    @GET("/selfbattery/switchover/batteries")
    Observable<RespResult<BatteryInfo>> batteries(@QueryMap Map<String,String> params);
}
