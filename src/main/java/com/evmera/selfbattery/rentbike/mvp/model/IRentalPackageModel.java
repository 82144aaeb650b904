/*
 * Declares the calls that load rental package lists, standard or exclusive, and check whether
 * rental bikes are sold out.
 */
package com.evmera.selfbattery.rentbike.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.rentbike.bean.RentalPackageList;

import io.reactivex.Observable;

import java.util.Map;

public interface IRentalPackageModel {

    Observable<RespResult<RentalPackageList>> rentalUserPackageConfig(Map<String,String> map);

    Observable<RespResult<RentalPackageList>> exclusiveUserPackageConfig(Map<String,String> map);

    /**
     * The payload is a Boolean inside the RespResult envelope.
     */
    Observable<RespResult<Boolean>> rentalBikeSoldOut(Map<String,String> map);
}
