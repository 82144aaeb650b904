/*
 * Declares the network calls behind the recharge flow: pre-authorisation and recharge order
 * creation, rental package lookup, deposit config, recharge package list and buying rent with
 * balance. Every method takes a string-to-string parameter map and returns an RxJava Observable of
 * a RespResult, leaving threading and subscription to the caller.
 */
package com.evmera.selfbattery.personalcenter.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.common.bean.ConfigInfo;
import com.evmera.common.bean.ExchangePackageInfo;
import com.evmera.pay.bean.PayOrder;
import com.evmera.pay.bean.PreAuthOrder;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;

import io.reactivex.Observable;

import java.util.Map;

public interface IExclusiveRechargeModel {

    Observable<RespResult<PreAuthOrder>> postPreAuthCreate(Map<String, String> map);

    Observable<RespResult<RentalOwnerInfo>> rentalUserPackageInfo(Map<String, String> map);

    /**
     * 获取城市支持的押金
     */
    Observable<RespResult<ConfigInfo>> cashPledge(Map<String, String> map);

    /***
     * 充值下单
     */
    Observable<RespResult<PayOrder>> postChargeCreate(Map<String, String> params);

    /***
     * 充值套餐
     */
    Observable<RespResult<ExchangePackageInfo>> exchangePackageList(Map<String, String> map);

    Observable<RespResult<Object>> buyRentWithBalance(Map<String, String> params);
}
