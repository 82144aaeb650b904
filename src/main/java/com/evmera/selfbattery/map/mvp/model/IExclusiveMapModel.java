/*
 * Declares the network calls a map presenter draws on: the cabinet list, one cabinet's details, a
 * task's status, a charging result, the user's rental package info and app configuration. Each
 * takes a string parameter map and returns an unsubscribed Observable of a RespResult around the
 * matching bean.
 */
package com.evmera.selfbattery.map.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.common.bean.ConfigInfo;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.evmera.selfbattery.map.bean.CabinetList;
import com.evmera.selfbattery.map.bean.ExchangeResult;
import com.evmera.selfbattery.map.bean.TaskStatus;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.QueryMap;

public interface IExclusiveMapModel {
    Observable<RespResult<CabinetList>> cabinetList(@QueryMap Map<String, String> params);
    Observable<RespResult<Cabinet>> cabinetInfo(@QueryMap Map<String, String> params);
    Observable<RespResult<TaskStatus>> taskStatus(@QueryMap Map<String, String> params);
    Observable<RespResult<ExchangeResult>> chargingResult(@QueryMap Map<String, String> params);
    Observable<RespResult<RentalOwnerInfo>> rentalUserPackageInfo(@QueryMap Map<String, String> params);
    Observable<RespResult<ConfigInfo>> configInfo(@QueryMap Map<String, String> params);
}
