/*
 * Implements IRentalUserModel by forwarding both calls to the rentbike ApiService from
 * HttpClient.getAPIService, passing the map and the returned Observable through unchanged and
 * holding no state.
 */
package com.evmera.selfbattery.rentbike.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.personalcenter.bean.ChargingPackageInfo;
import com.evmera.selfbattery.rentbike.api.ApiService;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;
import com.evmera.selfbattery.rentbike.mvp.model.IRentalUserModel;

import io.reactivex.Observable;

import java.util.Map;

public class RentalUserModel implements IRentalUserModel {

    @Override
    public Observable<RespResult<RentalOwnerInfo>> rentalUserPackageInfo(Map<String, String> map) {
        // Calls the same ApiService method as RentalBikeModel.rentalUserPackageInfo.
        return HttpClient.getAPIService(ApiService.class).rentalUserPackageInfo(map);
    }

    @Override
    public Observable<RespResult<ChargingPackageInfo>> getRentalPackageHistoryInfo(Map<String, String> map) {
        // Returns a ChargingPackageInfo from the personalcenter beans, but still through the
        // rentbike ApiService.
        return HttpClient.getAPIService(ApiService.class).getRentalPackageHistoryInfo(map);
    }
}
