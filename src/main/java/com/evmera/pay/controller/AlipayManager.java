/*
 * Drives Alipay payment, deposit pre-authorisation and password-free deduction signing. Each
 * public entry point first posts a token-processed form to the backend through APIService on an io
 * thread. Then, on the main thread, it hands the returned string to the SDK: PayTask.payV2 for pay
 * and preAuth, OpenAuthTask for sign. Results reach callers through the payDelegate and
 * signDelegate fields, which each call overwrites on the shared instance, so only the most recent
 * caller is notified.
 */
package com.evmera.pay.controller;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;
import com.alipay.sdk.app.PayTask;
import com.welbetia.library.KLog;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.ToastHelper;
import com.evmera.pay.bean.AlipayInfo;
import com.evmera.pay.bean.AlipayInfoSign;
import com.evmera.pay.bean.AlipayPreAuthInfo;
import com.evmera.pay.bean.PayOrder;
import com.evmera.pay.bean.PreAuthOrder;
import com.evmera.pay.net.APIService;
import com.evmera.pay.net.ParamManager;
import com.evmera.pay.util.alipay.PayResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class AlipayManager {
    /**
     * Created on the first getInstance call and then reused, so delegates set by one screen stay
     * in place until the next call replaces them.
     */
    public static AlipayManager instance;

    /**
     * Assigned only by sign and read by authCallback when the SDK returns.
     */
    public AlipaySignDelegate signDelegate;
    /**
     * Assigned by pay and preAuth and read in startAlipayPay's result handler; a direct
     * startAlipayPay call reports to whichever delegate was set last.
     */
    public AlipayDelegate payDelegate;

    public static AlipayManager getInstance() {
        if (instance == null) {
            instance = new AlipayManager();
        }
        return instance;
    }

    /**
     * 用户免密支付签约回调
     */
    public final OpenAuthTask.Callback authCallback = new OpenAuthTask.Callback() {
        // Reports success only when the SDK code is 9000 and the bundle's
        // alipay_user_agreement_page_sign_response JSON has code 10000, in which case memo is
        // replaced by a fixed success text. Any other SDK code, any other agreement code, or
        // unparsable JSON leaves success false and passes the SDK memo on.
        @Override
        public void onResult(int resultCode, String memo, Bundle bundle) {
            KLog.e("AlipayManager", "i is " + resultCode + " s is " + memo + "bundle is " + bundle.toString());
            boolean success = false;
            if (resultCode == 9000) {
                String result = bundle.getString("alipay_user_agreement_page_sign_response");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String code = resultJson.getString("code");
                    //10000为签约成功
                    if ("10000".equalsIgnoreCase(code)) {
                        memo = "您已成功开通免密支付";
                        success = true;
                    }
                } catch (JSONException ex) {
                    // 异常处理
                    KLog.e(ex.getMessage());
                }
            }
            // The delegate is optional; with none set the result only goes to the log.
            if (signDelegate != null) {
                signDelegate.signCallBack(success, memo);
            }
        }
    };

    /**
     * 签约
     *
     * @param activity 当前任务context
     * @param signInfo 签名信息
     */
    public final void startAlipaySign(BaseActivity activity, String signInfo) {
        KLog.e("AlipayManager", "signInfo is " + signInfo);
        // The signing string from the backend is the single form entry; OpenAuthTask then opens
        // the deduct-type authorisation flow and reports back through authCallback.
        Map<String, String> form = new HashMap<String, String>(1);
        form.put("sign_params", signInfo);
        OpenAuthTask authTask = new OpenAuthTask(activity);
        authTask.execute("com.evmera.customer",
                OpenAuthTask.BizType.Deduct, form,
                authCallback, true);
    }

    public final void startAlipayPay(final Activity activity, final String info) {
        // 在io线程调起支付宝支付，结果回到主线程
        Observable.create((ObservableEmitter<Map<String, String>> emitter) -> {
            PayTask alipay = new PayTask(activity);
            Map<String, String> result = alipay.payV2(info, true);
            emitter.onNext(result);

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Map<String, String>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull Map<String, String> payResult) {
                        // PayResult splits the SDK map into status, memo and result, passed in
                        // that order to match the code, message and result parameters of
                        // AlipayDelegate.
                        PayResult rePayResult = new PayResult(payResult);
                        String resultInfo = rePayResult.getResult();
                        String memo = rePayResult.getMemo();
                        String resultStatus = rePayResult.getResultStatus();
                        // Null when no pay or preAuth call has set a delegate; the result is then
                        // dropped.
                        if (payDelegate != null) {
                            payDelegate.payCallBack(resultStatus, memo, resultInfo);
                        }
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 调用后台获取支付宝支付信息后唤起支付页
     *
     * @param orderType 订单类型
     * @param payOrder  支付订单Bean
     * @param activity  当前活动Activity
     * @param baseView  当前页面
     * @param payUid    当前支付用户ID
     */
    public void pay(int orderType, final PayOrder payOrder, final Activity activity, final IBaseView baseView, final AlipayDelegate payDelegate, final String payUid) {
        // Stored before the request so the later SDK result from startAlipayPay reaches this
        // caller.
        this.payDelegate = payDelegate;
        // An unknown orderType yields an empty order_name, which is still sent.
        String orderTypeName = PayOrder.convertOrderName(orderType);
        KLog.d("AliPay", "orderTypeName = " + orderTypeName);
        // Loading UI is touched only while the activity is alive and a view was given; each
        // callback repeats this guard because the response may arrive after the screen has closed.
        if (activity != null && !activity.isFinishing() && baseView != null) {
            baseView.showLoading("正在获取预支付订单..");
        }

        // 11 is only the initial capacity; the form holds three or four entries.
        Map<String, String> form = new HashMap<>(11);
        form.put("order_id", payOrder.getOrderId());
        form.put("order_name", orderTypeName);
        form.put("money", String.valueOf(payOrder.getMoney()));
        // uid is sent only for a non-null, non-empty payUid; otherwise the form has just order_id,
        // order_name and money.
        if (payUid != null && !payUid.isEmpty()) {
            form.put("uid", payUid);
        }
        final APIService apiService = HttpClient.getAPIService(APIService.class);
        Observable<RespResult<AlipayInfo>> payObservable = apiService.postAlipayInfo(ParamManager.token(form));

        payObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<AlipayInfo>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull RespResult<AlipayInfo> alipayInfoRespResult) {
                        // If the screen has closed by the time the response arrives, no payment
                        // starts; a null data payload also ends here with no toast.
                        if (activity != null && !activity.isFinishing() && baseView != null) {
                            baseView.hideLoading();
                            AlipayInfo alipayInfo = alipayInfoRespResult.getData();
                            if (alipayInfo != null) {
                                startAlipayPay(activity, alipayInfo.getFullString());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (activity != null && !activity.isFinishing() && baseView != null) {
                            baseView.hideLoading();
                        }
                        // The failure toast is outside the guard, so it shows even when the
                        // activity has gone.
                        ToastHelper.showMessage("支付失败");
                    }

                    @Override
                    public void onComplete() {
                        if (activity != null && !activity.isFinishing() && baseView != null) {
                            baseView.hideLoading();
                        }
                    }
                });
    }

    /**
     * 获取支付宝预授权信息后唤起支付宝冻结押金; a failure reaches the delegate as an unpaid result.
     */
    public void preAuth(final PreAuthOrder order, final Activity activity, final AlipayDelegate payDelegate) {
        // Like pay, replaces the shared payDelegate before the request is made.
        this.payDelegate = payDelegate;
        Map<String, String> form = new HashMap<>(10);
        form.put("id", order.getId());
        // The amount is turned into a string the same way as the money field in pay.
        form.put("amount", String.valueOf(order.getAmount()));
        HttpClient.getAPIService(APIService.class).postAlipayPreAuthInfo(ParamManager.token(form))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<AlipayPreAuthInfo>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull RespResult<AlipayPreAuthInfo> respResult) {
                        // Unlike pay there is no loading view; a closed activity or a null payload
                        // ends the flow without calling the delegate.
                        if (activity != null && !activity.isFinishing() && respResult.getData() != null) {
                            startAlipayPay(activity, respResult.getData().getOrderStr());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first; the delegate then gets null for code and
                        // result, with the throwable's message.
                        super.onError(t);
                        payDelegate.payCallBack(null, t.getMessage(), null);
                    }
                });
    }

    /**
     * 获取支付宝签约信息后唤起签约页,
     *
     * @param activity 当前任务栈
     */
    public void sign(final BaseActivity activity, final AlipaySignDelegate signDelegate, final String signUid) {
        // Replaces the shared signDelegate, which authCallback reads later.
        this.signDelegate = signDelegate;
        // The activity itself serves as the loading view, since BaseActivity provides showLoading,
        // hideLoading and addSubscribe.
        if (activity != null && !activity.isFinishing()) {
            activity.showLoading("正在获取签约信息..");
        }

        Map<String, String> form = new HashMap<String, String>(1);
        // signUid is put in the form even when null, unlike the optional uid in pay.
        form.put("uid", signUid);
        HttpClient.getAPIService(APIService.class).signAlipayInfo(ParamManager.token(form))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<RespResult<AlipayInfoSign>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                if (activity != null && !activity.isFinishing()) {
                    // Only sign hands its Disposable to the activity through addSubscribe; pay and
                    // preAuth discard theirs.
                    activity.addSubscribe(d);
                }
            }

            @Override
            public void onNext(@NotNull RespResult<AlipayInfoSign> respResult) {
                if (activity != null && !activity.isFinishing()) {
                    activity.hideLoading();
                    AlipayInfoSign alipayInfo = respResult.getData();
                    if (alipayInfo != null) {
                        // The signing string goes through startAlipaySign, whose result arrives
                        // later in authCallback rather than here.
                        startAlipaySign(activity, alipayInfo.getSignInfo());
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                if (activity != null && !activity.isFinishing()) {
                    activity.hideLoading();
                }
                // Shown whether or not the activity is still alive.
                ToastHelper.showMessage("签约失败");
            }

            @Override
            public void onComplete() {
                if (activity != null && !activity.isFinishing()) {
                    activity.hideLoading();
                }
            }
        });
    }

    /**
     * code is the Alipay resultStatus, or null when preAuth's backend request fails.
     */
    public interface AlipayDelegate {
        void payCallBack(String code, String message, String result);
    }

    /**
     * isSuccess is true only for SDK code 9000 with agreement code 10000; message is the SDK memo
     * or the fixed success text.
     */
    public interface AlipaySignDelegate {
        void signCallBack(boolean isSuccess, String message);
    }

}
