/*
 * Fetches splash ad info by delegating to the ApiService endpoint obtained from HttpClient,
 * passing the parameter map through unchanged.
 */
package com.evmera.customer.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.customer.bean.SplashAdInfo;
import com.evmera.customer.mvp.model.ISplashAdInfoModel;
import com.evmera.customer.net.ApiService;

import io.reactivex.Observable;

import java.util.Map;

public class SplashAdInfoModel implements ISplashAdInfoModel {

    @Override
    public Observable<RespResult<SplashAdInfo>> requestSplashAdInfo(Map<String, String> map) {
        // No schedulers are applied here, so the caller decides which threads subscription and
        // delivery run on.
        return HttpClient.getAPIService(ApiService.class).requestSplashAdInfo(map);
    }
}
