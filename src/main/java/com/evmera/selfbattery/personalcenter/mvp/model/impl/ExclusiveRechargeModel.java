/*
 * Implements IExclusiveRechargeModel by handing each parameter map to a service interface fetched
 * from HttpClient and returning that service's Observable as is. No state is kept between calls,
 * and no scheduling or response checks happen here; callers subscribe and choose threads.
 */
package com.evmera.selfbattery.personalcenter.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.common.bean.ConfigInfo;
import com.evmera.common.bean.ExchangePackageInfo;
import com.evmera.pay.bean.PayOrder;
import com.evmera.pay.bean.PreAuthOrder;
import com.evmera.selfbattery.personalcenter.api.APIService;
import com.evmera.selfbattery.personalcenter.mvp.model.IExclusiveRechargeModel;
import com.evmera.selfbattery.rentbike.api.ApiService;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;

public class ExclusiveRechargeModel implements IExclusiveRechargeModel {

    @Override
    public Observable<RespResult<PreAuthOrder>> postPreAuthCreate(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).postPreAuthCreate(map);
    }

    /**
     * Uses the rentbike package's ApiService, not the personal-center APIService that every other
     * method here calls. The two names differ only in letter case, so keep the imports apart when
     * editing.
     */
    @Override
    public Observable<RespResult<RentalOwnerInfo>> rentalUserPackageInfo(Map<String, String> map) {
        return HttpClient.getAPIService(ApiService.class).rentalUserPackageInfo(map);
    }

    @Override
    public Observable<RespResult<ConfigInfo>> cashPledge(Map<String, String> map) {

        return HttpClient.getAPIService(APIService.class).cashPledge(map);
    }

    @Override
    public Observable<RespResult<PayOrder>> postChargeCreate(@FieldMap Map<String, String> map) {

        return HttpClient.getAPIService(APIService.class).postChargeCreate(map);
    }

    @Override
    public Observable<RespResult<ExchangePackageInfo>> exchangePackageList(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).exchangePackageList(map);
    }

    @Override
    public Observable<RespResult<Object>> buyRentWithBalance(Map<String, String> params) {
        return HttpClient.getAPIService(APIService.class).buyRentWithBalance(params);
    }
}
