/*
 * Implements the phone number change by forwarding the argument map to APIService via HttpClient.
 * Nothing is validated or transformed here, so callers must fill the map themselves.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.mvp.model.IChangePhoneNumberModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class ChangePhoneNumberModel implements IChangePhoneNumberModel {

    @Override
    public Observable<RespResult<Object>> changePhoneNumber(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).changePhoneNumber(args);
    }
}
