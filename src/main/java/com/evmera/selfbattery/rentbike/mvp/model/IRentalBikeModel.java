/*
 * Declares the bike-rental operations a presenter can call: rider and package info, bike info and
 * details, lock and unlock, rent checks, binding, battery lock, locating the bike and uploading a
 * Bluetooth log. Every method takes a map of string parameters and returns an RxJava Observable.
 */
package com.evmera.selfbattery.rentbike.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.rentbike.bean.RentalBikeInfo;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;

import io.reactivex.Observable;

import java.util.Map;

public interface IRentalBikeModel {

    Observable<RespResult<RentalOwnerInfo>> rentalUserPackageInfo(Map<String,String> map);

    Observable<RespResult<RentalBikeInfo>> rentalBikeInfo(Map<String,String> map);

    Observable<RespResult<RentalBikeInfo>> rentalBikeDetails(Map<String,String> map);

    Observable<RespResult<Object>> unLock(Map<String,String> map);

    Observable<RespResult<Object>> lock(Map<String,String> map);

    /**
     * The payload is a Boolean inside the RespResult envelope.
     */
    Observable<RespResult<Boolean>> rentalBikeCanRent(Map<String,String> map);

    Observable<RespResult<Object>> bindRentalBike(Map<String,String> map);

    Observable<RespResult<Object>> openBatteryLock(Map<String,String> map);

    Observable<RespResult<Object>> findBikeRing(Map<String,String> map);

    /**
     * The only member whose result is not wrapped in RespResult, so callers get the response as a
     * plain Object.
     */
    Observable<Object> bluetoothLog(Map<String,String> map);
}
