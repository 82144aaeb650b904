/*
 * Implements IRentalPackageModel by forwarding each call to a service obtained from
 * HttpClient.getAPIService and returning its Observable unchanged. Two different service
 * interfaces are imported: the rentbike ApiService and the personalcenter APIService.
 */
package com.evmera.selfbattery.rentbike.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.personalcenter.api.APIService;
import com.evmera.selfbattery.rentbike.api.ApiService;
import com.evmera.selfbattery.rentbike.bean.RentalPackageList;
import com.evmera.selfbattery.rentbike.mvp.model.IRentalPackageModel;

import io.reactivex.Observable;

import java.util.Map;

public class RentalPackageModel implements IRentalPackageModel {

    @Override
    public Observable<RespResult<RentalPackageList>> rentalUserPackageConfig(Map<String, String> map) {
        // Served by the rentbike ApiService.
        return HttpClient.getAPIService(ApiService.class).rentalUserPackageConfig(map);
    }

    @Override
    public Observable<RespResult<RentalPackageList>> exclusiveUserPackageConfig(Map<String, String> map) {
        // Unlike the other two methods, this one is served by the personalcenter APIService, whose
        // name differs from the rentbike ApiService only in letter case, so swapping the imports
        // would change which endpoint is called.
        return HttpClient.getAPIService(APIService.class).exclusiveUserPackageConfig(map);
    }

    @Override
    public Observable<RespResult<Boolean>> rentalBikeSoldOut(Map<String, String> map) {
        return HttpClient.getAPIService(ApiService.class).rentalBikeSoldOut(map);
    }
}
