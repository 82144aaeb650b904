/*
 * One callback through which MyCouponPresenter delivers the coupon list built up so far, on
 * success and on error.
 */
package com.evmera.account.mvp.view;

import com.evmera.account.bean.Coupon;
import com.evmera.base.base.mvp.IBaseView;

import java.util.List;

public interface IMyCouponView extends IBaseView {
    void queryCouponSuccess(List<Coupon.CouponsBean> couponsBeanList);
}
