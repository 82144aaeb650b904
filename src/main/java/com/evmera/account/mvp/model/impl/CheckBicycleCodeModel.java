/*
 * Implements the two bike checks by mapping each interface method onto an APIService method with a
 * different name. The parameter map is passed unchanged.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.CheckOperationArea;
import com.evmera.account.bean.ValidateBikeNoResult;
import com.evmera.account.mvp.model.ICheckBicycleCodeModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class CheckBicycleCodeModel implements ICheckBicycleCodeModel {

    @Override
    public Observable<RespResult<CheckOperationArea>> checkBikeIsAvailable(Map<String, String> params) {
        // Delegates to checkBikIsAvailable, which is spelled differently from this method.
        return HttpClient.getAPIService(APIService.class).checkBikIsAvailable(params);
    }

    @Override
    public Observable<RespResult<ValidateBikeNoResult>> checkCode(Map<String, String> params) {
        // Code validation is served by the service method getCheckBicycle.
        return HttpClient.getAPIService(APIService.class).getCheckBicycle(params);
    }

}
