/*
 * Fulfils IDetailsModel by forwarding the parameter map unchanged to the personal-center
 * APIService obtained from HttpClient. It returns that Observable without adding schedulers or
 * error handling.
 */
package com.evmera.selfbattery.personalcenter.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.personalcenter.api.APIService;
import com.evmera.selfbattery.personalcenter.bean.ConsumptionRecordInfo;
import com.evmera.selfbattery.personalcenter.mvp.model.IDetailsModel;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.QueryMap;

public class DetailsModel implements IDetailsModel {
    @Override
    public Observable<RespResult<ConsumptionRecordInfo>> getConsumptionRecordInfo(@QueryMap Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).getConsumptionRecordInfo(map);
    }
}
