/*
 * Declares three requests: order info, city attributes and payment confirmation. Each takes a
 * string-to-string parameter map and returns an Observable of a RespResult wrapping the matching
 * bean.
 */
package com.evmera.map.mvp.model;

import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.OrderInfo;
import com.evmera.base.net.RespResult;
import com.evmera.map.bean.PaySuccess;

import io.reactivex.Observable;

import java.util.Map;

public interface IOrderDetailsModel {

    Observable<RespResult<OrderInfo>> requestOrderInfo(Map<String, String> map);

    Observable<RespResult<CityAttribute>> cityAttribute(Map<String, String> map);

    Observable<RespResult<PaySuccess>> confirmPay(Map<String, String> map);
}
