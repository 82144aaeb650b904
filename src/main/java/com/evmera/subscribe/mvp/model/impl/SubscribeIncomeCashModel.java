/*
 * Implements ISubscribeIncomeCashModel by forwarding each params map to the same-named ApiService
 * method and returning that Observable unchanged. The class holds no fields.
 */
package com.evmera.subscribe.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.subscribe.bean.IncomeCashInfo;
import com.evmera.subscribe.mvp.model.ISubscribeIncomeCashModel;
import com.evmera.subscribe.net.ApiService;

import io.reactivex.Observable;

import java.util.Map;

public class SubscribeIncomeCashModel implements ISubscribeIncomeCashModel {

    @Override
    public Observable<RespResult<IncomeCashInfo>> withdrawInfo(Map<String, String> params) {
        return HttpClient.getAPIService(ApiService.class).withdrawInfo(params);
    }

    @Override
    public Observable<RespResult<Object>> withdrawIncome(Map<String, String> params) {
        // The submit result is typed Object, so callers get no typed payload and must rely on the
        // RespResult wrapper.
        return HttpClient.getAPIService(ApiService.class).withdrawIncome(params);
    }

}
