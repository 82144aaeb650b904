/*
 * Declares the network calls the charging-success presenter uses. Each takes a string parameter
 * map and returns an Observable of a RespResult wrapper that the caller subscribes to.
 */
package com.evmera.selfbattery.map.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.map.bean.CompleteInfo;
import com.evmera.selfbattery.map.bean.ExchangeResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.QueryMap;

public interface IChargingSuccessModel {
    Observable<RespResult<CompleteInfo>> completeInfo(@FieldMap Map<String, String> params);
    Observable<RespResult<ExchangeResult>> chargingFinishInfo(@QueryMap Map<String, String> params);
    Observable<RespResult<ExchangeResult>> selfExchangeResult(Map<String, String> params);
}
