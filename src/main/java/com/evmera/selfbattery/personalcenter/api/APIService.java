/*
 * Retrofit declarations for the personal-centre features: rental and exchange packages, buying a
 * package with balance, creating top-up and deposit orders, deposit configuration, deposit refund
 * and its check, account and package history, and avatar updates. GET calls send the map as query
 * parameters, while every POST is marked FormUrlEncoded and sends the map as form fields, which
 * Retrofit requires for FieldMap.
 */
package com.evmera.selfbattery.personalcenter.api;

import com.evmera.base.net.RespResult;
import com.evmera.common.bean.ConfigInfo;
import com.evmera.common.bean.ExchangePackageInfo;
import com.evmera.common.bean.Success;
import com.evmera.pay.bean.PayOrder;
import com.evmera.pay.bean.PreAuthOrder;
import com.evmera.selfbattery.personalcenter.bean.ChargingPackageInfo;
import com.evmera.selfbattery.personalcenter.bean.ConsumptionRecordInfo;
import com.evmera.selfbattery.rentbike.bean.RentalPackageList;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Calls typed RespResult<Object> leave the data payload untyped, so callers read its status and
 * message and must cast any data themselves; the other calls map their payload into the named bean
 * classes.
 */
public interface APIService {

    /**
     * 获取租车套餐
     */
    @GET("/pbike/user/rentConfig")
    Observable<RespResult<RentalPackageList>> exclusiveUserPackageConfig(@QueryMap Map<String,String> params);

    /**
     * 获取兑换套餐
     */
    @GET("/pbike/exchange/package/list")
    Observable<RespResult<ExchangePackageInfo>> exchangePackageList(@QueryMap Map<String,String> params);

    /**
     * 余额购买套餐
     */
    @FormUrlEncoded
    @POST("/pbike/user/buyRentWithBalance")
    Observable<RespResult<Object>> buyRentWithBalance(@FieldMap Map<String, String> params);

    /**
     * 创建充值订单
     */
    @FormUrlEncoded
    @POST("/account/account/charge/create")
    Observable<RespResult<PayOrder>> postChargeCreate(@FieldMap Map<String, String> params);

    /**
     * 创建支付押金订单
     */
    @FormUrlEncoded
    @POST("/user/preAuth/create")
    Observable<RespResult<PreAuthOrder>> postPreAuthCreate(@FieldMap Map<String, String> params);

    /**
     * 押金配置信息
     */
    @GET("/selfbattery/config/info")
    Observable<RespResult<ConfigInfo>> cashPledge(@QueryMap Map<String,String> params);

    /**
     * 押金退款
     */
    @FormUrlEncoded
    @POST("/selfbattery/switchover/cash_pledge_back")
    Observable<RespResult<Success>> cashPledgeBack(@FieldMap Map<String,String> params);

    /**
     * 押金退款校验
     */
    @FormUrlEncoded
    @POST("/selfbattery/switchover/cash_pledge_back_check")
    Observable<RespResult<Object>> cashPledgeBackCheck(@FieldMap Map<String,String> params);

    /**
     * 获取充值/消费记录
     */
    @GET("/account/account/detail")
    Observable<RespResult<ConsumptionRecordInfo>> getConsumptionRecordInfo(@QueryMap Map<String,String> params);

    /**
     * 获取套餐记录
     */
    @GET("/pbike/user/rentList")
    Observable<RespResult<ChargingPackageInfo>> getPackageHistoryInfo(@QueryMap Map<String,String> params);

    /**
     * 修改用户头像
     */
    @FormUrlEncoded
    @POST("/user/user/appportrait")
    Observable<RespResult<Object>> refreshHeadIcon(@FieldMap Map<String, String> params);
}
