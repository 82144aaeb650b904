/*
 * Data source for the consumption record list: takes query parameters and emits the wrapped
 * ConsumptionRecordInfo response as an Observable.
 */
package com.evmera.selfbattery.personalcenter.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.personalcenter.bean.ConsumptionRecordInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.QueryMap;

public interface IDetailsModel {
    Observable<RespResult<ConsumptionRecordInfo>> getConsumptionRecordInfo(@QueryMap Map<String, String> map);
}
