/*
 * Declares the rider-side calls that read the current rental package info and the rental package
 * history.
 */
package com.evmera.selfbattery.rentbike.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.personalcenter.bean.ChargingPackageInfo;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;

import io.reactivex.Observable;

import java.util.Map;

public interface IRentalUserModel {

    /**
     * Same signature as rentalUserPackageInfo in IRentalBikeModel.
     */
    Observable<RespResult<RentalOwnerInfo>> rentalUserPackageInfo(Map<String,String> map);

    Observable<RespResult<ChargingPackageInfo>> getRentalPackageHistoryInfo(Map<String,String> map);

}
