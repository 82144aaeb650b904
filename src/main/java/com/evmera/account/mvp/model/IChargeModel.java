/*
 * Declares two requests: one creates a charge and yields a PayOrder, and the other fetches
 * encrypted ZmParams.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.ZmParams;
import com.evmera.base.net.RespResult;
import com.evmera.pay.bean.PayOrder;

import io.reactivex.Observable;

import java.util.Map;

public interface IChargeModel {

    Observable<RespResult<PayOrder>> postChargeCreate(Map<String, String> args);

    Observable<RespResult<ZmParams>> fetchZMParamsEncrypt(Map<String, String> args);

}
