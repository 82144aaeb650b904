/*
 * Implements the ongoing-order check and the logout agreement text fetch through APIService
 * instances provided by HttpClient.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.OrderInfo;
import com.evmera.account.mvp.model.ILogoutAgreementModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class LogoutAgreementModel implements ILogoutAgreementModel {
    @Override
    public Observable<RespResult<OrderInfo>> checkOrderGoing(Map<String, String> args) {
        // checkOrderGoing is served by the service method orderOnGoing.
        return HttpClient.getAPIService(APIService.class).orderOnGoing(args);
    }

    @Override
    public Observable<String> logoutAgreementContent(long contentId) {
        // Uses the HttpClient overload that takes a base address, so this text is requested from
        // that given address rather than the default one.
        return HttpClient.getAPIService("http://fecdn.example", APIService.class).logoutAgreementContent(contentId);
    }
}
