/*
 * Adds the unlock confirmation screen's requests on top of UnLockPresenter: a face-ID report, a
 * WeChat pay-cent authorization fetch and status query, a bike-detail fetch, and polling for an
 * ongoing order. Results reach the same view through confirmView. The polling is a loop: timerDown
 * counts ticks of a one-second interval, and once the count runs out it restarts itself and calls
 * requestOrderGoing. countDown, stopCheckOnGoing and timerSubscription are the state this loop
 * shares. The loop ends when the server returns an ongoing order or when setStopCheckOnGoing(true)
 * is called.
 */
package com.evmera.map.mvp.presenter;

import androidx.annotation.NonNull;

import com.welbetia.library.KLog;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.net.ParamManager;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.map.R;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.WechatPayCent;
import com.evmera.map.bean.WechatPayCentQuery;
import com.evmera.map.mvp.view.IUnlockConfirmView;
import com.evmera.map.net.MapParam;
import com.evmera.pay.util.PayBaseInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class UnLockConfirmPresenter extends UnLockPresenter {

    /**
     * The constructor's view object, held under the confirmation view type so the extra callbacks
     * can be reached.
     */
    public final IUnlockConfirmView confirmView;
    /**
     * The number of interval ticks in one polling cycle.
     */
    public static final int DEFAULT_COUNTDOWN = 5;

    /**
     * Ticks left before the next order check. timerDown sets it, and the interval's onNext counts
     * it down.
     */
    public int countDown;
    /**
     * Once true, timerDown and requestOrderGoing do nothing.
     */
    public boolean stopCheckOnGoing;
    /**
     * The running interval's disposable. It stays null until onSubscribe fires and again after
     * stopTimerCountDownSubscription.
     */
    public Disposable timerSubscription;

    public UnLockConfirmPresenter(IUnlockConfirmView mView) {
        super(mView);
        confirmView = mView;
    }

    /**
     * Sends the identity number to the server. The result is only logged, and the view is not
     * called in any case.
     */
    public void faceIDVerifySuccessInRiding(String identity_no) {
        HashMap<String, String> params = new HashMap<>();
        params.put("identity_no", identity_no);
        mMapModel.faceIDVerifySuccessInRiding(ParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {

                    @Override
                    public void onNext(@NonNull RespResult<Object> mapBikeItemRespResult) {
                        super.onNext(mapBikeItemRespResult);
                        KLog.a("faceIDVerifySuccessInRiding success");
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                    }
                });
    }

    public void fetchWechatPayCentAuthorization() {
        // The request is sent only when the bike city attribute, its confidentiality-free pay
        // settings and the WeChat flag are all present and true. Otherwise nothing happens and the
        // view gets no callback.
        if (CityAttributeManager.getInstance().getBikeCityAttribute() != null
                && CityAttributeManager.getInstance().getBikeCityAttribute().getConfidentialityFreePay() != null
                && CityAttributeManager.getInstance().getBikeCityAttribute().getConfidentialityFreePay().isWeixinConfidentialityFree()) {
            mMapModel.fetchWechatPayCentAuthorization(ParamManager.onlyTokenParam())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractCustomSubscriber<RespResult<WechatPayCent>>() {

                        @Override
                        public void onNext(@NonNull RespResult<WechatPayCent> wechatPayCentRespResult) {
                            super.onNext(wechatPayCentRespResult);
                            if (confirmView != null) {
                                // The response data is passed on as it is, so the view may receive
                                // null.
                                confirmView.wechatPayCentData(wechatPayCentRespResult.getData());
                            }
                            KLog.a("fetchWechatPayCentAuthorization success");
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addSubscribe(d);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                        }
                    });
        }
    }

    /**
     * 获取单车详情
     *
     * @param bikeNumber 单车编码
     */
    public void getBikeDetails(String bikeNumber) {
        if (mMapModel == null) return;
        mMapModel.bikeDetails(MapParam.bikeDetails(bikeNumber))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Bike>>() {
                    @Override
                    public void onNext(@NotNull RespResult<Bike> bikeRespResult) {
                        if (confirmView == null) return;
                        // A response without a bike ends the loading state without a success
                        // callback, the same as onError.
                        if (bikeRespResult.getData() == null) {
                            confirmView.hideLoading();
                            return;
                        }
                        confirmView.getBikeDetailsSuccess(bikeRespResult.getData());
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (confirmView != null) confirmView.hideLoading();
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, getBikeDetails and requestOrderGoing return early because they check
        // mMapModel.
        mMapModel = null;
    }

    public void queryWechatPayCentAuthorization(String queryId) {
        if (queryId != null && !queryId.isEmpty()) {
            // Sent as "0" when no user info is available.
            long userId = 0;
            if (UserAccount.getInstance().getUserInfo() != null) {
                userId = UserAccount.getInstance().getUserInfo().getUid();
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("queryId", queryId);
            params.put("uid", userId + "");
            params.put("appId", PayBaseInfo.getWeixinAppId());
            mMapModel.queryWechatPayCentAuthorization(ParamManager.token(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractCustomSubscriber<RespResult<WechatPayCentQuery>>(confirmView, "") {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                            if (confirmView != null) {
                                confirmView.wechatPayCentQuery(false);
                            }
                        }

                        @Override
                        public void onNext(@NonNull RespResult<WechatPayCentQuery> wechatPayCentRespResult) {
                            super.onNext(wechatPayCentRespResult);
                            if (confirmView != null) {
                                if (wechatPayCentRespResult.getData() != null) {
                                    // The view receives the server's doing flag. A missing body
                                    // and an error both count as false.
                                    confirmView.wechatPayCentQuery(wechatPayCentRespResult.getData().getDoing());
                                } else {
                                    confirmView.wechatPayCentQuery(false);
                                }
                            }
                            KLog.a("queryWechatPayCentAuthorization success");
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addSubscribe(d);
                        }
                    });
        } else {
            // A null or empty queryId sends no request. It shows the failure toast and reports
            // false straight away.
            if (confirmView != null) {
                confirmView.showToast(R.string.map_wechat_pay_cent_failed);
                confirmView.wechatPayCentQuery(false);
            }
        }
    }

    /**
     * 用户是否有进行中的订单
     */
    public void requestOrderGoing() {
        if (mMapModel == null) return;
        // After an ongoing order has been found, or after the flag is set from outside, later
        // calls send nothing.
        if (!stopCheckOnGoing) {
            mMapModel.orderOnGoing(ParamManager.onlyTokenParam())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbstractCustomSubscriber<RespResult<OrderInfo>>() {
                        @Override
                        public void onNext(@NotNull RespResult<OrderInfo> orderInfoRespResult) {
                            // A null order keeps the flag false, so the next timer cycle asks
                            // again.
                            if (orderInfoRespResult.getData() != null) {
                                confirmView.checkOrderGoing(orderInfoRespResult.getData());
                                stopCheckOnGoing = true;
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onSubscribe(@NotNull Disposable d) {
                            addSubscribe(d);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        // Returning false suppresses the default error toast for this check, so
                        // repeated polling failures stay silent.
                        @Override
                        public boolean isShowErrorToast(Throwable e) {
                            return false;
                        }
                    });
        }
    }

    public void setStopCheckOnGoing(boolean stopCheckOnGoing) {
        this.stopCheckOnGoing = stopCheckOnGoing;
    }

    /*
     * 停止计时器
     * */
    public void stopTimerCountDownSubscription() {
        // Disposing stops the interval. Clearing the field lets the next timerDown start from a
        // clean state.
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
    }

    //发道倒计时，在倒计时结束时开始请求订单状态轮询
    public void timerDown() {
        // Any running interval is stopped first, so at most one countdown runs at a time.
        stopTimerCountDownSubscription();
        if (stopCheckOnGoing) return;
        // The count starts at 4, and the interval first fires after one second. Ticks at 1 to 4
        // seconds bring it to 0, and the tick at 5 seconds restarts the timer and checks the
        // order, so a check runs about every five seconds.
        countDown = DEFAULT_COUNTDOWN - 1;
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {
                    @Override
                    public void onNext(@NotNull Long aLong) {
                        if (countDown > 0) {
                            countDown--;
                        } else {
                            if (stopCheckOnGoing) return;
                            // Restarting from inside onNext disposes this interval and subscribes
                            // a new one before the order request is sent.
                            timerDown();
                            requestOrderGoing();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // The disposable is kept in timerSubscription instead of being passed to
                    // addSubscribe, so stopTimerCountDownSubscription is what ends this interval.
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        timerSubscription = d;
                    }
                });
    }

}
