/*
 * Declares the Retrofit endpoints for monthly bike rental: package info and history, bike search,
 * availability and owner checks, binding, lock, unlock, ring and battery-lock commands, and
 * calling for a battery exchange and polling its result. Every method is a GET whose query string
 * comes from a map, such as those built by RentalBikeParams. Each returns an RxJava Observable, so
 * nothing is sent until it is subscribed. Because each path starts with a slash, Retrofit resolves
 * it against the root of the base URL's host and drops any path in the base URL.
 */
package com.evmera.selfbattery.rentbike.api;

import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.map.bean.ExchangeResult;
import com.evmera.selfbattery.personalcenter.bean.ChargingPackageInfo;
import com.evmera.selfbattery.rentbike.bean.MonthRentBikeResult;
import com.evmera.selfbattery.rentbike.bean.RentalBikeInfo;
import com.evmera.selfbattery.rentbike.bean.RentalCallExchangeResult;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;
import com.evmera.selfbattery.rentbike.bean.RentalPackageList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Return types tie each call to its bean. exchangeCallResult yields a RentalCallExchangeResult
 * whose phase can be checked against that class's TASK_STATUS constants. rentalBikeDetails and
 * rentalBikeInfo both yield RentalBikeInfo, and getRentalPackageHistoryInfo yields the
 * ChargingPackageInfo whose items PackageHistoryDetailHolder renders. bluetoothLog is the one call
 * that returns a bare Object, so its body is not unwrapped into RespResult.
 */
public interface ApiService {
    // 用户包月租车信息
    @GET("/rbike/user/info")
    Observable<RespResult<RentalOwnerInfo>> rentalUserPackageInfo(@QueryMap Map<String, String> params);

    // 获取租车包列表
    @GET("/rbike/user/rentConfig")
    Observable<RespResult<RentalPackageList>> rentalUserPackageConfig(@QueryMap Map<String, String> params);

    // 车辆是否已被租用
    @GET("/rbike/bike/isSoldOut")
    Observable<RespResult<Boolean>> rentalBikeSoldOut(@QueryMap Map<String, String> params);

    // 车辆是否可租
    @GET("/rbike/bike/isCanRent")
    Observable<RespResult<Boolean>> rentalBikeCanRent(@QueryMap Map<String, String> params);

    // 车辆绑定
    @GET("/rbike/bike/bind")
    Observable<RespResult<Object>> bindRentalBike(@QueryMap Map<String, String> params);

    // 车辆开锁
    @GET("/rbike/bike/unlock")
    Observable<RespResult<Object>> unLock(@QueryMap Map<String, String> params);

    // 车辆搜索
    @GET("/rbike/bike/search")
    Observable<RespResult<MonthRentBikeResult>> rentBikeSearch(@QueryMap Map<String, String> params);

    // 呼叫换电
    @GET("/rbike/exchange/call")
    Observable<RespResult<String>> exchangeCall(@QueryMap Map<String, String> params);

    // 取消呼叫换电
    @GET("/rbike/exchange/call/cancel")
    Observable<RespResult<Object>> cancelExchangeCall(@QueryMap Map<String, String> params);

    // 查询呼叫换电结果
    @GET("/rbike/exchange/call/result")
    Observable<RespResult<RentalCallExchangeResult>> exchangeCallResult(@QueryMap Map<String, String> params);

    // 查询租车详情
    @GET("/rbike/bike/detail")
    Observable<RespResult<RentalBikeInfo>> rentalBikeDetails(@QueryMap Map<String, String> params);

    // 查询租车信息
    @GET("/rbike/bike/info")
    Observable<RespResult<RentalBikeInfo>> rentalBikeInfo(@QueryMap Map<String, String> params);

    // 寻车响铃
    @GET("/rbike/bike/ring")
    Observable<RespResult<Object>> findBikeRing(@QueryMap Map<String, String> params);

    // 车辆上锁
    @GET("/rbike/bike/lock")
    Observable<RespResult<Object>> lock(@QueryMap Map<String, String> params);

    // 查询车辆是否有人租借
    @GET("/rbike/bike/hasOwner")
    Observable<RespResult<Boolean>> checkRentalOwner(@QueryMap Map<String, String> params);

    // 蓝牙日志上传
    @GET("/rbike/bike/btlog")
    Observable<Object> bluetoothLog(@QueryMap Map<String, String> params);

    // 打开电池仓锁
    @GET("/rbike/bike/openBatteryLock")
    Observable<RespResult<Object>> openBatteryLock(@QueryMap Map<String, String> params);

    // 获取包月租车历史列表
    @GET("/rbike/user/rentList")
    Observable<RespResult<ChargingPackageInfo>> getRentalPackageHistoryInfo(@QueryMap Map<String, String> params);

    // 查询自助换电结果
    @GET("/rbike/exchange/self/result")
    Observable<RespResult<ExchangeResult>> selfExchangeResult(@QueryMap Map<String, String> params);
}
