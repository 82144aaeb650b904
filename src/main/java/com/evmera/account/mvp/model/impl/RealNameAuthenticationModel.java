/*
 * Wraps the three real-name and face-verification endpoints of APIService so presenters can call
 * them through IRealNameAuthenticationModel. Each method gets the service from
 * HttpClient.getAPIService at call time and returns the endpoint's Observable unchanged. No
 * schedulers or error handling are added here; callers choose threads and subscribe.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.PreFaceIDVerifyInfo;
import com.evmera.account.mvp.model.IRealNameAuthenticationModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class RealNameAuthenticationModel implements IRealNameAuthenticationModel {

    @Override
    public Observable<RespResult<Object>> realNameAuthentication(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).realNameAuthentication(map);
    }

    @Override
    public Observable<RespResult<PreFaceIDVerifyInfo>> preFaceIdVerify(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).preFaceIDVerify(map);
    }

    @Override
    public Observable<RespResult<Object>> faceIdVerifySuccess(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).faceIDVerifySuccess(map);
    }
}
