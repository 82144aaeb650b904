/*
 * Implements the personal center notification query by forwarding the argument map to
 * APIService.notifyNew via HttpClient and returning the Observable as is.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.NotifyNewInfo;
import com.evmera.account.mvp.model.IPersonalCenterModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class PersonalCenterModel implements IPersonalCenterModel {

    @Override
    public Observable<RespResult<NotifyNewInfo>> notifyNew(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).notifyNew(args);
    }
}
