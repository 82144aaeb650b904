/*
 * Retrofit declarations of the subscription and income endpoints. Each one returns an RxJava
 * Observable of RespResult wrapping a typed bean. Every method takes a string map: the GET calls
 * send it as query parameters, and withdrawIncome sends it as form-encoded fields in a POST body.
 */
package com.evmera.subscribe.net;

import com.evmera.base.net.RespResult;
import com.evmera.subscribe.bean.BikeOrderDetailInfo;
import com.evmera.subscribe.bean.CheckSubscribed;
import com.evmera.subscribe.bean.IncomeCashInfo;
import com.evmera.subscribe.bean.MySubscribeBike;
import com.evmera.subscribe.bean.MySubscribeCard;
import com.evmera.subscribe.bean.MySubscribeIncome;
import com.evmera.subscribe.bean.MySubscribeInfo;
import com.evmera.subscribe.bean.SubscribeBikeDetail;
import com.evmera.subscribe.bean.SubscribeBikeOrderInfo;
import com.evmera.subscribe.bean.SubscribeBikeTrack;
import com.evmera.subscribe.bean.SubscribeIncomeInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Map contents are not checked here, and callers must test RespResult's status themselves, as the
 * withdraw presenter does against ErrorCode.kSuccess.
 */
public interface ApiService {

    /**
     * 查询用户是否订阅了车
     *
     * @param map map
     * @return RespData
     */
    @GET("/dbike/subscription/user/isSubscribedBikes")
    Observable<RespResult<CheckSubscribed>> checkUserIsSubscribed(@QueryMap Map<String, String> map);

    /**
     * Its data exposes getItems, the list of SubscribeIncomeItem that the income details presenter
     * pages through.
     */
    @GET("/account/sbike/transaction/list")
    Observable<RespResult<SubscribeIncomeInfo>> incomeDetails(@QueryMap Map<String, String> map);

    /**
     * 查询订阅车信息
     *
     * @param map map
     * @return RespData
     */
    @GET("/dbike/subscription/bike/list")
    Observable<RespResult<MySubscribeBike>> subscribeBikeInfo(@QueryMap Map<String, String> map);

    /**
     * 查询订车详情
     *
     * @param map map
     * @return RespData
     */
    @GET("/dbike/subscription/bike/detail")
    Observable<RespResult<SubscribeBikeDetail>> subscribeBikeDetail(@QueryMap Map<String, String> map);

    /**
     * Track data for a subscribed bike; every query key comes from the caller's map.
     */
    @GET("/dbike/subscription/bike/track")
    Observable<RespResult<SubscribeBikeTrack>> subscribeBikeTracks(@QueryMap Map<String, String> map);

    /**
     * 查询用户订阅信息
     *
     * @param map 查询数据
     * @return 数据类型
     */
    @GET("/dbike/subscription/info")
    Observable<RespResult<MySubscribeInfo>> subscribeInfo(@QueryMap Map<String, String> map);

    /**
     * This path lies under /promotion, unlike the others, which sit under /dbike or /account.
     */
    @GET("/promotion/blackGoldCard/info")
    Observable<RespResult<MySubscribeCard>> blackGoldCardInfo(@QueryMap Map<String, String> map);

    /**
     * 查询用户订阅收益
     *
     * @param map 查询数据
     * @return 数据类型
     */
    @GET("/dbike/subscription/user/income")
    Observable<RespResult<MySubscribeIncome>> subscribeIncome(@QueryMap Map<String, String> map);

    /**
     * 提现
     */
    @FormUrlEncoded
    @POST("/account/sbike/withdraw")
    Observable<RespResult<Object>> withdrawIncome(@FieldMap Map<String, String> map);

    /**
     * 获取提现信息
     */
    @GET("/account/sbike/withdraw/info")
    Observable<RespResult<IncomeCashInfo>> withdrawInfo(@QueryMap Map<String, String> map);

    /**
     * 获取订阅车订单列表
     */
    @GET("/dbike/subscription/bike/order/list")
    Observable<RespResult<SubscribeBikeOrderInfo>> subscribeBikeOrderList(@QueryMap Map<String, String> map);

    /**
     * 获取订阅车订单详情
     */
    @GET("/dbike/subscription/bike/order/detail")
    Observable<RespResult<BikeOrderDetailInfo>> subscribeBikeOrderDetails(@QueryMap Map<String, String> map);
}
