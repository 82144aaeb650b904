/*
 * Model contract for the battery-list request: one call that takes query parameters and returns an
 * Observable of the wrapped response.
 */
package com.evmera.selfbattery.mybattery.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.mybattery.bean.BatteryInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.QueryMap;

public interface IMyBatteryModel {
    Observable<RespResult<BatteryInfo>> batteries(@QueryMap Map<String, String> queries);
}
