/*
 * Implements IPopuModel by passing the parameter map unchanged to APIService.requestPopu. The
 * service is fetched from HttpClient on each call, and scheduling and subscription are left to the
 * caller.
 */
package com.evmera.map.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.map.bean.PopuInfo;
import com.evmera.map.mvp.model.IPopuModel;
import com.evmera.map.net.APIService;

import io.reactivex.Observable;

import java.util.Map;

public class PopuModel implements IPopuModel {
    @Override
    public Observable<RespResult<PopuInfo>> requestPopu(Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).requestPopu(params);
    }
}
