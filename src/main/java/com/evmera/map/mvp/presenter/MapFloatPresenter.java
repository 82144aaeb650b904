/*
 * Presenter for the map's floating panel. It gates scanning and bike reservation behind a chain of
 * account checks, looks up an ongoing ride order and then any reservation, runs a one-second
 * countdown for the reservation, cancels reservations and asks a bike to ring. Requests run on the
 * io scheduler and report back on the main thread to the view. When the order lookup finds no
 * ride, it goes on to the reservation lookup. Shared fields carry state between calls: the
 * countdown value and its timer disposable, the retry counter, and flags for order-query
 * completion and count-only refresh. onDestroy clears the model, so any later request method
 * returns at once.
 */
package com.evmera.map.mvp.presenter;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.amap.api.maps.model.LatLng;
import com.welbetia.library.KLog;
import com.welbetia.router.Router;
import com.evmera.account.bean.BikeSubscribeInfo;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.ThresholdManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.net.ParamManager;
import com.evmera.account.ui.activity.RechargeActivity;
import com.evmera.account.ui.activity.StepDepositRechargeActivity;
import com.evmera.account.ui.activity.StepRealNameAuthenticationActivity;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.H5Url;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.net.exception.RespException;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.map.R;
import com.evmera.map.mapinterface.ICheckOrderListener;
import com.evmera.map.mq.MQManager;
import com.evmera.map.mvp.model.IMapFloatModel;
import com.evmera.map.mvp.model.impl.MapFloatModel;
import com.evmera.map.mvp.view.IMapFloatView;
import com.evmera.map.net.MapParam;
import com.evmera.map.ui.activity.MainActivity;
import com.evmera.map.ui.activity.ScanOpenActivity;
import com.evmera.map.ui.activity.SearchParkingAddressActivity;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Each request registers its disposable through addSubscribe. The countdown timer is the
 * exception: it is kept in its own field so it can be replaced or stopped without touching the
 * other requests.
 */
public class MapFloatPresenter extends BasePresenter<IMapFloatView> {

    /**
     * Set to null in onDestroy. Each network method checks it first, so calls made after destroy
     * do nothing.
     */
    private IMapFloatModel model;
    /**
     * Disposable of the running one-second interval, or null when no countdown is active. It is
     * only ever stopped through stopSubscribeTimerCountDownSubscription.
     */
    private Disposable timerSubscription;

    /**
     * checkUserInfo compares checkType against these constants by equality only, so they act as
     * plain modes rather than bit flags.
     */
    public static final int CHECK_USER_TYPE_SCAN = 1;
    public static final int CHECK_USER_TYPE_SUBSCRIBE = 2;
    public static final int CHECK_AND_START_MQTT = 4;
    /**
     * Seconds left on the reservation. startCountDown sets it and each timer tick lowers it by
     * one.
     */
    private int countDown;
    /**
     * True after a successful ongoing-order query and false after a failed one. Callers can also
     * reset it through setOrderSelectRequested.
     */
    private boolean orderSelectRequested; //  订单是否查询完毕

    /**
     * retryCount starts at 1 and goes up after each failure. A retry is issued only while it is
     * below this value, so failures at counts 1 to 4 retry and at most five requests are made in a
     * row.
     */
    private final int maxRetryCount = 5; // 递归查询次数
    private final int totalCountDown = 60; // 倒计时总时间

    /**
     * When true, the next reservation result restarts the countdown but is not passed to the view.
     * The flag clears after that one result, or on error.
     */
    private boolean onlyRefreshCountDown = false;
    /**
     * Reset to 1 by any successful order query, so each new run of failures gets the full retry
     * budget again.
     */
    private int retryCount = 1;

    public MapFloatPresenter(IMapFloatView view) {
        super(view);
        model = new MapFloatModel();
    }

    /**
     * Refreshes the user profile, then applies gates in a fixed order: real-name check,
     * registration deposit, closed account, age, and deposit or exemption. The first gate that
     * fails opens a screen or dialog and stops. Only a user who passes every gate reaches scanning
     * or reservation.
     */
    public void checkUserInfo(LatLng startLatLng, LatLng endLatLng, String bikeNo, int checkType) {
        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber<RespResult<UserInfo>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                // Registers the profile request like the other network calls here.
                addSubscribe(d);
            }

