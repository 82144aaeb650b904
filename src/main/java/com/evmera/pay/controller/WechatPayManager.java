/*
 * Starts WeChat payments and WeChat pay-score authorization through one shared IWXAPI instance,
 * which is created with the app id from PayBaseInfo and registered again before every sendReq. The
 * pay flow goes pay, then requestPrepayId, then startWechatPay, then sendWechatPayRequest. The
 * server returns signed prepay fields, which are copied into a PayReq, and a PayBaseInfo session
 * is opened just before sending. The pay-score flow goes authorizeWechatPayCent, then
 * requestWechatPayCent, then startWechatPayCent, then sendWechatPayCentRequest, and ends by
 * opening a business view with a query string. Both requests show a loading indicator only while
 * the activity is alive, and hide it through hideLoading in every Rx callback on the main thread.
 */
package com.evmera.pay.controller;

import android.app.Activity;

import com.welbetia.library.KLog;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.ToastHelper;
import com.evmera.pay.R;
import com.evmera.pay.bean.PayOrder;
import com.evmera.pay.bean.WechatPayCentInfo;
import com.evmera.pay.bean.WechatPayInfo;
import com.evmera.pay.net.APIService;
import com.evmera.pay.net.ParamManager;
import com.evmera.pay.util.PayBaseInfo;
import com.evmera.util.CtxHelper;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class WechatPayManager {
    /**
     * Lazily created by getInstance and then reused, so every caller shares the same api field.
     */
    public static WechatPayManager instance = null;
    /**
     * Built when the field initializes, before the constructor body runs, so CtxHelper.getApp()
     * and the app id must already be available whenever an instance is made.
     */
    public final IWXAPI api = WXAPIFactory.createWXAPI(CtxHelper.getApp(), PayBaseInfo.getWeixinAppId());

    public WechatPayManager() {
        api.registerApp(PayBaseInfo.getWeixinAppId());
    }

    /**
     * Creates the instance only while the field is still null; every later call returns that same
     * object.
     */
    public static WechatPayManager getInstance() {
        if (instance == null) {
            synchronized (WechatPayManager.class) {
                instance = new WechatPayManager();
            }
        }
        return instance;
    }

    /**
     * activity and iBaseView are used only to manage the loading indicator; the order itself comes
     * from payOrder and the name from PayOrder.convertOrderName(orderType).
     */
    public void pay(int orderType, PayOrder payOrder, Activity activity, IBaseView iBaseView) {

        // Without WeChat installed no request is sent, and any loading a caller already showed is
        // hidden before the toast.
        if (!api.isWXAppInstalled()) {
            hideLoading(activity, iBaseView);
            ToastHelper.showMessage(R.string.pay_not_install_wx);
            return;
        }
        String orderTypeName = PayOrder.convertOrderName(orderType);
        KLog.d("WeChatPay", "orderTypeName = " + orderTypeName);
        requestPrepayId(payOrder, orderTypeName, activity, iBaseView);
    }

    /**
     * Checks run in this order: null uid or cityId fails first, then the supported-API check, and
     * only then does the network request start.
     */
    public void authorizeWechatPayCent(final String uid, final String cityId, final Activity activity, final IBaseView iBaseView) {
        if (uid == null || cityId == null) {
            if (iBaseView != null) {
                iBaseView.showToast("微信支付分授权失败");
            }
            return;
        }
        try {
            // The SDK value must be at least the fixed threshold on the next line; a lower value
            // or any exception from the call stops the flow with a toast.
            int wechatSDKVersion = api.getWXAppSupportAPI();
            if (wechatSDKVersion < 0x25020500) {
                if (iBaseView != null) {
                    iBaseView.showToast("微信版本过低，请先升级微信");
                }
                return;
            }
        } catch (Exception e) {
            if (iBaseView != null) {
                iBaseView.showToast("微信支付分授权失败");
            }
            return;
        }

        requestWechatPayCent(uid, cityId, activity, iBaseView);
    }

    /**
     * 向服务端请求预支付订单，成功后拉起微信支付
     */

    public final void requestPrepayId(final PayOrder goodsOrderId, String orderName, final Activity activity, final IBaseView iBaseView) {

        // Loading is shown only for a live activity, and the same guard in hideLoading keeps show
        // and hide paired.
        if (activity != null && !activity.isFinishing()) {
            if (iBaseView != null) {
                iBaseView.showLoading("正在获取预支付订单..");
            }
        }

        // These four fields, plus the token and signature that ParamManager.token adds, form the
        // form-encoded body; money is sent as its String.valueOf text.
        Map<String, String> map = new HashMap<>(12);
        map.put("order_id", goodsOrderId.getOrderId());
        map.put("order_name", orderName);
        map.put("money", String.valueOf(goodsOrderId.getMoney()));
        map.put("app_type", "1");

        // The request runs on the io scheduler, and the callbacks are moved to the main thread
        // because they touch the view and show toasts.
        HttpClient.getAPIService(APIService.class).postWxPayPrepayId(ParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<WechatPayInfo>>() {

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull RespResult<WechatPayInfo> weixinPreBuy) {
                        // Loading is hidden before the payment app is launched; when the data is
                        // null nothing else happens and no message is shown.
                        hideLoadingIfActive(WechatPayManager.this, activity, iBaseView);
                        WechatPayInfo wechatPayInfo = weixinPreBuy.getData();

                        if (wechatPayInfo != null) {
                            WechatPayManager.this.startWechatPay(WechatPayManager.this, wechatPayInfo);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or parse error ends with a generic failure toast; no payment
                        // session is opened on this path.
                        hideLoadingIfActive(WechatPayManager.this, activity, iBaseView);
                        ToastHelper.showMessage("支付失败");
                    }

                    @Override
                    public void onComplete() {
                        // After a successful onNext this hides loading a second time.
                        hideLoadingIfActive(WechatPayManager.this, activity, iBaseView);
                    }
                });
    }

    /**
     * The map carries uid, cityId and the WeChat app id; ParamManager.token then adds the token
     * and signs it.
     */
    public final void requestWechatPayCent(final String uid, final String cityId, final Activity activity, final IBaseView iBaseView) {
        if (activity != null && !activity.isFinishing() && iBaseView != null) {
            iBaseView.showLoading("正在获取微信支付分订单..");
        }

        Map<String, String> map = new HashMap<>(1);
        map.put("uid", uid);
        map.put("cityId", cityId);
        map.put("appId", PayBaseInfo.getWeixinAppId());

        HttpClient.getAPIService(APIService.class).getWechatPayCentInfo(ParamManager.token(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<WechatPayCentInfo>>() {

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull RespResult<WechatPayCentInfo> wechatPayInfo) {
                        hideLoadingIfActive(WechatPayManager.this, activity, iBaseView);

                        // Unlike the prepay path, null data here shows a failure toast through
                        // iBaseView.
                        WechatPayCentInfo info = wechatPayInfo.getData();
                        if (info != null) {
                            WechatPayManager.this.startWechatPayCent(WechatPayManager.this, info);
                        } else {
                            if (iBaseView != null) {
                                iBaseView.showToast("微信支付分授权失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideLoadingIfActive(WechatPayManager.this, activity, iBaseView);
                        ToastHelper.showMessage("获取失败");
                    }

                    @Override
                    public void onComplete() {
                        hideLoadingIfActive(WechatPayManager.this, activity, iBaseView);
                    }
                });
    }


    /**
     * Static wrapper, used inside the anonymous subscribers, that forwards to hideLoading on the
     * given manager.
     */
    public static void hideLoadingIfActive(WechatPayManager pay, Activity activity, IBaseView iBaseView) {
        pay.hideLoading(activity, iBaseView);
    }


    /**
     * Skips hiding when the activity is null or finishing, or when there is no view, so a callback
     * that arrives late is harmless.
     */
    public final void hideLoading(Activity activity, IBaseView iBaseView) {
        if (activity != null && !activity.isFinishing() && iBaseView != null) {
            iBaseView.hideLoading();
        }
    }

    /**
     * Static forwarders that let the subscribers reach the instance send methods.
     */
    public static void startWechatPay(WechatPayManager pay, WechatPayInfo wechatPayInfo) {
        pay.sendWechatPayRequest(wechatPayInfo);
    }

    public static void startWechatPayCent(WechatPayManager pay, WechatPayCentInfo wechatPayCentInfo) {
        pay.sendWechatPayCentRequest(wechatPayCentInfo);
    }

    /**
     * Every PayReq field is copied as is from the server response, including the signature;
     * nothing is computed on the client.
     */
    public final void sendWechatPayRequest(WechatPayInfo wechatPayInfo) {
        PayReq payReq = new PayReq();
        payReq.appId = wechatPayInfo.getAppId();
        payReq.partnerId = wechatPayInfo.getPartnerId();//商家ID
        payReq.prepayId = wechatPayInfo.getPrepayId();
        payReq.nonceStr = wechatPayInfo.getNonceStr();
        payReq.timeStamp = wechatPayInfo.getTimeStamp();
        payReq.packageValue = wechatPayInfo.getPackageStr();
        payReq.sign = wechatPayInfo.getSign();
        api.registerApp(PayBaseInfo.getWeixinAppId());
        // 发起微信支付时开启支付会话，设置超时和初始值，便于返回结果的校验
        PayBaseInfo.startWechatPaySession();
        // The session is started before sendReq so that a result coming back can be checked by
        // consumeWechatPaySession. If sendReq returns false, the session is cancelled and a later
        // consume returns false.
        boolean sendSuccess = api.sendReq(payReq);
        if (!sendSuccess) {
            // 发送请求失败，立即取消会话
            PayBaseInfo.cancelWechatPaySession();
        }
        KLog.e("sendSuccess is " + sendSuccess);
    }

    /**
     * Exposes the same registered api instance that the send methods use.
     */
    public IWXAPI getApi() {
        return api;
    }

    public final void sendWechatPayCentRequest(WechatPayCentInfo wechatPayCentInfo) {
        // Values are inserted in this fixed order, without encoding; String.format writes a null
        // getter result as the text null.
        String params = String.format("mch_id=%s&package=%s&timestamp=%s&nonce_str=%s&sign_type=%s&sign=%s",
                wechatPayCentInfo.getMchId(),
                wechatPayCentInfo.getPackageStr(),
                wechatPayCentInfo.getTimestamp(),
                wechatPayCentInfo.getNonce(),
                wechatPayCentInfo.getSignType(),
                wechatPayCentInfo.getSign());
        WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
        // These three fields select the pay-score business view and pass its query and extra JSON.
        req.businessType = "wxpayScoreUse";
        req.query = params;
        req.extInfo = "{\"miniProgramType\": 0}";
        api.registerApp(PayBaseInfo.getWeixinAppId());
        // The result is only logged; this flow opens no PayBaseInfo session, so consume has
        // nothing to validate for it.
        boolean sendSuccess = api.sendReq(req);
        KLog.e("sendWechatPayCentReq is " + sendSuccess);
    }
}
