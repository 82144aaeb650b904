/*
 * Implements the foreign user request by forwarding the map to APIService.foreignerAuthentication.
 * The interface method is named foreignerAuthorization, while the service method is named
 * differently.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.mvp.model.IForeignAuthenticationModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class ForeignAuthenticationModel implements IForeignAuthenticationModel {

    @Override
    public Observable<RespResult<Object>> foreignerAuthorization(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).foreignerAuthentication(map);
    }
}
