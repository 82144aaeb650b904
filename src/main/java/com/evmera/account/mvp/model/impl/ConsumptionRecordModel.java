/*
 * Implements the consumption record fetch as a direct delegation. The map is forwarded to
 * APIService.getConsumptionRecordInfo, and the resulting Observable is returned without
 * transformation.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.ConsumptionRecordInfo;
import com.evmera.account.mvp.model.IConsumptionRecordModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class ConsumptionRecordModel implements IConsumptionRecordModel {

    @Override
    public Observable<RespResult<ConsumptionRecordInfo>> getConsumptionRecordInfo(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).getConsumptionRecordInfo(args);
    }
}
