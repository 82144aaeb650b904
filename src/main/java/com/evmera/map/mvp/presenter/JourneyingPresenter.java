/*
 * Presenter for an active ride. It sends the trip requests (parking and pause-position checks,
 * pause, resume, end, order lookups, track upload, ring, helmet unlock, power supply) through
 * stopModel and reports each outcome to the IJourneyingView. Each request runs on the io
 * scheduler, delivers its result on the Android main thread and hands its Disposable to
 * addSubscribe. Three repeating timers (an operation countdown, a track-save tick and a
 * riding-time clock) each keep their own Disposable field, so a start call can cancel the previous
 * run and onDestroy can stop all of them. A successful pause, resume or end starts the countdown,
 * whose type is passed back to the view's timeOut when it expires.
 */
package com.evmera.map.mvp.presenter;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.welbetia.library.KLog;
import com.evmera.account.bean.ForceEndParams;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.bean.TripEndBean;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.net.ParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.controller.QeekLogManager;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.crypto.SecureMultipartBuilder;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.net.exception.BikeHasNoPowerError;
import com.evmera.base.net.exception.BikeNoLocationError;
import com.evmera.base.net.exception.CanNotStopErrorException;
import com.evmera.base.net.exception.FollowParkingRuleAndTakePhotoError;
import com.evmera.base.net.exception.OutsideAreaLockPayForDispatchFeeError;
import com.evmera.base.net.exception.RespException;
import com.evmera.base.net.exception.StopOrderOutParkingError;
import com.evmera.base.util.GZipUtil;
import com.evmera.map.R;
import com.evmera.map.bean.OrderInParking;
import com.evmera.map.bean.TripCheckPosition;
import com.evmera.map.mvp.model.IJourneyStopModel;
import com.evmera.map.mvp.model.impl.JourneyStopModel;
import com.evmera.map.mvp.view.IJourneyingView;
import com.evmera.map.net.MapParam;
import com.evmera.util.DateHelper;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class JourneyingPresenter extends BasePresenter<IJourneyingView> {
    public static final int JOURNEYING_STATUS_RIDING = 0;
    public static final int JOURNEYING_STATUS_PAUSE = 1;
    public static final int JOURNEYING_STATUS_END = 2;
    public static final int JOURNEYING_STATUS_ORDER_INFO = 3;
    /**
     * Operation codes passed as the first argument of view.tripRequestResult, so the view can tell
     * which successful request (pause, resume or finish) the callback belongs to.
     */
    private final int REQUEST_TRIP_TYPE_PAUSE = 100;
    private final int REQUEST_TRIP_TYPE_RESUME = 101;
    private final int REQUEST_TRIP_TYPE_FINISH = 102;

    /**
     * Countdown type tags: timerDown stores the given type in its subscriber and hands the same
     * value back through view.timeOut, so the view can branch on which countdown expired.
     */
    public final int COUNT_DOWN_TYPE_TRIP_END = 1;

    public final int COUNT_DOWN_TYPE_SWITCH_MODEL = 2;

    public final int COUNT_DOWN_TYPE_TRIP_PAUSE = 3;

    public final int COUNT_DOWN_TYPE_TRIP_RESUME = 4;

    public final int COUNT_DOWN_TYPE_MQTT_CONNECT_WAIT = 5;

    public final int COUNT_DOWN_TYPE_SHOW_RESOLUTELY_LOCK = 6;


    /**
     * Base countdown length in seconds, fixed at construction from the app config; pause and
     * resume use it as is, while trip end goes through getAdjustedTimeoutSeconds.
     */
    public final int tripOperateTimeoutSeconds;
    /**
     * Seconds left in the running countdown; timerDown resets it and only the countdown subscriber
     * decrements it, on the main thread.
     */
    private int remainingSeconds;


    /**
     * Request model used by every network call here; onDestroy sets it to null, and the methods
     * that check it then return without sending anything.
     */
    private IJourneyStopModel stopModel;


    /**
     * Each timer keeps its own Disposable so its stop method can dispose that stream alone and
     * leave the other timers running.
     */
    private Disposable countDownSubscription;
    private Disposable tracksSubscription;
    private Disposable ridingTimeSubscription;

    /**
     * The base config and its base info must already be available here, because the chained
     * getters are dereferenced without checks; for example, a configured timeout of 20000 ms gives
     * a 20-second countdown.
     */
    public JourneyingPresenter(IJourneyingView mView) {
        super(mView);
        stopModel = new JourneyStopModel();
        //将毫秒转换为秒得到倒计时秒数
        tripOperateTimeoutSeconds = (int) (AppBaseConfigManager.getInstance().
                getmAppBaseConfigInfo().getBaseInfo().getTripOperateTimeout() / 1000);
    }


    /**
     * 检查订单车辆是否在停车区内
     *
     * @param order    订单信息
     * @param location 经纬度
     */
    public void checkOrderInParking(OrderInfo order, LatLng location) {
        // A missing order, a missing order id or a destroyed presenter ends the call at once: the
        // loading indicator is hidden and an "order info empty" dialog is shown, and no request is
        // sent.
        if (order == null || stopModel == null || order.getOrderId() == null) {
            mView.hideLoading();
            mView.showErrorDialog("订单信息为空", true);
            return;
        }

        Map<String, String> params = MapParam.checkOrderInParking(order.getOrderId(), location);
        // The subscriber is built with the view and a loading string, so the base subscriber
        // drives the loading state; onError still calls hideLoading explicitly after the base
        // handling.
        stopModel.checkOrderInParking(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<OrderInParking>>(mView, R.string.map_loading_load) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(RespResult<OrderInParking> result) {
                        super.onNext(result);
                        // An empty data field is replaced with a fresh OrderInParking, so
                        // checkOrderInParkingResult always receives a non-null object.
                        if (result.getData() == null) {
                            mView.checkOrderInParkingResult(new OrderInParking());
                            return;
                        }
                        mView.checkOrderInParkingResult(result.getData());
                    }
                });
    }

    /**
     * 开始倒计时
     *
     * @param type  标记
     * @param count 倒计时
     */
    public void timerDown(final int type, int count) {
        // Any earlier countdown is disposed first, so only one countdown runs and a restart cannot
        // fire a stale timeOut for the old type.
        stopTimerCountDownSubscription();
        remainingSeconds = count;
        // The interval ticks once per second, and the first tick comes after one second. With
        // count 3, the first three ticks bring remainingSeconds to 0 and the fourth tick fires
        // timeOut, about 4 seconds after the call. A count of 0 fires on the first tick.
        Observable
                .interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {

                    @Override
                    public void onNext(Long aLong) {
                        if (remainingSeconds > 0) {
                            remainingSeconds--;
                        } else {
                            // The stream is disposed before the view is told, so timeOut runs once
                            // per countdown even if the view starts a new one from inside the
                            // callback.
                            stopTimerCountDownSubscription();
                            if (mView != null) {
                                mView.timeOut(type);
                            }
                        }
                    }

                    // Errors from the timer stream are swallowed without calling the base handler,
                    // so no error toast or dialog appears for the countdown.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        countDownSubscription = d;
                    }
                });
    }

    /**
     * 停止倒计时
     */
    public void stopTimerCountDownSubscription() {
        // Disposal and nulling happen only for a live subscription; calling the stop method again,
        // or before any start, does nothing.
        if (countDownSubscription != null && !countDownSubscription.isDisposed()) {
            countDownSubscription.dispose();
            countDownSubscription = null;
        }
    }

    /**
     * 上传轨迹间隔秒数
     */
    private final long trackIntervalSeconds = 10;

    /**
     * 启动上传用户轨迹事件
     */
    public void startTimerCountTracksSubscription() {
        // Restarting cancels the previous track ticker, so repeated start calls never stack
        // several upload triggers.
        stopTimerCountTracksSubscription();
        // The first tick arrives after trackIntervalSeconds (10 s), not at once, and the ticker
        // then asks the view to save tracks every 10 seconds until it is stopped.
        Observable
                .interval(trackIntervalSeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        mView.saveUserTracks();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        tracksSubscription = d;
                    }
                });
    }

    /**
     * 停止上传用户轨迹事件
     */
    public void stopTimerCountTracksSubscription() {
        if (tracksSubscription != null && !tracksSubscription.isDisposed()) {
            tracksSubscription.dispose();
            tracksSubscription = null;
        }
    }

    /**
     * 启动骑行计时
     *
     * @param startTime 开始时间
     */
    public void startTimerRidingTimeSubscription(long startTime) {
        // The old riding clock is stopped first, so a new start time replaces the old one instead
        // of a second clock also refreshing the view.
        stopTimerRidingTimeSubscription();
        Observable
                .interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        super.onNext(aLong);
                        // Each one-second tick recomputes the elapsed time from the wall clock
                        // instead of counting ticks, so a late or skipped tick does not make the
                        // display drift.
                        mView.refreshRidingTime(hasRodeTime(startTime));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        ridingTimeSubscription = d;
                    }
                });
    }

    /**
     * 停止骑行计时
     */
    public void stopTimerRidingTimeSubscription() {
        if (ridingTimeSubscription != null && !ridingTimeSubscription.isDisposed()) {
            ridingTimeSubscription.dispose();
            ridingTimeSubscription = null;
        }
    }

    /***
     * 已骑行时间
     * @param startTime 开始时间（秒）
     * @return 已骑行时长
     */
    public String hasRodeTime(long startTime) {
        // startTime is in seconds and the current time in milliseconds, so it is scaled by 1000
        // first. For a start 3725 seconds ago, riding is 3,725,000 ms, which DateHelper formats.
        long riding = System.currentTimeMillis() - startTime * 1000L;
        // The cap is 100 hours (360,000,000 ms). Past it, the clock that calls this method is
        // stopped and a fixed 99:59:59 is returned, so the display freezes at that value.
        if (riding > 100 * 60 * 60 * 1000) {
            stopTimerRidingTimeSubscription();
            return "99:59:59";
        }
        return DateHelper.convertMillis2Time(riding);
    }

    public int getTimerCountDownTotal() {
        return tripOperateTimeoutSeconds;
    }

    /**
     * 请求正在进行中的行程信息
     *
     * @param operateType 操作类型
     */
    public void requestOrderGoing(final int operateType) {
        // After onDestroy there is no model, so the lookup is skipped silently.
        if (stopModel == null) {
            return;
        }
        stopModel.orderOnGoing(ParamManager.onlyTokenParam())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<OrderInfo>>() {
                    // Returning false suppresses the base subscriber's error toast for this
                    // lookup.
                    @Override
                    public boolean isShowErrorToast(Throwable throwable) {
                        return false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(RespResult<OrderInfo> respOrderOnGoing) {
                        // The operateType given by the caller is passed back with the order, so
                        // the view knows which action asked for the lookup; an empty result shows
                        // an "order info empty" dialog instead.
                        if (respOrderOnGoing.getData() != null) {
                            mView.showOrderResult(operateType, respOrderOnGoing.getData());
                        } else {
                            mView.showErrorDialog("订单信息为空", false);
                        }
                    }
                });
    }

    /**
     * 结束行程
     *
     * @param order         行程信息
     * @param location      经纬度
     * @param forceEndType  异常结束行程类型
     * @param image         图片url
     * @param desc          问题描述
     * @param tolerance     坐标容差
     */
    public void tripEnd(OrderInfo order,
                        LatLng location,
                        String forceEndType,
                        String image,
                        String desc,
                        Integer tolerance) {
        // This overload requires both a photo and a description and rejects the call with a dialog
        // if either is missing.
        if (image == null || desc == null) {
            mView.showErrorDialog("申请还车的图片或问题描述为空", true);
            return;
        }
        // The photo goes into the freeImage slot of the full tripEnd, with curveImage left null.
        tripEnd(order, location, forceEndType, null, image, desc, tolerance);
    }

    /**
     * 结束行程容差
     *
     * @param order     行程信息
     * @param location  经纬度
     * @param tolerance 坐标容差
     */
    public void tripEndForTolerance(OrderInfo order,
                                    LatLng location,
                                    Integer tolerance) {
        // Only the coordinate tolerance is sent: force-end type, both images and the description
        // are all null.
        tripEnd(order, location, null, null, null, null, tolerance);
    }

    /**
     * 结束行程，强制结束行程
     *
     * @param order        行程信息
     * @param location     经纬度
     * @param forceEndType 行程结束类型
     */
    public void tripEndWithForceEndType(OrderInfo order,
                                        LatLng location,
                                        String forceEndType,
                                        Integer tolerance) {
        // Sends a force-end type and tolerance with no images and no description.
        tripEnd(order, location, forceEndType,  null, null, null, tolerance);
    }

    /**
     * 结束行程请求数据
     *
     * @param order         行程信息
     * @param location      经纬度
     * @param forceEndType  行程结束类型
     * @param curveImage    固定图片 URL
     * @param freeImage     自由还车图片URL
     * @param description   问题描述
     * @param coordinateTolerance 坐标容差
     */
    public void tripEnd(OrderInfo order,
                         LatLng location,
                         String forceEndType,
                         String curveImage,
                         String freeImage,
                         String description,
                         Integer coordinateTolerance) {
        // Unlike the pause-position check, this guard shows a "trip info empty" dialog without
        // calling hideLoading.
        if (order == null || stopModel == null || order.getOrderId() == null) {
            mView.showErrorDialog("行程信息为空", true);
            return;
        }

        // The request map and the ForceEndParams are built from the same arguments. The params are
        // stored in UserAccount before the request is sent, so they stay set whether the end
        // succeeds or fails.
        Map<String, String> param = MapParam.tripEnd(order.getOrderId(), location, forceEndType, curveImage, freeImage, description, coordinateTolerance);

        ForceEndParams
                params = new ForceEndParams(order.getOrderId(), location, forceEndType, curveImage, freeImage, description, coordinateTolerance);
        UserAccount.getInstance().setForceEndParams(params);

        stopModel.tripEnd(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<TripEndBean>>(mView, R.string.map_loading_load) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The first matching branch wins, so an exception caught by an earlier,
                        // more specific check never reaches the generic RespException dialog. Any
                        // other throwable gets a dialog with an empty message.
                        if (e instanceof BikeNoLocationError) {
                            mView.showErrorDialog(((BikeNoLocationError) e).getMsg(), true);
                        } else if (e instanceof StopOrderOutParkingError) {
                            mView.showErrorDialog(((StopOrderOutParkingError) e).getMsg(), true);
                        } else if (e instanceof BikeHasNoPowerError) {
                            mView.showBikeHasNoPowerDialog();
                        } else if (e instanceof FollowParkingRuleAndTakePhotoError) {
                            mView.showTakePhotoForReturningBikeDialog(((FollowParkingRuleAndTakePhotoError) e).getMsg());
                        } else if (e instanceof OutsideAreaLockPayForDispatchFeeError) {
                            mView.showOutFenceAlertView(((RespException) e).getMsg());
                        } else if (e instanceof CanNotStopErrorException) {
                            // This error type is only logged; no dialog or other view callback
                            // follows it.
                            KLog.e("tripEnd", "can not stop error");
                        }
                        else if (e instanceof RespException) {
                            mView.showErrorDialog(((RespException) e).getMsg(), true);
                        }
                        else {
                            mView.showErrorDialog("", true);
                        }
                        // Every failure, whatever branch handled it, is also added to the
                        // QeekLogManager log with the exception message.
                        QeekLogManager.INSTANCE.addLog(ParamManager.log("tripEnd dbike/order/end 报错 " + e.getMessage()));

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(RespResult<TripEndBean> result) {
                        super.onNext(result);
                        // On success the view is told first, then the end countdown starts with
                        // the adjusted timeout, and then the returned TripEndBean is stored in
                        // UserAccount.
                        mView.tripRequestResult(REQUEST_TRIP_TYPE_FINISH, true);
                        timerDown(COUNT_DOWN_TYPE_TRIP_END, getAdjustedTimeoutSeconds());
                        UserAccount.getInstance().setTripEndBean(result.getData());
                    }
                });
    }

    /**
     * Computes the trip-end countdown length: the base timeout, raised to at least 30 seconds when
     * the current city attribute has helmet lock, vertical parking or Bluetooth nail set.
     */
    private int getAdjustedTimeoutSeconds() {
        int timeOutSeconds = tripOperateTimeoutSeconds;
        //头盔锁、垂直停车或蓝牙道钉城市，倒计时至少30秒
        if (CityAttributeManager.getInstance().getBikeCityAttribute() != null) {
            if (CityAttributeManager.getInstance().getBikeCityAttribute().isHelmetLock() ||
                    CityAttributeManager.getInstance().getBikeCityAttribute().isVerticalParking() ||
                    CityAttributeManager.getInstance().getBikeCityAttribute().isBluetoothNail()) {
                // Math.max only raises the value: a base of 15 becomes 30, while a base of 45
                // stays 45. With no city attribute the base is used unchanged.
                timeOutSeconds = Math.max(tripOperateTimeoutSeconds,30);
            }
        }
        return timeOutSeconds;
    }


    /**
     * 检查行程暂停位置
     */
    public void checkPausePosition(OrderInfo order, LatLng location) {
        // Same guard as the parking check: hide loading, show the "order info empty" dialog and
        // send nothing.
        if (order == null || stopModel == null || order.getOrderId() == null) {
            mView.hideLoading();
            mView.showErrorDialog("订单信息为空", true);
            return;
        }

        // The pause-position check reuses the parking-check parameter builder, so both requests
        // send the same order id and location fields.
        Map<String, String> params = MapParam.checkOrderInParking(order.getOrderId(), location);

        stopModel.checkPausePosition(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<TripCheckPosition>>(mView, R.string.map_loading_load) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(RespResult<TripCheckPosition> tripCheckPositionRespResult) {
                        super.onNext(tripCheckPositionRespResult);
                        // An empty data field is treated as a network hiccup and only a toast is
                        // shown; checkTripPositionResult runs only with real data.
                        if (tripCheckPositionRespResult.getData() == null) {
                            mView.showToast("网络有波动，请稍后再试。");
                        } else {
                            mView.checkTripPositionResult(tripCheckPositionRespResult.getData());
                        }
                    }
                });

    }


    /**
     * 行程暂停
     *
     * @param order    行程信息
     * @param location 地理位置
     */
    public void tripPause(OrderInfo order, LatLng location) {

        // Unlike the end call, a missing order or model returns silently here with no dialog.
        if (order == null || stopModel == null || order.getOrderId() == null) {
            return;
        }

        Map<String, String> params = MapParam.tripPauseAndResume(order.getOrderId(), location);

        stopModel.tripPause(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        // This onError does not call super.onError, so the base subscriber's
                        // handling is skipped; the loading state is cleared here and one dialog is
                        // chosen by exception type.
                        mView.hideLoading();
                        if (e instanceof BikeNoLocationError) {
                            mView.showErrorDialog(((BikeNoLocationError) e).getMsg(), false);
                        } else if (e instanceof UnknownHostException) {
                            // A DNS failure gets a fixed no-network message; any other
                            // non-location error shows the raw exception message.
                            mView.showErrorDialog("网络无连接，请检查网络", false);
                        } else {
                            mView.showErrorDialog(e.getMessage(), false);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(RespResult<Object> result) {
                        // After the view is notified, the pause countdown starts with the
                        // unadjusted base timeout, unlike trip end.
                        mView.tripRequestResult(REQUEST_TRIP_TYPE_PAUSE, true);
                        timerDown(COUNT_DOWN_TYPE_TRIP_PAUSE, tripOperateTimeoutSeconds);
                    }
                });
    }


    /**
     * 继续骑行
     *
     * @param order    行程信息
     * @param location 地理位置
     */
    public void tripResume(OrderInfo order, LatLng location) {

        if (order == null || stopModel == null || order.getOrderId() == null) {
            return;
        }

        // Pause and resume build their parameters with the same builder, so both send the same
        // fields.
        Map<String, String> params = MapParam.tripPauseAndResume(order.getOrderId(), location);

        stopModel.tripResume(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {
                    // Same handling as pause, except that the no-network text comes from a string
                    // resource here rather than an inline literal.
                    @Override
                    public void onError(Throwable e) {
                        mView.hideLoading();
                        if (e instanceof BikeNoLocationError) {
                            mView.showErrorDialog(((BikeNoLocationError) e).getMsg(), false);
                        } else if (e instanceof UnknownHostException) {
                            mView.showErrorDialog(StringHelper.ls(R.string.map_no_open_net), false);
                        } else {
                            mView.showErrorDialog(e.getMessage(), false);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(RespResult<Object> result) {
                        // Success reports the resume code and starts the resume countdown with the
                        // base timeout.
                        mView.tripRequestResult(REQUEST_TRIP_TYPE_RESUME, true);
                        timerDown(COUNT_DOWN_TYPE_TRIP_RESUME, tripOperateTimeoutSeconds);
                    }
                });

    }

    /**
     * 请求行程信息
     *
     * @param orderId 订单 ID
     */
    public void requestOrderInfo(String orderId) {
        // Loads the order with judging false, so the result is delivered to journeyingEndResult.
        loadOrderInfo(orderId, false);
    }

    /**
     * 判断当前订单状态
     *
     * @param orderId 订单 ID
     */
    public void requestOrderInfoForJudging(String orderId) {
        // A null id returns at once here, while requestOrderInfo passes its id on without this
        // check.
        if (orderId == null) {
            return;
        }
        loadOrderInfo(orderId, true);
    }

    /**
     * 请求行程信息
     *
     * @param orderId 骑行 ID
     * @param judging 是否标记行程状态
     */
    private void loadOrderInfo(String orderId, final boolean judging){
        // The judging flag only chooses which view callback gets the order; the request is the
        // same in both modes.
        if (stopModel == null) {
            return;
        }

        Map<String, String> params = MapParam.orderInfoParam(orderId);
        stopModel.orderInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<OrderInfo>>() {
                    // Failures are ignored: the empty override sends no callback to the view and
                    // does not call the base handler.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(RespResult<OrderInfo> result) {

                        // result.getData() is passed on as is, so either callback may receive null
                        // when the response has no data.
                        if (judging) {
                            mView.judgeOrderStatus(result.getData());
                        } else {
                            mView.journeyingEndResult(result.getData());
                        }
                    }
                });
    }

    /**
     * 上传用户轨迹
     *
     * @param orderId   订单id
     * @param userTracks 用户轨迹点
     */
    public void uploadUserTracks(final String orderId, String userTracks) {

        // Uploading is skipped when the model is gone or when the order id or the track string is
        // empty.
        if (stopModel == null || StringHelper.isEmpty(orderId) || StringHelper.isEmpty(userTracks)) {
            return;
        }

        Map<String, String> params = MapParam.userTracksParam(orderId);
        // The track string is gzip-compressed and wrapped as a multipart/form-data body, which
        // becomes the file part named "tracks".
        MediaType mediaType = MediaType.Companion.parse("multipart/form-data");
        byte[] bytes = GZipUtil.compress(userTracks);
        RequestBody requestBody = RequestBody.Companion.create(bytes, mediaType);

        // Every entry of the parameter map is added as a form field before the file part, and
        // build receives the request path and method along with the parts.
        SecureMultipartBuilder secureMultipartBuilder = new SecureMultipartBuilder();
        for (String key : params.keySet()) {
            secureMultipartBuilder.addParam(key, params.get(key));
        }
        MultipartBody body = secureMultipartBuilder.addFile("tracks", "tracks", requestBody)
                .build("/dbike/trip/saveUserTracks", "POST");
        stopModel.saveUserTracks(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        KLog.e("JourneyingMap","error = " + e.getMessage());
                        mView.uploadTracksResult(orderId,false);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(RespResult<Object> respResult) {
                        // Only a status equal to the kSuccess code counts as uploaded. Any other
                        // status, or a transport error, reports false to uploadTracksResult for
                        // the same order id.
                        boolean success =respResult.getStatus() == ErrorCode.kSuccess.getCode();
                        mView.uploadTracksResult(orderId,success);
                    }
                });
    }

    /**
     * 请求强制响铃
     * @param bikeNo                    车辆编号
     * @param ringDuration              播放时长
     */
    public void findRing(String bikeNo, int ringDuration) {
        if (stopModel == null) {
            return;
        }
        // The bike number and ring duration go into the request map. The subscriber shows a
        // "ringing" loading text, and errors go through the base handler.
        stopModel.searchRing(MapParam.searchRing(bikeNo, ringDuration))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>(mView, StringHelper.ls(R.string.map_find_bike_ringing)) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    // A successful response has no follow-up here: the view gets no callback.
                    @Override
                    public void onNext(RespResult<Object> result) {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    public void unlockHelmet(String orderId) {

        // The pay module's ParamManager is written with its full name because the imported
        // ParamManager is the account one; it adds the token to the map holding the order id.
        Map<String, String> map3 = new HashMap<>();
        map3.put("orderId", orderId);
        stopModel.unlockHelmet(com.evmera.pay.net.ParamManager.token(map3))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>(mView, R.string.map_request_opening_helmet_please_wait) {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(RespResult<Object> result) {
                        String str = "开头盔锁成功";
                        // A kSuccess status shows the fixed helmet-unlocked text; any other status
                        // shows the server's message. Errors are left to the base subscriber,
                        // since onError is not overridden.
                        if (result.getStatus() == ErrorCode.kSuccess.getCode()) {
                            str = "开头盔锁成功";
                        } else {
                            str = result.getMsg();
                        }
                        mView.showToast(str);
                    }

                });
    }

    public void supplyPower(String orderId) {
        if (stopModel == null) {
            return;
        }
        // Same shape as the helmet request, but the token is added by the account ParamManager and
        // the loading text is the generic "requesting" string.
        Map<String, String> map2 = new HashMap<>(1);
        map2.put("orderId", orderId);
        stopModel.supplyPower(ParamManager.token(map2))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>(mView, R.string.map_requesting) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(RespResult<Object> result) {
                        // Only a kSuccess status is reported as successful power supply; otherwise
                        // the server's message is shown.
                        if (result.getStatus() == ErrorCode.kSuccess.getCode()) {
                            mView.showToast("供电成功");
                        } else {
                            mView.showToast(result.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Countdown, track upload and riding timers are stopped here, and stopModel is nulled.
        // Later calls that check stopModel then return early.
        stopTimerCountDownSubscription();
        stopTimerCountTracksSubscription();
        stopTimerRidingTimeSubscription();
        stopModel = null;
    }

    /**
     * Remaining pause time: pauseTime is in minutes, and startPauseTime and the current time are
     * in milliseconds.
     */
    public String pauseTime(long pauseTime,long startPauseTime) {
        if (pauseTime <= 0) {
            // A non-positive pause length falls back to 30 minutes before the end time is
            // computed.
            pauseTime = 30; //默认暂停30分钟
        }

        long present = System.currentTimeMillis();
        // End of pause minus now. For example, a 30-minute pause that began 20 minutes ago leaves
        // 600,000 ms, which DateHelper formats.
        long millisecond = startPauseTime + (pauseTime * 60*1000) - present;

        // An expired pause (zero or negative remainder) always shows 00:00 rather than a negative
        // time.
        if (millisecond <= 0) {
            return "00:00";
        } else {
            return DateHelper.convertMillis2Time(millisecond);
        }


    }

}
