/*
 * Declares the account module's HTTP endpoints for Retrofit, which builds an implementation from
 * each method's annotations. Every method returns an RxJava Observable: most wrap the reply in
 * RespResult with a bean type, while the three taking a time value return the body as a plain
 * String. GET methods and some POSTs put their parameters in the query string, and the POSTs
 * marked FormUrlEncoded send a field map as a form body. The observable is cold, so no request
 * goes out until something subscribes, and each subscription sends it again.
 */
package com.evmera.account.net;

import com.evmera.account.bean.AccountHasGift;
import com.evmera.account.bean.ActivityMessage;
import com.evmera.account.bean.AppCheckUpdate;
import com.evmera.account.bean.ApplyParkDetail;
import com.evmera.account.bean.BeforeOrderConfig;
import com.evmera.account.bean.BikeSubscribeInfo;
import com.evmera.account.bean.ChargeInfo;
import com.evmera.account.bean.CheckOperationArea;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.CityInfo;
import com.evmera.account.bean.ConsumptionRecordInfo;
import com.evmera.account.bean.Coupon;
import com.evmera.account.bean.HistoryFeedBackList;
import com.evmera.account.bean.InformDetail;
import com.evmera.account.bean.InviteInfo;
import com.evmera.account.bean.MessageHasNew;
import com.evmera.account.bean.NewUserRideCardInfo;
import com.evmera.account.bean.NotifyNewInfo;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.bean.OssTokenInfo;
import com.evmera.account.bean.PreFaceIDVerifyInfo;
import com.evmera.account.bean.RefundReasons;
import com.evmera.account.bean.ShareContent;
import com.evmera.account.bean.SystemMessage;
import com.evmera.account.bean.TokenInfo;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.bean.ValidateBikeNoResult;
import com.evmera.account.bean.ZmParams;
import com.evmera.account.controller.ble.BikeControlMappingControl;
import com.evmera.account.unitly.FaceIDVerify.FaceIDVerifyInfo;
import com.evmera.base.net.RespResult;
import com.evmera.pay.bean.PayOrder;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface APIService {
    /**
     * The query map becomes the URL's query string; a null map, key or value makes Retrofit raise
     * IllegalArgumentException, so the observable errors instead of sending the request.
     */
    @GET("/userapp/device/msg")
    Observable<RespResult<AppCheckUpdate>> queryAppUpdateMsg(@QueryMap Map<String, String> queryMap);

    /**
     * Object leaves the response data unbound to any bean; many posts below use the same payload
     * type.
     */
    @GET("/user/common/appsendcode")
    Observable<RespResult<Object>> sendCode(@QueryMap Map<String, String> queryMap);

    @GET("/user/token/create")
    Observable<RespResult<TokenInfo>> tokenCreate(@QueryMap Map<String, String> queryMap);

    /**
     * Although a POST, this carries its parameters in the query string, since QueryMap puts them
     * in the URL and there is no form body.
     */
    @POST("/user/token/update")
    Observable<RespResult<TokenInfo>> tokenUpdate(@QueryMap Map<String, String> queryMap);

    /**
     * FormUrlEncoded is needed for FieldMap, which sends the map as a form-encoded request body;
     * Retrofit rejects a FieldMap without it when it parses the method.
     */
    @FormUrlEncoded
    @POST("/user/user/login")
    Observable<RespResult<UserInfo>> userLogin(@FieldMap Map<String, String> map);

    @GET("/user/user/config/newUserRideCard")
    Observable<RespResult<NewUserRideCardInfo>> queryNewUserRideCardInfo(@QueryMap Map<String, String> queryMap);

    @GET("/userapp/message/hasnew")
    Observable<RespResult<MessageHasNew>> fetchHasNewMessage(@QueryMap Map<String, String> queryMap);

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path; paths
     * starting with a slash replace that path, so the two forms agree only when the base URL has
     * no path past the host.
     */
    @POST("userapp/device/update")
    Observable<RespResult<Object>> updateGeTuiClientID(@QueryMap Map<String, String> queryMap);

    @GET("/userapp/message/activity")
    Observable<RespResult<ActivityMessage>> fetchMessageActivity(@QueryMap Map<String, String> queryMap);

    /**
     * Unlike the list call above, which returns the ActivityMessage wrapper, this returns one
     * nested MessageActivityMessage, the type IActivityMessageDetailsView displays.
     */
    @GET("/userapp/message/activity/detail")
    Observable<RespResult<ActivityMessage.MessageActivityMessage>> fetchMessageActivityById(@QueryMap Map<String, String> queryMap);

    @GET("/userapp/oss/token")
    Observable<RespResult<OssTokenInfo>> getOSSToken(@QueryMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("/user/user/appportrait")
    Observable<RespResult<Object>> refreshHeadIcon(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/user/user/invite/exchange")
    Observable<RespResult<Object>> inviteExchange(@FieldMap Map<String, String> map);

    @GET("/user/user/info")
    Observable<RespResult<UserInfo>> userInfo(@QueryMap Map<String, String> queryMap);

    @GET("/dbike/order/ongoing")
    Observable<RespResult<OrderInfo>> orderOnGoing(@QueryMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("/user/user/logout")
    Observable<RespResult<Object>> loginOut(@FieldMap Map<String, String> map);

    /**
     * loginOut and logout differ by one letter but post to different paths, ending in logout and
     * close, so choose between them by path.
     */
    @FormUrlEncoded
    @POST("/user/user/close")
    Observable<RespResult<Object>> logout(@FieldMap Map<String, String> map);

    @GET("/user/user/invite/info")
    Observable<RespResult<InviteInfo>> getInviteInfo(@QueryMap Map<String, String> queryMap);

    @GET("/user/user/invite/url")
    Observable<RespResult<ShareContent>> queryShareContent(@QueryMap Map<String, String> queryMap);

    @GET("/user/notify/new")
    Observable<RespResult<NotifyNewInfo>> notifyNew(@QueryMap Map<String, String> queryMap);

    /**
     * The two bike checks return CheckOperationArea and ValidateBikeNoResult, the same types the
     * ICheckBicycleCodeView callbacks carry.
     */
    @GET("/dbike/bike/is_available")
    Observable<RespResult<CheckOperationArea>> checkBikIsAvailable(@QueryMap Map<String, String> queryMap);

    @GET("/dbike/bike/validateBikeNo")
    Observable<RespResult<ValidateBikeNoResult>> getCheckBicycle(@QueryMap Map<String, String> queryMap);

    /**
     * The result is a CityInfo even though the path is a parking-zone lookup by location.
     */
    @GET("/dbikeoperation/parking/zone/nearst_by_location")
    Observable<RespResult<CityInfo>> queryCityId(@QueryMap Map<String, String> queryMap);

    @GET("/account/account/detail")
    Observable<RespResult<ConsumptionRecordInfo>> getConsumptionRecordInfo(@QueryMap Map<String, String> queryMap);

    @GET("/userapp/message/system")
    Observable<RespResult<SystemMessage>> fetchMessageSystem(@QueryMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("/user/user/verify")
    Observable<RespResult<Object>> realNameAuthentication(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/user/foreigner/verify")
    Observable<RespResult<Object>> foreignerAuthentication(@FieldMap Map<String, String> map);

    /**
     * The parameter is named queryMap, but FieldMap sends it as form fields in the body; the same
     * holds for every other FieldMap parameter named queryMap below.
     */
    @FormUrlEncoded
    @POST("/user/user/faceidVerify")
    Observable<RespResult<Object>> faceIDVerifySuccess(@FieldMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("/user/user/appRideFaceidVerify")
    Observable<RespResult<Object>> faceIDVerifySuccessInRiding(@FieldMap Map<String, String> queryMap);

    @GET("/user/faceid/getFaceidMap")
    Observable<RespResult<FaceIDVerifyInfo>> fetchFaceIDInfo(@QueryMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("/pay/alipay/pwdFreeSign/app/applyUnsign")
    Observable<RespResult<Object>> cancelAlipayAvoidPassword(@FieldMap Map<String, String> map);

    /**
     * The raw body comes back as a String with no RespResult envelope, so a converter able to
     * produce String must be registered; time is sent as a query parameter, and each new value
     * gives a different URL that a URL-keyed cache cannot answer from an earlier response.
     */
    @GET("/tmsfiles/e49349ba2428744f14859bbf3702d10f")
    Observable<String> alipayAvoidPasswordServiceDetail(@Query("time") long time);

    /**
     * These three GET paths also lack a leading slash, so they resolve against the base URL's path
     * like updateGeTuiClientID.
     */
    @GET("dbike/appointment/info")
    Observable<RespResult<BikeSubscribeInfo>> requestBikeSubscribeInfo(@QueryMap Map<String, String> queryMap);

    @GET("dbike/user/applyParkDetail")
    Observable<RespResult<ApplyParkDetail>> fetchApplyParkDetailInfo(@QueryMap Map<String, String> queryMap);

    @GET("dispatcher/report/record/info")
    Observable<RespResult<InformDetail>> fetchInformDetailInfo(@QueryMap Map<String, String> queryMap);

    @GET("/user/refund/pledge/reasons")
    Observable<RespResult<RefundReasons>> queryRefundReasons(@QueryMap Map<String, String> queryMap);

    @GET("/account/account/rechargeGift")
    Observable<RespResult<AccountHasGift>> checkAccountHasGift(@QueryMap Map<String, String> queryMap);

    /**
     * No leading slash here either, and the same holds for applyParkingZone at the end.
     */
    @FormUrlEncoded
    @POST("dbike/report/refundForfeit")
    Observable<RespResult<Object>> reportRefundForfeit(@FieldMap Map<String, String> map);

    @GET("/dbikeoperation/city/attribute")
    Observable<RespResult<CityAttribute>> cityAttribute(@QueryMap Map<String, String> queryMap);

    /**
     * The returned BikeControlMappingControl type comes from the controller.ble package rather
     * than the bean package.
     */
    @GET("/dbikebase/bikeControlMapping/query")
    Observable<RespResult<BikeControlMappingControl>> fetchControlNo(@QueryMap Map<String, String> queryMap);

    /**
     * This post and the coupon, month card and riding count card posts each buy a different
     * product with balance at its own path, and all four return only a RespResult<Object>.
     */
    @FormUrlEncoded
    @POST("/account/cyclingCard/buyWithBalance")
    Observable<RespResult<Object>> cyclingCardBuyWithBalance(@FieldMap Map<String, String> map);

    /**
     * Another String endpoint with a time query; it is read and cached the same way as
     * alipayAvoidPasswordServiceDetail.
     */
    @GET("/tmsfiles/d8b661a319cc55d29eaa8054a8e3ba73")
    Observable<String> logoutAgreementContent(@Query("time") long time);

    /**
     * The view that takes BeforeOrderConfig marks it Nullable, so code passing this result on may
     * hand it null.
     */
    @GET("/dbike/v3/order/getCityFaceConfig")
    Observable<RespResult<BeforeOrderConfig>> fetchBeforeOrderConfig(@QueryMap Map<String, String> queryMap);

    /**
     * Returns raw String text for a time value, not the list of strings the card views accept.
     */
    @GET("/tmsfiles/6fc1fe11680cf462d0b6957d1ae15b5e")
    Observable<String> rideCardContent(@Query("time") long time);

    @FormUrlEncoded
    @POST("/account/coupon/buyWithBalance")
    Observable<RespResult<Object>> rideCouponBuyWithBalance(@FieldMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("/account/monthCard/buyWithBalance")
    Observable<RespResult<Object>> monthCardBuyWithBalance(@FieldMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("/account/ridingCountCard/buyWithBalance")
    Observable<RespResult<Object>> ridingAmountCardBuyWithBalance(@FieldMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("/user/user/faceidBeforeVerify")
    Observable<RespResult<PreFaceIDVerifyInfo>> preFaceIDVerify(@FieldMap Map<String, String> queryMap);

    /**
     * The PayOrder returned here has the same type that IChargeView's chargeCreateSuccess
     * receives.
     */
    @FormUrlEncoded
    @POST("/account/account/charge/create")
    Observable<RespResult<PayOrder>> postChargeCreate(@FieldMap Map<String, String> queryMap);

    @GET("/user/zmxy/params")
    Observable<RespResult<ZmParams>> fetchZMParamsEncrypt(@QueryMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("/user/refund/pledge")
    Observable<RespResult<Object>> refundPledge(@FieldMap Map<String, String> queryMap);

    /**
     * A POST with QueryMap and no FormUrlEncoded, so the parameters go in the URL and the body is
     * empty.
     */
    @POST("/user/user/changephone")
    Observable<RespResult<Object>> changePhoneNumber(@QueryMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("/user/v230/preAuth/cancel")
    Observable<RespResult<Object>> cancelPreAuth(@FieldMap Map<String, String> queryMap);

    @GET("/account/account/charge/last")
    Observable<RespResult<ChargeInfo>> queryLastChargeInfo(@QueryMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("/account/withdraw/add")
    Observable<RespResult<Object>> postWithdrawAdd(@FieldMap Map<String, String> map);

    @GET("/account/coupon/new")
    Observable<RespResult<Coupon>> queryNewCoupon(@QueryMap Map<String, String> queryMap);

    /**
     * Reading and adding feedback use different methods: history is a GET with a query map, while
     * add is a form POST.
     */
    @GET("/userapp/feedback/history")
    Observable<RespResult<HistoryFeedBackList>> getHistoryFeedback(@QueryMap Map<String, String> queryMap);

    @FormUrlEncoded
    @POST("/userapp/feedback/add")
    Observable<RespResult<Object>> postFeedback(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/dispatcher/report/fault")
    Observable<RespResult<Object>> postFaultReport(@FieldMap Map<String, String> map);

    /**
     * The last path without a leading slash; it posts form fields relative to the base URL's path.
     */
    @FormUrlEncoded
    @POST("dbike/user/applyParkZone")
    Observable<RespResult<Object>> applyParkingZone(@FieldMap Map<String, String> map);
}
