/*
 * Queries new coupons by forwarding the map unchanged to APIService.queryNewCoupon via HttpClient,
 * leaving threading and error handling to the subscriber.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.Coupon;
import com.evmera.account.mvp.model.IMyCouponModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class MyCouponModel implements IMyCouponModel {

    @Override
    public Observable<RespResult<Coupon>> queryNewCoupon(Map<String, String> param) {
        return HttpClient.getAPIService(APIService.class).queryNewCoupon(param);
    }
}
