/*
 * Implements the GeTui client ID update as a stateless pass-through to the APIService method of
 * the same name, returning its Observable unchanged.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.mvp.model.IGeTuiModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class GeTuiModel implements IGeTuiModel {

    @Override
    public Observable<RespResult<Object>> updateGeTuiClientID(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).updateGeTuiClientID(args);
    }
}
