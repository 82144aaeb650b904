/*
 * Implements IRentalBikeModel by forwarding each call, with its parameter map unchanged, to the
 * method of the same name on the rentbike ApiService obtained from HttpClient.getAPIService. The
 * Observable that the service returns is handed back as is. No fields are held, so instances are
 * interchangeable. Any threading, caching or error handling must come from HttpClient, the service
 * or the subscriber, since this class adds none.
 */
package com.evmera.selfbattery.rentbike.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.rentbike.api.ApiService;
import com.evmera.selfbattery.rentbike.bean.RentalBikeInfo;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;
import com.evmera.selfbattery.rentbike.mvp.model.IRentalBikeModel;

import io.reactivex.Observable;

import java.util.Map;

public class RentalBikeModel implements IRentalBikeModel {

    @Override
    public Observable<RespResult<RentalOwnerInfo>> rentalUserPackageInfo(Map<String, String> map) {
        // The service is looked up again on every call rather than kept in a field, which is why
        // the class needs no state or setup order.
        return HttpClient.getAPIService(ApiService.class).rentalUserPackageInfo(map);
    }

    @Override
    public Observable<RespResult<RentalBikeInfo>> rentalBikeInfo(Map<String, String> map) {
        return HttpClient.getAPIService(ApiService.class).rentalBikeInfo(map);
    }

    @Override
    public Observable<RespResult<RentalBikeInfo>> rentalBikeDetails(Map<String, String> map) {
        return HttpClient.getAPIService(ApiService.class).rentalBikeDetails(map);
    }

    /**
     * unLock and lock share the same shape: an Object payload in the envelope, with only success
     * or failure meaningful to a caller.
     */
    @Override
    public Observable<RespResult<Object>> unLock(Map<String, String> map) {
        return HttpClient.getAPIService(ApiService.class).unLock(map);
    }

    @Override
    public Observable<RespResult<Object>> lock(Map<String, String> map) {
        return HttpClient.getAPIService(ApiService.class).lock(map);
    }

    /**
     * The Boolean answer arrives inside RespResult, so a caller must read both the envelope and
     * the flag.
     */
    @Override
    public Observable<RespResult<Boolean>> rentalBikeCanRent(Map<String, String> map) {
        return HttpClient.getAPIService(ApiService.class).rentalBikeCanRent(map);
    }

    @Override
    public Observable<RespResult<Object>> bindRentalBike(Map<String, String> map) {
        return HttpClient.getAPIService(ApiService.class).bindRentalBike(map);
    }

    @Override
    public Observable<RespResult<Object>> openBatteryLock(Map<String, String> map) {
        return HttpClient.getAPIService(ApiService.class).openBatteryLock(map);
    }

    @Override
    public Observable<RespResult<Object>> findBikeRing(Map<String, String> map) {
        return HttpClient.getAPIService(ApiService.class).findBikeRing(map);
    }

    @Override
    public Observable<Object> bluetoothLog(Map<String, String> map) {
        // Passes through the unwrapped Object Observable declared by the interface, so no
        // RespResult status is available here.
        return HttpClient.getAPIService(ApiService.class).bluetoothLog(map);
    }
}
