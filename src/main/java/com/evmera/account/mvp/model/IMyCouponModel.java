/*
 * Declares the single call that queries new coupons from a parameter map.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.Coupon;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IMyCouponModel {
    Observable<RespResult<Coupon>> queryNewCoupon(Map<String, String> param);
}
