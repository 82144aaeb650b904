/*
 * Declares four balance-paid purchases of cards or coupons, each taking a string argument map,
 * plus a fetch of card content.
 */
package com.evmera.account.mvp.model;

import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IAgreementPayModel {

    Observable<RespResult<Object>> monthCardBuyWithBalance(Map<String, String> args);

    Observable<RespResult<Object>> cyclingCardBuyWithBalance(Map<String, String> args);

    Observable<RespResult<Object>> rideCouponBuyWithBalance(Map<String, String> args);

    Observable<RespResult<Object>> ridingAmountCardBuyWithBalance(Map<String, String> args);

    /**
     * Unlike the purchase calls, this returns a bare String with no RespResult wrapper, keyed by a
     * long.
     */
    Observable<String> rideCardContent(long time);
}
