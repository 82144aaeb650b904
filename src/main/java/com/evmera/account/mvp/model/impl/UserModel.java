/*
 * Implements IUserModel by delegating each account call to the APIService endpoint of the same
 * name: login, token creation and update, profile reads, head icon refresh, code sending and
 * logout. No parameters are added or checked here. The map the caller builds is sent as is, and
 * the returned Observable comes back without schedulers.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.TokenInfo;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.mvp.model.IUserModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class UserModel implements IUserModel {

    @Override
    public Observable<RespResult<UserInfo>> userLogin(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).userLogin(map);
    }

    /**
     * tokenCreate and tokenUpdate both yield TokenInfo, so callers can handle the two results the
     * same way.
     */
    @Override
    public Observable<RespResult<TokenInfo>> tokenCreate(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).tokenCreate(map);
    }

    @Override
    public Observable<RespResult<TokenInfo>> tokenUpdate(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).tokenUpdate(map);
    }

    @Override
    public Observable<RespResult<UserInfo>> userInfo(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).userInfo(map);
    }

    @Override
    public Observable<RespResult<Object>> refreshHeadIcon(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).refreshHeadIcon(map);
    }

    @Override
    public Observable<RespResult<Object>> sendCode(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).sendCode(map);
    }

    @Override
    public Observable<RespResult<Object>> loginOut(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).loginOut(map);
    }
}
