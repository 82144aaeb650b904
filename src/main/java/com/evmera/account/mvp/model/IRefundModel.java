/*
 * Declares the requests around a refund. These check for an ongoing order, list refund reasons,
 * read bike subscription info, check whether the account has a gift, and post the refund itself.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.AccountHasGift;
import com.evmera.account.bean.BikeSubscribeInfo;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.bean.RefundReasons;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IRefundModel {

    Observable<RespResult<OrderInfo>> checkOrderGoing(Map<String, String> args);

    Observable<RespResult<RefundReasons>> getRefundReasons(Map<String, String> args);

    Observable<RespResult<BikeSubscribeInfo>> bikeSubscribeInfo(Map<String, String> args);

    /**
     * This is the only call here whose result body is untyped Object.
     */
    Observable<RespResult<Object>> postRefund(Map<String, String> args);

    Observable<RespResult<AccountHasGift>> accountHasGift(Map<String, String> args);
}
