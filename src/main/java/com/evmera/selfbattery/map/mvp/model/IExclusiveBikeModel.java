/*
 * Declares seven network operations that all answer with a RespResult of OwnerBike: lock state
 * updates, battery and binding checks, bike info, lock, unlock and opening the battery lock. Each
 * takes a string parameter map, and callers subscribe to the returned Observable.
 */
package com.evmera.selfbattery.map.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.map.bean.OwnerBike;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.QueryMap;

public interface IExclusiveBikeModel {
    Observable<RespResult<OwnerBike>> updateLockStatus(@QueryMap Map<String, String> params);
    Observable<RespResult<OwnerBike>> checkBatteries(@FieldMap Map<String, String> params);
    Observable<RespResult<OwnerBike>> checkBinding(@QueryMap Map<String, String> params);
    Observable<RespResult<OwnerBike>> bikeInfos(@QueryMap Map<String, String> params);
    Observable<RespResult<OwnerBike>> unLock(@QueryMap Map<String, String> params);
    Observable<RespResult<OwnerBike>> lock(@QueryMap Map<String, String> params);
    Observable<RespResult<OwnerBike>> openBatteryLock(@QueryMap Map<String, String> params);
}
