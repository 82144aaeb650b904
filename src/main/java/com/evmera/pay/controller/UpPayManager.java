/*
 * Starts UnionPay payments. pay posts the order id, localized order name and amount to the
 * backend, then on the main thread passes the returned tn value to UPPayAssistEx.startPay.
 * hasInstalled lets callers check first for a package named com.unionpay. Progress shows on the
 * given IBaseView behind a guard that skips a finishing activity, and failures end in a toast.
 * There is no delegate; the payment outcome is not handled in this class.
 */
package com.evmera.pay.controller;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.welbetia.library.KLog;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.ToastHelper;
import com.evmera.pay.bean.PayOrder;
import com.evmera.pay.bean.UpPayInfo;
import com.evmera.pay.net.APIService;
import com.evmera.pay.net.ParamManager;
import com.unionpay.UPPayAssistEx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class UpPayManager {
    /**
     * Created on the first getInstance call; the class keeps no per-payment state, so sharing it
     * across screens carries nothing over between payments.
     */
    public static UpPayManager instance;

    public UpPayManager() {
    }

    public static UpPayManager getInstance() {
        if (instance == null) {
            instance = new UpPayManager();
        }
        return instance;
    }

    public final String tag = "UpPayManager";

    /**
     * Returns true when the package manager knows com.unionpay; a missing package throws
     * NameNotFoundException, which is logged and turned into false. pay does not call this itself.
     */
    public boolean hasInstalled(Activity activity) {
        try {
            PackageManager packageManager = activity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.unionpay", 0);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            // getMessage can be null, so an empty string is logged in that case.
            KLog.e(tag, e.getMessage() != null ? e.getMessage() : "");
            return false;
        }
    }

    /**
     * 调用后台获取银联支付信息后唤起支付页
     *
     * @param orderType 订单类型
     * @param payOrder  支付订单Bean
     * @param activity  当前活动Activity
     * @param baseView  当前页面
     */
    public void pay(int orderType, final PayOrder payOrder, final Activity activity, final IBaseView baseView) {
        String orderTypeName = PayOrder.convertOrderName(orderType);
        if (activity != null && !activity.isFinishing() && baseView != null) {
            baseView.showLoading("正在获取预支付订单..");
        }

        // Keys here are camelCase (orderId, orderName), unlike the snake_case keys AlipayManager
        // sends; the float amount is stringified, e.g. 30 becomes "30.0".
        Map<String, String> form = new HashMap<>(11);
        form.put("orderId", payOrder.getOrderId());
        form.put("orderName", orderTypeName);
        form.put("money", String.valueOf(payOrder.getMoney()));
        final APIService apiService = HttpClient.getAPIService(APIService.class);
        // As in AlipayManager, the form passes through ParamManager.token before posting, but no
        // uid is ever added here.
        Observable<RespResult<UpPayInfo>> payObservable = apiService.postUpPay(ParamManager.token(form));

        payObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<UpPayInfo>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NotNull RespResult<UpPayInfo> upPayInfoRespResult) {
                        if (activity != null && !activity.isFinishing() && baseView != null) {
                            baseView.hideLoading();
                            // Each level of the response is null-checked; only a non-null tn
                            // starts the SDK, and anything missing falls through to the failure
                            // toast.
                            if (upPayInfoRespResult.getData() != null && upPayInfoRespResult.getData().getAppPayRequest() != null && upPayInfoRespResult.getData().getAppPayRequest().getTn() != null) {
                                UPPayAssistEx.startPay(activity, null, null, upPayInfoRespResult.getData().getAppPayRequest().getTn(), "00");
                                // The early return skips the failure toast below.
                                return;
                            }
                            // Shown through the page view here, while the request error path uses
                            // ToastHelper.
                            baseView.showToast("支付失败");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        if (activity != null && !activity.isFinishing() && baseView != null) {
                            baseView.hideLoading();
                        }
                        // Outside the guard, so it shows even when the activity is finishing.
                        ToastHelper.showMessage("支付失败");
                    }

                    @Override
                    public void onComplete() {
                        // Runs after each completed request, so on success loading is hidden a
                        // second time after onNext.
                        if (activity != null && !activity.isFinishing() && baseView != null) {
                            baseView.hideLoading();
                        }
                    }
                });
    }

}
