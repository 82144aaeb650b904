/*
 * Implements IExclusiveBikeModel as a thin pass-through. Every method asks HttpClient for the map
 * package's APIService, calls the method of the same name with the caller's parameter map, and
 * returns the Observable unsubscribed. No state is kept between calls, so scheduling, subscription
 * and reading the RespResult status all fall to the caller.
 */
package com.evmera.selfbattery.map.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.map.api.APIService;
import com.evmera.selfbattery.map.bean.OwnerBike;
import com.evmera.selfbattery.map.mvp.model.IExclusiveBikeModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.QueryMap;

public class ExclusiveBikeModel implements IExclusiveBikeModel {
    @Override
    public Observable<RespResult<OwnerBike>> updateLockStatus(@QueryMap Map<String, String> params) {
        // A service instance is requested from HttpClient on each call rather than held in a
        // field.
        return HttpClient.getAPIService(APIService.class).updateLockStatus(params);
    }

    @Override
    public Observable<RespResult<OwnerBike>> checkBatteries(@FieldMap Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).checkBatteries(params);
    }

    @Override
    public Observable<RespResult<OwnerBike>> checkBinding(@QueryMap Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).checkBinding(params);
    }

    @Override
    public Observable<RespResult<OwnerBike>> bikeInfos(@QueryMap Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).bikeInfos(params);
    }

    @Override
    public Observable<RespResult<OwnerBike>> unLock(@QueryMap Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).unLock(params);
    }

    @Override
    public Observable<RespResult<OwnerBike>> lock(@QueryMap Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).lock(params);
    }

    @Override
    public Observable<RespResult<OwnerBike>> openBatteryLock(@QueryMap Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).openBatteryLock(params);
    }
}
