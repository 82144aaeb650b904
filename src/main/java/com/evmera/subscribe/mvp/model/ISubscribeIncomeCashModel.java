/*
 * Declares the withdrawal calls: one loads IncomeCashInfo, the other submits with string
 * parameters and gets back an untyped RespResult.
 */
package com.evmera.subscribe.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.subscribe.bean.IncomeCashInfo;

import io.reactivex.Observable;

import java.util.Map;

public interface ISubscribeIncomeCashModel {


    Observable<RespResult<IncomeCashInfo>> withdrawInfo(Map<String, String> params);

    Observable<RespResult<Object>> withdrawIncome(Map<String, String> params);


}
