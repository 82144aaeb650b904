/*
 * Implements the authentication model by passing the parameter map straight to the shared HTTP
 * client's APIService, without building or changing the request here.
 */
package com.evmera.selfbattery.account.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.common.controller.useraccount.APIService;
import com.evmera.selfbattery.account.mvp.model.IVerifiedModel;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 校验model
 *
 */

public class VerifiedModel implements IVerifiedModel {

    @Override
    public Observable<RespResult<Object>> realNameAuthentication(Map<String, String> map) {
        // The observable is returned as is, and the caller decides when to subscribe and on which
        // threads.
        return HttpClient.getAPIService(APIService.class).realNameAuthencation(map);
    }
}
