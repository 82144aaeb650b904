/*
 * Retrofit contract for the payment endpoints: each method POSTs the map as form fields to a
 * relative path and returns an Observable of RespResult wrapping a response bean. The maps are
 * expected to be signed by ParamManager.token before the call.
 */
package com.evmera.pay.net;

import com.evmera.base.net.RespResult;
import com.evmera.pay.bean.AlipayInfo;
import com.evmera.pay.bean.AlipayInfoSign;
import com.evmera.pay.bean.AlipayPreAuthInfo;
import com.evmera.pay.bean.UpPayInfo;
import com.evmera.pay.bean.WechatPayCentInfo;
import com.evmera.pay.bean.WechatPayInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Instantiated via HttpClient.getAPIService(APIService.class); the Observables are cold, so each
 * request is sent only when it is subscribed to.
 */
public interface APIService {


    /**
     * 微信预支付id
     */
    @POST("/pay/wxpay/prepay_id")
    @FormUrlEncoded
    Observable<RespResult<WechatPayInfo>> postWxPayPrepayId(@FieldMap Map<String, String> body);

    /**
     * 获取支付宝信息
     */
    @POST("/pay/alipay/app/sign")
    @FormUrlEncoded
    Observable<RespResult<AlipayInfo>> postAlipayInfo(@FieldMap Map<String, String> body);

    /**
     * 获取支付宝预授权信息
     */
    @POST("/pay/alipay/preAuth/app/sign")
    @FormUrlEncoded
    Observable<RespResult<AlipayPreAuthInfo>> postAlipayPreAuthInfo(@FieldMap Map<String, String> body);


    /**
     * 银联支付信息
     */
    @POST("/pay/chinaumsPay/app/pay")
    @FormUrlEncoded
    Observable<RespResult<UpPayInfo>> postUpPay(@FieldMap Map<String, String> body);


    /**
     * 获取支付分信息
     */
    @POST("/pay/wxpay/payscore/app/create")
    @FormUrlEncoded
    Observable<RespResult<WechatPayCentInfo>> getWechatPayCentInfo(@FieldMap Map<String, String> body);


    /**
     * 获取支付宝免密签约信息
     */
    @POST("/pay/alipay/pwdFreeSign/app/applySign")
    @FormUrlEncoded
    Observable<RespResult<AlipayInfoSign>> signAlipayInfo(@FieldMap Map<String, String> body);

}
