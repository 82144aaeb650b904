/*
 * Declares the battery-exchange calls for rentals: starting an exchange call, polling its result,
 * cancelling it, and reading the result of a self-service exchange, each driven by a string
 * parameter map.
 */
package com.evmera.selfbattery.rentbike.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.selfbattery.map.bean.ExchangeResult;
import com.evmera.selfbattery.rentbike.bean.RentalCallExchangeResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IRentalExchangeModel {

    Observable<RespResult<RentalCallExchangeResult>> exchangeCallResult(Map<String,String> map);

    /**
     * The only member here whose payload is a String.
     */
    Observable<RespResult<String>> exchangeCall(Map<String,String> map);

    /**
     * ExchangeResult comes from the map package, not from the rentbike bean package.
     */
    Observable<RespResult<ExchangeResult>> selfExchangeResult(Map<String,String> map);

    Observable<RespResult<Object>> cancelExchangeCall(Map<String,String> map);

}
