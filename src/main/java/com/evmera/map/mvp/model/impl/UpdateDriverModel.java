/*
 * Implements IUpdateDriverModel as a thin pass-through. Each method gets the APIService from
 * HttpClient and forwards its parameter map to the endpoint of the same name. No thread choice,
 * error handling or caching happens here: callers subscribe and pick the schedulers.
 */
package com.evmera.map.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.map.mvp.model.IUpdateDriverModel;
import com.evmera.map.net.APIService;

import io.reactivex.Observable;

import java.util.Map;

public class UpdateDriverModel implements IUpdateDriverModel{

    @Override
    public Observable<RespResult<Object>> updateDriverModel(Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).updateDriverModel(params);
    }

    @Override
    public Observable<RespResult<Object>> switchDrivePowerMode(Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).switchDrivePowerMode(params);
    }
}
