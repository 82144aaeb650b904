/*
 * Implements logout confirmation by handing the argument map unchanged to APIService.logout,
 * obtained from HttpClient, and returning its Observable.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.mvp.model.ILogoutConfirmModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class LogoutConfirmModel implements ILogoutConfirmModel {
    @Override
    public Observable<RespResult<Object>> logout(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).logout(args);
    }
}
