/*
 * Declares two requests, last charge info and withdrawal, each sending a string map and emitting a
 * wrapped server response.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.ChargeInfo;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface ICashModel {
    Observable<RespResult<ChargeInfo>> queryLastChargeInfo(Map<String, String> param);

    Observable<RespResult<Object>> postWithdrawAdd(Map<String, String> param);
}
