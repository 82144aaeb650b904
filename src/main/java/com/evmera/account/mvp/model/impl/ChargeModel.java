/*
 * Implements charge creation and the ZmParams fetch, each a one-line delegation to the same-named
 * APIService method obtained from HttpClient. No state is held and no arguments are altered.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.ZmParams;
import com.evmera.account.mvp.model.IChargeModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.pay.bean.PayOrder;

import io.reactivex.Observable;

import java.util.Map;

public class ChargeModel implements IChargeModel {
    @Override
    public Observable<RespResult<PayOrder>> postChargeCreate(Map<String, String> args) {
        // Returns the service Observable untouched, so threading and error handling are left to
        // the subscriber.
        return HttpClient.getAPIService(APIService.class).postChargeCreate(args);
    }

    @Override
    public Observable<RespResult<ZmParams>> fetchZMParamsEncrypt(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).fetchZMParamsEncrypt(args);
    }
}
