/*
 * Implements IExclusiveMapModel by passing each parameter map unchanged to a service interface
 * from HttpClient and returning the Observable without subscribing. It uses three service
 * interfaces: the map package's APIService for cabinets, task status and exchange results, the
 * rentbike package's ApiService for rental package info, and the user-account APIService for
 * configuration. No state is kept between calls.
 */
package com.evmera.selfbattery.map.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.common.bean.ConfigInfo;
import com.evmera.selfbattery.map.api.APIService;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.evmera.selfbattery.map.bean.CabinetList;
import com.evmera.selfbattery.map.bean.ExchangeResult;
import com.evmera.selfbattery.map.bean.TaskStatus;
import com.evmera.selfbattery.map.mvp.model.IExclusiveMapModel;
import com.evmera.selfbattery.rentbike.api.ApiService;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.QueryMap;

public class ExclusiveMapModel implements IExclusiveMapModel {
    @Override
    public Observable<RespResult<CabinetList>> cabinetList(@QueryMap Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).cabinetList(params);
    }

    @Override
    public Observable<RespResult<Cabinet>> cabinetInfo(@QueryMap Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).cabinetInfo(params);
    }

    @Override
    public Observable<RespResult<TaskStatus>> taskStatus(@QueryMap Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).taskStatus(params);
    }

    @Override
    public Observable<RespResult<ExchangeResult>> chargingResult(Map<String, String> params) {
        // chargingResult is served by the exchangeResult endpoint, the same one
        // ChargingSuccessModel.chargingFinishInfo calls.
        return HttpClient.getAPIService(APIService.class).exchangeResult(params);
    }

    @Override
    public Observable<RespResult<RentalOwnerInfo>> rentalUserPackageInfo(Map<String, String> params) {
        return HttpClient.getAPIService(ApiService.class).rentalUserPackageInfo(params);
    }

    @Override
    public Observable<RespResult<ConfigInfo>> configInfo(Map<String, String> params) {
        // This class is fully qualified because the simple name APIService already refers to the
        // map package's import in this file.
        return HttpClient.getAPIService(com.evmera.common.controller.useraccount.APIService.class).configInfo(params);
    }
}
