/*
 * Retrofit definition of the bike and cabinet backend calls. Every method returns an RxJava
 * Observable of RespResult that wraps the response bean, and no request is sent until it is
 * subscribed. GET methods send their map as query parameters, and POST methods send it as form
 * fields. Each path starts with a slash, which Retrofit resolves from the host root, ignoring any
 * path on the base URL.
 */
package com.evmera.selfbattery.map.api;

import com.evmera.base.net.RespResult;
import com.evmera.common.bean.Success;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.evmera.selfbattery.map.bean.CabinetList;
import com.evmera.selfbattery.map.bean.CompleteInfo;
import com.evmera.selfbattery.map.bean.ExchangeResult;
import com.evmera.selfbattery.map.bean.OwnerBike;
import com.evmera.selfbattery.map.bean.TaskStatus;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface APIService {

    @GET("/pbike/bike/info")
    Observable<RespResult<OwnerBike>> bikeInfos(@QueryMap Map<String, String> params);

    @GET("/pbike/bike/checkBinding")
    Observable<RespResult<OwnerBike>> checkBinding(@QueryMap Map<String, String> params);

    @GET("/selfbattery/cabinet/list")
    Observable<RespResult<CabinetList>> cabinetList(@QueryMap Map<String, String> params);

    @GET("/selfbattery/cabinet/info")
    Observable<RespResult<Cabinet>> cabinetInfo(@QueryMap Map<String, String> params);

    /**
     * These bike commands use GET like the read calls, so their parameters travel in the URL.
     */
    @GET("/pbike/bike/lock")
    Observable<RespResult<OwnerBike>> lock(@QueryMap Map<String, String> params);

    @GET("/pbike/bike/unlock")
    Observable<RespResult<OwnerBike>> unLock(@QueryMap Map<String, String> params);

    @GET("/pbike/bike/openBatteryLock")
    Observable<RespResult<OwnerBike>> openBatteryLock(@QueryMap Map<String, String> params);

    /**
     * Retrofit requires FormUrlEncoded on any method that uses FieldMap. Each map entry becomes
     * one form field.
     */
    @FormUrlEncoded
    @POST("/selfbattery/cabinet/exchange")
    Observable<RespResult<Success>> startCharging(@FieldMap Map<String, String> params);

    @GET("/pbike/exchange/result")
    Observable<RespResult<ExchangeResult>> exchangeResult(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/selfbattery/battery/query")
    Observable<RespResult<OwnerBike>> checkBatteries(@FieldMap Map<String, String> params);

    @GET("/selfbattery/switchover/task_status")
    Observable<RespResult<TaskStatus>> taskStatus(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/selfbattery/cabinet/close")
    Observable<RespResult<Success>> cabinetClose(@FieldMap Map<String, String> params);

    @GET("/pbike/bike/updateLockStatus")
    Observable<RespResult<OwnerBike>> updateLockStatus(@QueryMap Map<String, String> params);

    @GET("/selfbattery/cabinet/exchange_cost")
    Observable<RespResult<CompleteInfo>> completeInfo(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/selfbattery/cabinet/finish")
    Observable<RespResult<Success>> chargingFinish(@FieldMap Map<String, String> params);

    /**
     * A separate endpoint from chargingFinish. Both post a field map and get back only a Success
     * body.
     */
    @FormUrlEncoded
    @POST("/selfbattery/cabinet/force_finish")
    Observable<RespResult<Success>> chargingForceFinish(@FieldMap Map<String, String> params);
}