            @SuppressWarnings({"ReleasedIoResInJobThread", "IoResOpenInJobThread"})
            @Override
            public void onNext(@io.reactivex.annotations.NonNull RespResult<UserInfo> userInfo) {
                // MQTT组件
                if (checkType == CHECK_AND_START_MQTT) {
                    // Only the MQTT mode calls the superclass onNext. The other paths below handle
                    // the result themselves.
                    super.onNext(userInfo);
                    // 触发连接并开始监听
                    try {
                        // A failure to start MQTT is logged and swallowed, so onNext still returns
                        // normally.
                        MQManager.getMqManager().mqttReceive();
                    } catch (Exception e) {
                        KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                    }
                    KLog.d("intercept","--------start mqtt------");
                    return;
                }
                KLog.d("intercept","--------end mqtt------");
                UserInfo user = userInfo.getData();
                // A response without profile data ends the check silently.
                if (null == user) {
                    return;
                }
                // Unauthenticated users go to the real-name step. The hint text is the reservation
                // variant for CHECK_USER_TYPE_SUBSCRIBE and the general one for any other type.
                if (!user.isAuthentication()) {
                    if (null == mView) {
                        return;
                    }
                    StepRealNameAuthenticationActivity.actionStart((Activity) mView.getCtx(), StringHelper.ls((checkType == CHECK_USER_TYPE_SUBSCRIBE) ? R.string.map_unAuth_subscribe_hint : R.string.map_unAuth_hint));
                    return;
                }
                // Users with registration status 0 who are not VIP hit age checks before the
                // deposit screen. Because of the age > 0 guard, an age of 0 skips the under-16
                // dialog here. For example, 15 shows the dialog, 70 shows the notice, and 0 goes
                // on to the deposit screen.
                if (user.getRegStatus() == 0 && !user.isVipUser()) {
                    if (user.getAge() > 0 && user.getAge() < 16) {
                        showDialog(StringHelper.ls(R.string.account_dialog_tips_title),
                                StringHelper.ls(R.string.account_top_tips_under_sixteen_year_old));
                        return;
                    }

                    if (user.getAge() > 64) {
                        // Title-only notice: the content argument is null.
                        showDialog(StringHelper.ls(R.string.account_top_notice_more_than_sixty_year_old), null);
                        return;
                    }

                    if (null == mView) {
                        return;
                    }
                    StepDepositRechargeActivity.actionStart((Activity) mView.getCtx(), StringHelper.ls((checkType == CHECK_USER_TYPE_SUBSCRIBE) ? R.string.map_wallet_undeposit_subscribe_hint : R.string.map_wallet_undeposit_hint));
                    return;
                }
                // 账户已关闭
                if (1 == user.getAccountStatus()) {
                    showAccountClosureDialog();
                    return;
                }
                // There is no age > 0 guard here, so a registered user with age 0 is stopped by
                // this dialog. Example: age 0 makes 0 < 16 true, and the under-16 tips appear.
                if (user.getAge() < 16) {
                    showDialog(StringHelper.ls(R.string.account_dialog_tips_title),
                            StringHelper.ls(R.string.account_top_tips_under_sixteen_year_old));
                    return;
                }

                if (user.getAge() > 64) {
                    showDialog(StringHelper.ls(R.string.account_top_notice_more_than_sixty_year_old), null);
                    return;
                }

                // 没有押金也没有预授权
                if (user.getPledge() < 0.001F && 2 != user.getZmVerified()) {
                    // Any one of these exemptions lets a user without a deposit proceed. The city
                    // threshold is checked for null before it is read.
                    if (user.isZmPreAuth() || user.isFreePledge() || user.isVipUser()
                            || user.getFreeDays() > 0
                            || (ThresholdManager.getManager().getThreshold() != null &&
                            ThresholdManager.getManager().getThreshold().isCityFreePledge())) {
                        openScanActivity(startLatLng, endLatLng, bikeNo, checkType);
                        return;
                    }
                    if (null == mView) {
                        return;
                    }
                    // With no exemption, the deposit screen opens with a third argument of true,
                    // unlike the registration-status path above.
                    StepDepositRechargeActivity.actionStart((Activity) mView.getCtx(), StringHelper.ls((checkType == CHECK_USER_TYPE_SUBSCRIBE) ? R.string.map_wallet_undeposit_subscribe_hint : R.string.map_wallet_undeposit_hint), true);
                } else {
                    // With a deposit, only the scan and reservation modes go on. Any other value,
                    // such as 3, stops here. The MQTT mode has already returned earlier.
                    if (checkType != CHECK_USER_TYPE_SCAN && checkType != CHECK_USER_TYPE_SUBSCRIBE) {
                        return;
                    }
                    openScanActivity(startLatLng, endLatLng, bikeNo, checkType);
                }
            }
        });
    }

    /**
     * The reservation mode reserves the bike directly. Other modes open the scanner at the start
     * point, or at the end point if there is no start point.
     */
    private void openScanActivity(LatLng startLatLng, LatLng endLatLng, String bikeNo, int checkType) {
        if (checkType == CHECK_USER_TYPE_SUBSCRIBE) {
            subscribeBike(bikeNo);
            return;
        }
        // Both stay 0.0 when both points are null, so the scanner then receives (0, 0).
        double latitude = 0.0f;
        double longitude = 0.0f;
        if (null != startLatLng) {
            latitude = startLatLng.latitude;
            longitude = startLatLng.longitude;
        } else if (null != endLatLng) {
            latitude = endLatLng.latitude;
            longitude = endLatLng.longitude;
        }
        if (null != mView) {
            Activity activity = (Activity) mView.getCtx();
            ScanOpenActivity.actionStart(activity, latitude, longitude);
            // When the scanner is launched from the parking-address search page, that page is
            // finished, so it is removed from the back stack.
            if (activity instanceof SearchParkingAddressActivity) {
                activity.finish();
            }
        }
    }

    /**
     * Shows a type-1 dialog on whatever activity is current, not on the view's context. It does
     * nothing when there is none or it is finishing.
     */
    private void showDialog(String title, String content) {
        BaseActivity activity = BaseActivity.getCurrentAct();
        if (null == activity || activity.isFinishing()) {
            return;
        }
        MaterialDialogFragment materialDialogFragment = MaterialDialogFragment.newInstance(1, title, content);
        materialDialogFragment.show(activity.getSupportFragmentManager(), "dialog_common_tag");
    }

    /**
     * For logged-out users no query runs and the listener is never called.
     */
    public void requestCheckOrderGoing(ICheckOrderListener listener) {
        if (!UserAccount.getInstance().isLogin()) {
            return;
        }
        queryOrderOnGoing(listener);
    }

    /**
     * Unlike requestCheckOrderGoing, this makes no login check and queries the reservation
     * directly.
     */
    public void checkBikeSubscribe(ICheckOrderListener listener) {
        queryBikeSubscribe(listener);
    }

    private void queryOrderOnGoing(ICheckOrderListener listener) {
        if (null == model) {
            return;
        }
        // The request runs on the io scheduler. Callbacks, including the retries issued from
        // onError, arrive on the main thread.
        model.orderOnGoing(ParamManager.onlyTokenParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<OrderInfo>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The retry passes the same listener, so the eventual result reaches the
                        // original caller. Once the limit is passed, nothing further is reported.
                        orderSelectRequested = false;
                        if (retryCount < maxRetryCount) {
                            queryOrderOnGoing(listener);
                        }
                        retryCount ++;
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RespResult<OrderInfo> respResult) {
                        // A success resets the retry budget and marks the order query as done.
                        retryCount = 1;
                        orderSelectRequested = true;
                        // The listener hears about the result before the view does. A null data
                        // field means there is no ongoing ride.
                        if (listener != null)
                            listener.checkOnGoing(respResult.getData() != null, respResult.getData());
                        // With an ongoing ride, the view gets the order and any reservation
                        // countdown is stopped. The reservation query is not made.
                        if (respResult.getData() != null) {
                            mView.checkOrderGoingResult(respResult.getData() != null, respResult.getData());
                            stopSubscribeTimerCountDownSubscription();
                        } else {
                            // With no ride, the view is told only when there is no listener. The
                            // reservation query then always follows, with the same listener.
                            if (listener == null) {
                                mView.checkOrderGoingResult(false, respResult.getData());
                            }
                            queryBikeSubscribe(listener);
                        }
                    }

                    // Failures of this query show no toast. They are retried instead.
                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        return false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the current reservation. A non-null result restarts the countdown from its time to
     * live. A null result leaves any running timer untouched.
     */
    private void queryBikeSubscribe(ICheckOrderListener listener) {
        if (null == model) {
            return;
        }
        model.bikeSubscribeInfo(ParamManager.onlyTokenParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<BikeSubscribeInfo>>(){
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RespResult<BikeSubscribeInfo> respResult) {
                        if (listener != null)
                            listener.checkSubscribe(respResult.getData() != null, respResult.getData());
                        if (respResult.getData() != null) {
                            startCountDown(respResult.getData().getTimeToLive());
                        }
                        // In count-only refresh mode the view's reservation display is skipped for
                        // this one result and the flag is cleared.
                        if (!onlyRefreshCountDown) {
                            mView.bikeSubscribeInfo(respResult.getData());
                        }else {
                            onlyRefreshCountDown = false;
                        }

                    }

                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        return false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Clearing the flag on error keeps the next successful result from being
                        // suppressed.
                        onlyRefreshCountDown = false;
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * A loading indicator is shown before the request and hidden on both success and error. On
     * success the view is told (true, false) and the countdown stops. The expiry path in
     * startCountDown sends (true, true) instead.
     */
    public void cancelBikeSubscribe(String bikeNo) {
        if (null == model) {
            return;
        }
        mView.showLoading(R.string.map_loading_cancel_subscribe);
        model.cancelBikeSubscribe(MapParam.onlyBikeNoParam(bikeNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideLoading();
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RespResult<Object> respResult) {
                        mView.hideLoading();
                        mView.cancelBikeSubscribe(true, false);
                        stopSubscribeTimerCountDownSubscription();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reached from checkUserInfo through openScanActivity once every gate has passed. The
     * subscriber is built with the view and a loading text, and onNext hides the loading itself.
     */
    private void subscribeBike(String bikeNo) {
        if (null == model) {
            return;
        }
        model.bikeSubscribe(MapParam.onlyBikeNoParam(bikeNo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<BikeSubscribeInfo>>(mView, R.string.map_loading_subscribe) {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RespResult<BikeSubscribeInfo> respResult) {
                        mView.hideLoading();
                        // A success without data starts no countdown and leaves the view
                        // unchanged.
                        if(respResult.getData() != null) {
                            startCountDown(respResult.getData().getTimeToLive());
                            mView.bikeSubscribeInfo(respResult.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Two error codes get their own screens instead of a toast.
                        // isShowErrorToast below excludes the same two codes.
                        if (e instanceof RespException) {
                            RespException respException = (RespException) e;
                            if (respException.getErrCode() == ErrorCode.kInsufficientBalance.getCode()) {
                                // Insufficient balance opens the recharge screen with the
                                // reservation-specific hint.
                                RechargeActivity.actionStart((Activity) mView.getCtx(),
                                        StringHelper.ls(R.string.map_unwallet_subscribe_hint));
                            } else if (respException.getErrCode() == ErrorCode.kOutsideOperationAreaNoSubscribe.getCode()) {
                                // Outside the operating area, a two-button dialog shows the server
                                // message. Its cancel callback opens the find-bike help page
                                // through Router, and its OK callback adds nothing.
                                BaseActivity activity = BaseActivity.getCurrentAct();
                                if (null == activity || activity.isFinishing()) {
                                    return;
                                }
                                MaterialDialogFragment materialDialogFragment = MaterialDialogFragment.newInstance(
                                        2,
                                        respException.getMsg(),
                                        StringHelper.ls(R.string.account_bike_is_useing_content),
                                        StringHelper.ls(R.string.account_find_bike_help),
                                        StringHelper.ls(R.string.account_ok));
                                materialDialogFragment
                                        .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                                            @Override
                                            public void onBtnOkClick() {
                                            }

                                            @Override
                                            public void onBtnCancelClick() {
                                                Router.open(H5Url.H5_FIND_NEAR_BIKE_HELP);
                                            }
                                        });
                                materialDialogFragment.show(activity.
                                        getSupportFragmentManager(), "dialog_common_tag");
                            }
                        }
                    }

                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        // A toast appears for every error except the two codes handled above.
                        // Errors that are not RespException always get a toast.
                        if (e instanceof RespException) {
                            RespException respException = (RespException) e;
                            return respException.getErrCode() != ErrorCode.kInsufficientBalance.getCode() &&
                                    respException.getErrCode() != ErrorCode.kOutsideOperationAreaNoSubscribe.getCode();
                        }
                        return true;
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * Shows the starting value at once and stops any earlier timer before starting a new one, so
     * only one interval ticks at a time. Example: time 125 shows "2:05" right away and "2:04" one
     * second later.
     */
    private void startCountDown(final int time) {
        countDown = time;
        calculateMS(time);
        stopSubscribeTimerCountDownSubscription();
        // The first emission comes one second after subscription, and then one every second.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        timerSubscription = d;
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                        if (countDown > 0) {
                            countDown--;
                            calculateMS(countDown);
                            // Equality means the reminder fires only on the tick that lands
                            // exactly on 300 seconds, and only while the app is in the background.
                            // A countdown that starts below 300 never triggers it.
                            if (countDown == 5 * 60 && !BaseActivity.isAppOnForeground()) {
                                Context context = CtxHelper.getApp();
                                Intent notificationIntent = new Intent(context, MainActivity.class);
                                notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                // The one-shot, immutable pending intent reopens the main activity
                                // at the top of its task when the notification is tapped.
                                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
                                NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                                Notification notification;
                                NotificationCompat.Builder mBuilder;
                                // Android 8.0 and later require a channel. Calling
                                // createNotificationChannel again with the same id does not create
                                // a duplicate.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    mBuilder = new NotificationCompat.Builder(mContext, "appMessage");
                                    NotificationChannel notificationChannel = new NotificationChannel("appMessage", StringHelper.ls(R.string.account_app_message), NotificationManager.IMPORTANCE_DEFAULT);
                                    notificationChannel.setShowBadge(false);
                                    notifyManager.createNotificationChannel(notificationChannel);
                                } else {
                                    mBuilder = new NotificationCompat.Builder(mContext);
                                }
                                mBuilder.setContentTitle("预约提醒")
                                        .setContentText("预约提醒：预约保留时间还剩5分钟，请尽快前往完成开锁")
                                        .setContentIntent(pendingIntent)
                                        .setTicker("预约提醒：预约保留时间还剩5分钟，请尽快前往完成开锁")
                                        .setWhen(System.currentTimeMillis())
                                        .setPriority(Notification.PRIORITY_DEFAULT)
                                        .setAutoCancel(true)
                                        .setOngoing(true)
                                        .setDefaults(Notification.DEFAULT_VIBRATE)
                                        .setSmallIcon(R.drawable.ic_launcher);
                                notification = mBuilder.build();
                                // This assignment replaces every flag the builder set with
                                // FLAG_AUTO_CANCEL alone.
                                notification.flags = Notification.FLAG_AUTO_CANCEL;
                                // A fixed id of 100 means a later reminder replaces the earlier
                                // one instead of stacking.
                                notifyManager.notify(100, notification);
                            }
                        } else {
                            // The first tick that finds the count at zero stops the timer and
                            // reports expiry. For example, a time of 0 expires on the first tick,
                            // one second in.
                            stopSubscribeTimerCountDownSubscription();
                            mView.cancelBikeSubscribe(true, true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Callers set this before a reservation query whose result should only refresh the countdown.
     */
    public void setOnlyRefreshCountDown(boolean b) {
        onlyRefreshCountDown = b;
    }

    /**
     * Does nothing when no timer is running, so callers may invoke it repeatedly. Nulling the
     * field marks that no countdown is active.
     */
    public void stopSubscribeTimerCountDownSubscription() {
        if (null != timerSubscription && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
            timerSubscription = null;
        }
    }

    /**
     * Minutes are not padded but seconds are. For example, 125 gives m=2 and s=5, so "2:05"; 600
     * gives "10:00"; 3600 gives "60:00".
     */
    public void calculateMS(int countDown) {
        int m = countDown / 60;
        int s = countDown % 60;
        mView.refreshCountDown(m + ":" + (s >= 10 ? String.valueOf(s) : "0" + s));
    }

    /**
     * The view's findRingSuccess is called on both success and failure. A failure also shows the
     * superclass's default error handling first.
     */
    public void findRing(String bikeNo, int ringingTime) {
        if (model == null) {
            return;
        }
        model.searchRing(MapParam.searchRing(bikeNo, ringingTime))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.findRingSuccess();
                    }

                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull RespResult<Object> objectRespResult) {
                        mView.findRingSuccess();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reports the outcome of the most recent ongoing-order query, or the value a caller last set.
     */
    public boolean isOrderSelectRequested() {
        return orderSelectRequested;
    }

    public void setOrderSelectRequested(boolean b) {
        orderSelectRequested = b;
    }

    /**
     * The OK button dials the contact number from the app base config. The current activity is
     * looked up again at click time, not captured when the dialog is built.
     */
    public void showAccountClosureDialog() {
        if (null == BaseActivity.getCurrentAct() || BaseActivity.getCurrentAct().isFinishing()) {
            return;
        }
        MaterialDialogFragment materialDialogFragment = MaterialDialogFragment.newInstance(2,
                StringHelper.ls(R.string.account_account_close),
                "",
                StringHelper.ls(R.string.account_cancel),
                StringHelper.ls(R.string.account_contact_customer_service));
        materialDialogFragment
                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnOkClick() {
                        IntentUtils.startCall(BaseActivity.getCurrentAct(), AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getContactTel());
                    }

                    @Override
                    public void onBtnCancelClick() {

                    }
                });
        materialDialogFragment.show(BaseActivity.getCurrentAct().
                getSupportFragmentManager(), "dialog_common_tag");
    }

    @Override
    public void onDestroy() {
        // Clearing the model makes every later request method return early. The timer is stopped
        // separately because it was never registered with addSubscribe.
        super.onDestroy();
        model = null;
        stopSubscribeTimerCountDownSubscription();
    }
}
