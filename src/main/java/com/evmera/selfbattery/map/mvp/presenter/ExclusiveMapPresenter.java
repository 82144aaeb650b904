/*
 * Presenter for the exclusive-user map screen. Each request goes through the model on the io
 * scheduler, and its result is handled on the main thread and passed to the view or shown as a
 * toast. It draws cabinet markers and operation-fence shapes on the map and keeps lists of them so
 * they can be removed before the next redraw. taskStatus can start a charging-result poll:
 * chargingResult and loopChargingBattery retry every 5 seconds until success, the stop flag or the
 * loop limit. timerDown runs a one-second countdown, and setAMap must be called before
 * showOperationFence because fence drawing uses that map.
 */
package com.evmera.selfbattery.map.mvp.presenter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.evmera.account.bean.BikeLatLng;
import com.evmera.account.bean.FenceInfo;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.ToastHelper;
import com.evmera.common.bean.ConfigInfo;
import com.evmera.common.bean.ExclusiveUserInfo;
import com.evmera.common.controller.AppBaseConfigManager;
import com.evmera.common.controller.OperationFenceTrackManager;
import com.evmera.common.controller.useraccount.ExclusiveUserAccount;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.evmera.selfbattery.map.bean.CabinetList;
import com.evmera.selfbattery.map.bean.ExchangeResult;
import com.evmera.selfbattery.map.bean.FenceInfoList;
import com.evmera.selfbattery.map.bean.TaskStatus;
import com.evmera.selfbattery.map.mvp.model.IExclusiveMapModel;
import com.evmera.selfbattery.map.mvp.model.impl.ExclusiveMapModel;
import com.evmera.selfbattery.map.mvp.view.IExclusiveMapView;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;
import com.evmera.util.CtxHelper;
import com.welbetia.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ExclusiveMapPresenter extends BasePresenter<IExclusiveMapView> {

    /**
     * Created in the constructor and set to null in onDestroy. The network request methods check
     * it and return early, so a null value also means the presenter is destroyed.
     */
    private IExclusiveMapModel model;
    /**
     * Cabinet markers now on the map, each carrying its Cabinet as the marker object.
     * hideClickMarker casts that object back to Cabinet.
     */
    private List<Marker> markers;
    /**
     * Filled fence polygons. They are added in step with fencePolylines, so both lists always have
     * the same size.
     */
    private List<Polygon> fencePolygons;
    private List<LatLng> cabinetLatLngs;
    /**
     * Kept so that a new timerDown call or stopTimerCountDownSubscription can dispose the running
     * countdown.
     */
    private Disposable timerDisposable;
    /**
     * Number of chargingResult requests in the current poll. It is reset to 0 on success, when
     * polling is stopped or when the limit is passed.
     */
    private int chargingLoopCount;
    /**
     * Countdown ticks left; the interval subscriber lowers it by one each second.
     */
    private int countDown;
    /**
     * Checked only before a retry is scheduled, so a request already in flight still finishes and
     * can still report success.
     */
    private boolean chargingStopped = false;
    /**
     * The counter rises before each check and the test is "greater than", so a poll that keeps
     * failing sends 61 requests with 60 five-second waits (about 300 s) before it gives up.
     */
    private static final int MAX_LOOP_COUNT = 60;
    public static final int TIME_OUT = 20;
    /**
     * Used only for fence drawing, and it is null until setAMap is called. Marker code uses
     * mView.getAmap() instead.
     */
    private AMap aMap;
    private Polyline polyline;
    /**
     * Dotted outlines that match fencePolygons one to one.
     */
    private List<Polyline> fencePolylines = new ArrayList<>();

    public ExclusiveMapPresenter(IExclusiveMapView view) {
        super(view);
        model = new ExclusiveMapModel();
        markers = new ArrayList<>();
        cabinetLatLngs = new ArrayList<>();
        fencePolygons = new ArrayList<>();
    }

    public void setAMap(AMap aMap){
        this.aMap = aMap;
    }

    /**
     * Asks the server for the user's current task, and if one is still pending it resumes polling
     * for its charging result.
     */
    public void taskStatus() {
        if (null == model) {
            return;
        }

        model.taskStatus(BaseParamManager.fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // The subscriber gets an untyped Object, so the response type is cast
                        // here.
                        handleTaskStatus((RespResult<TaskStatus>) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    private void handleTaskStatus(RespResult<TaskStatus> result) {
                        if (result.getStatus() == 0) {
                            TaskStatus status = result.getData();
                            if (status != null) {
                                int taskStatus = status.getStatus();
                                // Status 1 or 2 marks the task as pending: the view is switched to
                                // its charging state and polling starts with the task id. Any
                                // other status, or null data, does nothing.
                                if (taskStatus == 1 || taskStatus == 2) {
                                    mView.updateChargingView(false);
                                    //need charging
                                    chargingResult(status.getTask_id());
                                }
                            }

                        } else {
                            ToastHelper.showMessage(result.getMsg());
                        }
                    }
                });
    }


    /**
     * 电柜信息请求
     */
    public void cabinetInfo(String cabinetNo) {
        if (model == null) {
            return;
        }
        Map<String, String> params = new HashMap<>(10);
        params.put("cabinet_no", cabinetNo);
        // is_check is sent as 0 here, while ExclusiveScanPresenter sends 1 when it checks a
        // scanned cabinet.
        params.put("is_check", String.valueOf(0));
        model.cabinetInfo(BaseParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleCabinetInfo((RespResult<Cabinet>) o);

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    private void handleCabinetInfo(RespResult<Cabinet> resp) {
                        if (resp.getStatus() == 0) {
                            Cabinet cabinet = resp.getData();
                            // On status 0 the cabinet's info is passed straight to the view. A
                            // non-zero status shows the server message instead.
                            mView.setData(cabinet.getInfo());
                        } else {
                            ToastHelper.showMessage(resp.getMsg());
                        }
                    }

                });
    }

    /**
     * 根据当前区域范围内，查询电池点列表
     */
    public void cabinetListRequest( double longitude, double lagitude) {
        if (model == null) {
            return;
        }

        // Sends the given point as strings. The parameter name lagitude carries the latitude.
        Map<String, String> params = new HashMap<>(10);
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(lagitude));
        model.cabinetList(BaseParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleCabinetList((RespResult<CabinetList>) o);

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    private void handleCabinetList(RespResult<CabinetList> resp) {
                        if (resp.getStatus() == 0) {
                            // A null body or an empty list only shows a toast, so markers from an
                            // earlier result stay on the map.
                            if (resp.getData() == null || resp.getData().getList() == null || resp.getData().getList().size() == 0) {
                                ToastHelper.showMessage(R.string.owner_bike_no_cabinet_toast);
                            } else {
                                List<Cabinet> list = resp.getData().getList();
                                changeBatteryPoints(list);
                            }
                        } else {
                            ToastHelper.showMessage(resp.getMsg());
                        }

                    }

                });
    }

    /**
     * 扫码后台充电结果
     */
    public void chargingResult(final String taskId) {
        if (model == null) {
            return;
        }
        // Counted before the request is sent, so the count includes this attempt when
        // loopChargingBattery compares it with MAX_LOOP_COUNT.
        chargingLoopCount++;
        Map<String, String> params = new HashMap<>(9);
        params.put("id", taskId);
        model.chargingResult(BaseParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleChargingResult((RespResult<ExchangeResult>) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        KLog.e("MainMap", "----onFailure----");
                        // A network error is retried the same way as an unfinished result.
                        loopChargingBattery(taskId);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    private void handleChargingResult(RespResult<ExchangeResult> result) {
                        // Success needs both status 0 and non-null data. Status 0 with null data,
                        // a non-zero status or a null response all schedule another attempt.
                        if (result != null && result.getStatus() == 0) {
                            ExchangeResult resultData = result.getData();
                            if (resultData != null) {
                                KLog.d("MainMap", "----success----");
                                // Resetting the counter here means the next poll starts again with
                                // a full set of attempts.
                                chargingLoopCount = 0;
                                mView.updateChargingView(true);
                                mView.finishChargingTask(taskId);
                            } else {
                                loopChargingBattery(taskId);
                            }

                        } else {
                            KLog.d("MainMap", "----loop----" + chargingLoopCount);
                            loopChargingBattery(taskId);
                        }
                    }

                });
    }

    public void setStopChargingBattery(boolean stopped) {
        chargingStopped = stopped;
    }

    /**
     * Decides whether another chargingResult attempt is made. It stops silently if polling was
     * stopped, gives up after the limit and shows the view's idle charging state, or else
     * schedules the next attempt in 5 seconds.
     */
    private void loopChargingBattery(final String taskId) {
        if (chargingStopped) {
            chargingLoopCount = 0;
            return;
        }

        KLog.d("MainMap", "-------loopChargingBattery--------count = " + chargingLoopCount);
        // Example: the 61st request sets the count to 61; if it also fails, 61 > 60, so the view
        // is reset and no retry is posted.
        if (chargingLoopCount > MAX_LOOP_COUNT) {
            mView.updateChargingView(true);
            chargingLoopCount = 0;
        } else {
            // Callbacks run on the main thread, so this Handler posts to the main looper, and the
            // delayed chargingResult call runs there too.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chargingResult(taskId);
                }
            }, 5 * 1000);
        }
    }

    /**
     * Loads the user's package info and returns it to the view together with the unchanged
     * needScan flag.
     */
    public void checkoutUserPackageInfo(final boolean needScan) {
        if(null == model){
            return;
        }
        model.rentalUserPackageInfo(BaseParamManager.fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber(){
                    @Override
                    public void onNext(Object o) {
                        handlePackageInfo((RespResult<RentalOwnerInfo>) o);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Unlike the other requests, an error does not call super.onError; the
                        // view gets null package info so it can handle the missing data itself.
                        mView.checkExclusivePackageResult(null, needScan);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    private void handlePackageInfo(RespResult<RentalOwnerInfo> result){
                        if(null != result){
                            if(result.getStatus() == 0){
                                mView.checkExclusivePackageResult(result.getData(), needScan);
                            }else {
                                ToastHelper.showMessage(result.getMsg());
                            }
                        }else {
                            // A null response shows the generic request-failed message and does
                            // not call the view.
                            ToastHelper.showMessage(R.string.request_failed);
                        }
                    }
                });
    }

    /**
     * Replaces all cabinet markers. Old markers are removed from the map, then one marker is built
     * per cabinet from an inflated layout. The icon depends on whether fullNum is above 0, and the
     * label shows fullNum. Each new marker grows from scale 0 to 1 over 300 ms.
     */
    public void changeBatteryPoints(List<Cabinet> list) {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        cabinetLatLngs.clear();
        for (Cabinet cabinet : list) {
            BikeLatLng bikeLatLng = cabinet.getCoordinate();
            // A cabinet without coordinates gets no marker, and a toast is shown for each such
            // cabinet, so three bad entries show three toasts.
            if (bikeLatLng != null) {
                LatLng latLng = new LatLng(bikeLatLng.getLatitude(), bikeLatLng.getLongitude());
                cabinetLatLngs.add(latLng);
                LayoutInflater inflater = LayoutInflater.from(CtxHelper.getApp());
                View view = inflater.inflate(R.layout.map_cabinet_maker, null);
                TextView tvQuantity = view.findViewById(R.id.tv_quantity);
                ImageView ivIcon = view.findViewById(R.id.iv_icon);
                if (cabinet.getFullNum() > 0) {
                    ivIcon.setImageResource(R.mipmap.homepage_livewires_electriccabinet);
                } else {
                    ivIcon.setImageResource(R.mipmap.homepage_noelectricity_electriccabinet);
                }
                tvQuantity.setText(String.valueOf(cabinet.getFullNum()));
                MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.
                        defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                        .icon(BitmapDescriptorFactory.fromView(view)).position(latLng)
                        .snippet(null).draggable(true);
                Marker marker =  mView.getAmap().addMarker(markerOptions);
                // The Cabinet is attached so that hideClickMarker can find this marker by cabinet
                // id.
                marker.setObject(cabinet);

                Animation animation = new ScaleAnimation(0f, 1f, 0f, 1f);
                animation.setInterpolator(new LinearInterpolator());
                //整个动画所需要的时间
                animation.setDuration(300);
                //设置动画
                marker.setAnimation(animation);
                markers.add(marker);
                //开始动画
                marker.startAnimation();
            } else {
                ToastHelper.showMessage(R.string.str_data_error);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting model to null after the base cleanup makes later request calls return at once.
        this.model = null;
    }


    /**
     * Redraws every operation fence from the list cached by OperationFenceTrackManager. If no list
     * is cached, the method returns and any existing fence shapes stay on the map.
     */
    public void showOperationFence() {
        FenceInfoList fenceList = OperationFenceTrackManager.getInstance().getFenceInfoList();
        if (fenceList == null) {
            return;
        }
        clearFencePolygons();
        // One list is reused for all fences, so it must be emptied after each fence is drawn.
        List<LatLng> fence = new ArrayList<>();
        List<FenceInfo> list = fenceList.getFenceInfos();
        for (FenceInfo fenceInfo : list) {
            for (BikeLatLng bikeLatLng : fenceInfo.getCoordinates()) {
                fence.add(new LatLng(bikeLatLng.getLatitude(), bikeLatLng.getLongitude()));
            }
            drawFencePolygon(fence);
            // drawFencePolygon appends the first point to this list to close the outline, so
            // without this clear the next fence would start with the previous fence's points.
            fence.clear();
        }
    }

    /**
     * Draws one fence as a filled polygon plus a dotted outline. Empty or null coordinates draw
     * nothing.
     */
    private void drawFencePolygon(List<LatLng> coordinates) {
        if (coordinates == null || coordinates.size() == 0) {
            return;
        }

        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(coordinates);
        // The polygon stroke uses the clear colour, so the visible border comes from the dotted
        // polyline. The fill is tinted only when the zoom is 14 or less at draw time; a higher
        // zoom gives a clear fill.
        polygonOptions.strokeWidth(5 * 3)
                .strokeColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.clear))
                .fillColor(ContextCompat.getColor(CtxHelper.getApp(), aMap.getCameraPosition().zoom <= 14f ? R.color.main_color_alpha20 : R.color.clear));
        Polygon polygon = aMap.addPolygon(polygonOptions);
        fencePolygons.add(polygon);

        // Closes the outline by repeating the first point, so four corners become five points and
        // the dotted line returns to its start. This changes the caller's list.
        coordinates.add(coordinates.get(0));
        polyline = aMap.addPolyline(new PolylineOptions()
                .addAll(coordinates)
                .width(8f)
                .color(ContextCompat.getColor(CtxHelper.getApp(), R.color.main_color))
                .setDottedLine(true));
        fencePolylines.add(polyline);
    }

    /**
     * Removes all fence polygons and outlines. The outlines are removed only inside the non-empty
     * check, which works because both lists are always filled together.
     */
    public void clearFencePolygons() {
        if (fencePolygons != null && fencePolygons.size() != 0) {
            for (Polygon polygon: fencePolygons) {
                polygon.remove();
            }
            this.fencePolygons.clear();
            for (Polyline line : fencePolylines) {
                line.remove();
            }
            fencePolylines.clear();
        }
    }

    /**
     * Removes every cabinet marker from the map and from the list.
     */
    public void clearMarker(){
        if(markers != null && markers.size() > 0){
            for(Marker marker1 : markers){
                marker1.remove();
            }
            markers.clear();
        }
    }

    /**
     * Removes the marker whose Cabinet id equals the given cabinet's id. Every marker's object
     * must be a Cabinet for this cast to work.
     */
    public void hideClickMarker(Cabinet cabinet){
        for(Marker marker : markers){
            if(((Cabinet)marker.getObject()).getId().equals(cabinet.getId())){
                marker.remove();
                // The break right after removing from the list being iterated is required;
                // continuing the for-each loop would throw ConcurrentModificationException.
                markers.remove(marker);
                break;
            }
        }
    }

    /**
     * Adds a marker for one cabinet the same way as changeBatteryPoints, but without the scale
     * animation and without removing other markers. A cabinet without coordinates is skipped with
     * no toast.
     */
    public void showClickMarker(Cabinet cabinet){
        BikeLatLng bikeLatLng = cabinet.getCoordinate();
        if (bikeLatLng != null) {
            LatLng latLng = new LatLng(bikeLatLng.getLatitude(), bikeLatLng.getLongitude());
            cabinetLatLngs.add(latLng);
            LayoutInflater inflater = LayoutInflater.from(CtxHelper.getApp());
            View view = inflater.inflate(R.layout.map_cabinet_maker, null);
            TextView tvQuantity = view.findViewById(R.id.tv_quantity);
            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            if (cabinet.getFullNum() > 0) {
                ivIcon.setImageResource(R.mipmap.homepage_livewires_electriccabinet);
            } else {
                ivIcon.setImageResource(R.mipmap.homepage_noelectricity_electriccabinet);
            }
            tvQuantity.setText(String.valueOf(cabinet.getFullNum()));
            MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.
                    defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                    .icon(BitmapDescriptorFactory.fromView(view)).position(latLng)
                    .snippet(null).draggable(true);
            Marker marker = mView.getAmap().addMarker(markerOptions);
            marker.setObject(cabinet);
            markers.add(marker);
        }
    }

    /**
     * Refreshes the exclusive user info through the ExclusiveUserAccount singleton. The model is
     * not used here; its null check only stops the call after onDestroy.
     */
    public void refreshExclusiveUserInfo() {
        if (null == model) {
            return;
        }
        ExclusiveUserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber() {
            @Override
            public void onNext(Object o) {
                handleUserInfo((RespResult<ExclusiveUserInfo>) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            /**
             * 处理用户信息刷新请求回调
             */
            private void handleUserInfo(RespResult<ExclusiveUserInfo> result) {
                // The response status is not checked; the view is updated whenever data is
                // present.
                if (result != null && result.getData() != null) {
                    mView.refreshExclusiveUserInfo(result.getData());
                }
            }
        });
    }

    /**
     * 基础配置接口
     */
    public void requestConfigBase() {
        // The base config is saved to AppBaseConfigManager only on status 0, and the view is not
        // called.
        if (null == model) {
            return;
        }
        model.configInfo(BaseParamManager.fillParams(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleConfigInfo((RespResult<ConfigInfo>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }

                    private void handleConfigInfo(RespResult<ConfigInfo> result) {
                        if (result != null && result.getStatus() == 0) {
                            AppBaseConfigManager.getInstance().saveData(result.getData());
                        }
                    }
                });
    }

    /**
     * 设置倒计时
     */
    public void timerDown(final int id, int time) {
        // Any earlier countdown is disposed first, so only one timer runs at a time.
        stopTimerCountDownSubscription();
        this.countDown = time;
        // Example with time 3: the ticks at 1, 2 and 3 s bring countDown to 0, and the tick at 4 s
        // stops the timer and calls timeOut(id). So timeOut comes time + 1 seconds after the
        // start.
        Observable
                .interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The disposable is stored here rather than in addSubscribe so the
                        // countdown can be cancelled on its own.
                        timerDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        if (countDown > 0) {
                            countDown--;
                        } else {
                            stopTimerCountDownSubscription();
                            mView.timeOut(id);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(e.getCause() + ":::" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 取消倒计时
     */
    public void stopTimerCountDownSubscription() {
        // Does nothing when no timer is running, so it is safe to call more than once.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }
}
