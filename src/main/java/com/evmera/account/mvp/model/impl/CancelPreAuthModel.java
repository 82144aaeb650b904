/*
 * Implements pre-authorization cancellation as a stateless pass-through. The argument map goes
 * unchanged to the APIService method of the same name, and its Observable is returned directly.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.mvp.model.ICancelPreAuthModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class CancelPreAuthModel implements ICancelPreAuthModel {
    @Override
    public Observable<RespResult<Object>> cancelPreAuth(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).cancelPreAuth(args);
    }
}
