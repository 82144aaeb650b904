/*
 * Declares two network calls, fetching a cabinet's details and starting a charge, each taking a
 * string parameter map and returning an Observable of a RespResult.
 */
package com.evmera.selfbattery.map.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.common.bean.Success;
import com.evmera.selfbattery.map.bean.Cabinet;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.QueryMap;

public interface IExclusiveScanModel {
    Observable<RespResult<Cabinet>> cabinetInfo(@QueryMap Map<String, String> params);
    Observable<RespResult<Success>> startCharging(@FieldMap Map<String, String> params);
}
