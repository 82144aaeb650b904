/*
 * Declares the map module's HTTP endpoints for Retrofit, each returning an RxJava Observable that
 * emits the decoded response. GET calls send their parameters as a query string through @QueryMap,
 * form POSTs send them as a url-encoded body through @FieldMap, and saveUserTracks posts a
 * prebuilt multipart body. Every call except fetchCityProtocolContent wraps its payload in
 * RespResult. The Map<String, String> builders in MapParam produce maps of the matching shape.
 */
package com.evmera.map.net;

import com.evmera.account.bean.BikeSubscribeInfo;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.bean.TripEndBean;
import com.evmera.base.net.RespResult;
import com.evmera.map.bean.BannerNew;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.BikeResult;
import com.evmera.map.bean.BluetoothKeyInfo;
import com.evmera.map.bean.CityProtocol;
import com.evmera.map.bean.DiscountInfo;
import com.evmera.map.bean.FenceInfoList;
import com.evmera.map.bean.NearestParking;
import com.evmera.map.bean.OrderInParking;
import com.evmera.map.bean.OrderList;
import com.evmera.map.bean.ParkingZones;
import com.evmera.map.bean.PaySuccess;
import com.evmera.map.bean.PopuInfo;
import com.evmera.map.bean.PopupInfo;
import com.evmera.map.bean.TripCheckPosition;
import com.evmera.map.bean.WechatPayCent;
import com.evmera.map.bean.WechatPayCentQuery;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface APIService {

    @GET("/dbike/order/info")
    Observable<RespResult<OrderInfo>> orderInfo(@QueryMap Map<String, String> params);

    @GET("/dbike/order/ongoing")
    Observable<RespResult<OrderInfo>> orderOnGoing(@QueryMap Map<String, String> params);

    @GET("/dbike/trip/checkPosition")
    Observable<RespResult<TripCheckPosition>> checkPausePosition(@QueryMap Map<String, String> params);

    /**
     * The payload is typed Object, so the converter decodes the data without a concrete class and
     * callers can rely only on RespResult's own fields; the same holds for every other Object
     * call.
     */
    @GET("/dbike/trip/pause")
    Observable<RespResult<Object>> tripPause(@QueryMap Map<String, String> params);

    @GET("/dbike/trip/resume")
    Observable<RespResult<Object>> tripResume(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/dbike/trip/checkOrderInParking")
    Observable<RespResult<OrderInParking>> checkOrderInParking(@FieldMap Map<String, String> params);

    @GET("/dbikebase/bike/list")
    Observable<RespResult<BikeResult>> bikeSearch(@QueryMap Map<String, String> params);

    @GET("/dbike/order/list")
    Observable<RespResult<OrderList>> orderList(@QueryMap Map<String, String> params);

    /**
     * MapParam.tripEnd fills this form and adds the photo, description and tolerance fields only
     * when they are non-null.
     */
    @FormUrlEncoded
    @POST("/dbike/v3/order/end")
    Observable<RespResult<TripEndBean>> tripEnd(@FieldMap Map<String, String> params);

    /**
     * Returns the BluetoothKeyInfo type that IUnlockView.success takes; blueToothUnlockResult and
     * bikeBlueResult are separate calls with untyped replies.
     */
    @GET("/dbike/bike/unlock")
    Observable<RespResult<BluetoothKeyInfo>> unLock(@QueryMap Map<String, String> params);

    @GET("/dbike/bike/blueToothUnlockResult")
    Observable<RespResult<Object>> blueToothUnlockResult(@QueryMap Map<String, String> params);

    @GET("/dbikebase/bike/detail")
    Observable<RespResult<Bike>> bikeDetails(@QueryMap Map<String, String> params);

    @GET("/dbikebase/bike/searchRing")
    Observable<RespResult<Object>> searchRing(@QueryMap Map<String, String> params);

    /**
     * Retrofit resolves a path without a leading slash against the base URL's path, and one with a
     * slash against the host root, so this path resolves differently only if the base URL has a
     * path segment.
     */
    @GET("dbikeoperation/parking/zone/by_location")
    Observable<RespResult<ParkingZones>> queryParkingZones(@QueryMap Map<String, String> params);

    @GET("/dbikeoperation/parking/zone/nearst_by_location")
    Observable<RespResult<NearestParking>> nearestParking(@QueryMap Map<String, String> params);

    @GET("/user/wxpayscore/check")
    Observable<RespResult<WechatPayCent>> fetchWechatPayCentAuthorization(@QueryMap Map<String, String> params);

    @GET("/pay/wxpay/payscore/app/query")
    Observable<RespResult<WechatPayCentQuery>> queryWechatPayCentAuthorization(@QueryMap Map<String, String> params);

    @GET("/userapp/provision/agreeStatus")
    Observable<RespResult<CityProtocol>> fetchCityProtocol(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/userapp/provision/agree")
    Observable<RespResult<Object>> agreeCityProtocol(@FieldMap Map<String, String> params);

    /**
     * The caller supplies the whole relative path, which replaces the placeholder. The reply is
     * returned as a raw String, not a RespResult, so the Retrofit instance needs a converter that
     * yields String.
     */
    @GET("{content}")
    Observable<String> fetchCityProtocolContent(@Path("content") String content, @QueryMap Map<String, String> params);

    /**
     * This path and the cancel path below also lack a leading slash, unlike bikeSubscribe, so they
     * resolve the same relative way as queryParkingZones.
     */
    @GET("dbike/appointment/info")
    Observable<RespResult<BikeSubscribeInfo>> requestBikeSubscribeInfo(@QueryMap Map<String, String> params);

    @GET("dbike/appointment/cancel")
    Observable<RespResult<Object>> cancelBikeSubscribe(@QueryMap Map<String, String> params);

    @GET("/dbike/appointment/create")
    Observable<RespResult<BikeSubscribeInfo>> bikeSubscribe(@QueryMap Map<String, String> params);

    @GET("/dbike/bike/open/helmetLock")
    Observable<RespResult<Object>> openHelmetLock(@QueryMap Map<String, String> params);

    @POST("/dbike/trip/saveUserTracks")
    Observable<RespResult<Object>> saveUserTracks(@Body MultipartBody multipartBody);

    /**
     * The full generic type ArrayList<BannerNew> stays in the signature, so the converter can
     * decode each element as a BannerNew.
     */
    @GET("/userapp/banner/list")
    Observable<RespResult<ArrayList<BannerNew>>> fetchBannerList(@QueryMap Map<String, String> params);

    @GET("/userapp/app/popover/getPopoverList")
    Observable<RespResult<ArrayList<PopupInfo>>> requestPopoverList(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/dbike/order/supplyPower")
    Observable<RespResult<Object>> supplyPower(@FieldMap Map<String, String> params);

    @GET("/promotion/discount/info")
    Observable<RespResult<DiscountInfo>> fetchDiscountInfo(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/dispatcher/order/logs/report")
    Observable<RespResult<Object>> postUserOperationsWhenInOrder(@FieldMap Map<String, String> params);

    @GET("/dbikeoperation/fence/list")
    Observable<RespResult<FenceInfoList>> fenceList(@QueryMap Map<String, String> params);

    @GET("/dbikeoperation/city/attribute")
    Observable<RespResult<CityAttribute>> cityAttribute(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/dbike/order/pay")
    Observable<RespResult<PaySuccess>> pay(@FieldMap Map<String, String> params);

    /**
     * Returns PopuInfo, a different type from the PopupInfo list that requestPopoverList returns.
     */
    @GET("/userapp/app/popu/info")
    Observable<RespResult<PopuInfo>> requestPopu(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/dbike/bike/updateDriverModel")
    Observable<RespResult<Object>> updateDriverModel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/dbike/bike/switchDrivePowerMode")
    Observable<RespResult<Object>> switchDrivePowerMode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/dispatcher/report/illegalParking")
    Observable<RespResult<Object>> illegalParkingReport(@FieldMap Map<String, String> params);

    @GET("/dbike/bike/blueToothResult")
    Observable<RespResult<Object>> bikeBlueResult(@QueryMap Map<String, String> params);
}
