/*
 * Fetches the subscribed bike's data through the model and draws one ride order on an AMap. Each
 * request method builds a parameter map and runs the model's call on the io scheduler. Results
 * arrive on the main thread, and the view receives either the response data or null when the
 * status fails or an error occurs. setMapInfo scans an order's operation records and pairs pause
 * and resume points into pause markers. It then joins the start, track and end coordinates into
 * one polyline and fits the camera to it. setAMap must supply the map before any drawing runs, and
 * addTimeBundleMarker later reads the records that this drawing attached to markers.
 */
package com.evmera.subscribe.mvp.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.DisplayUtil;
import com.evmera.pay.net.ParamManager;
import com.evmera.subscribe.R;
import com.evmera.subscribe.bean.BikeOperationsInfo;
import com.evmera.subscribe.bean.BikeOrderDetailInfo;
import com.evmera.subscribe.bean.CoordinateBean;
import com.evmera.subscribe.bean.MySubscribeBike;
import com.evmera.subscribe.bean.MySubscribeCard;
import com.evmera.subscribe.bean.MySubscribeIncome;
import com.evmera.subscribe.bean.MySubscribeInfo;
import com.evmera.subscribe.bean.SubscribeBikeDetail;
import com.evmera.subscribe.bean.SubscribeBikeTrack;
import com.evmera.subscribe.mvp.model.ISubscribeBikeInfoModel;
import com.evmera.subscribe.mvp.model.impl.SubscribeBikeInfoModel;
import com.evmera.subscribe.mvp.view.ISubscribeBikeView;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscribeBikeInfoPresenter extends BasePresenter<ISubscribeBikeView> {

    /**
     * Set to null in onDestroy; every request method checks it first, so a call made after
     * destruction sends nothing.
     */
    private ISubscribeBikeInfoModel model;

    public SubscribeBikeInfoPresenter(ISubscribeBikeView view) {
        super(view);
        model = new SubscribeBikeInfoModel();
        // Marker icons are scaled to a square of this many pixels, 40 dp converted for the device
        // screen.
        iconSize = DisplayUtil.dip2px(CtxHelper.getApp(), 40f);
    }

    /**
     * Must be called before setMapInfo or addTimeBundleMarker, because the drawing methods use
     * aMap without a null check.
     */
    public void setAMap(AMap aMap) {
        this.aMap = aMap;
    }

    /**
     * 获取租赁单车的信息
     */
    public void subscribeBikeInfo() {
        // model is null only after onDestroy, so a late call returns without a request or a view
        // callback.
        if (null == model) {
            return;
        }
        // Parameters come from ParamManager.fillParams of the pay package, while the income and
        // card requests use BaseParamManager.fillParams.
        Map<String, String> params = ParamManager.fillParams(null);
        // The call runs on the io scheduler, and its callbacks are delivered on the Android main
        // thread so they can touch the view directly.
        model.subscribeBikeInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        // The cast is unchecked; the model's observable is expected to emit a
                        // RespResult of MySubscribeBike.
                        handleBikeInfoResult((RespResult<MySubscribeBike>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Null on error is the same signal that handleBikeInfoResult sends on a
                        // non-success status, so the view treats null as failure.
                        mView.showSubscribeBikeInfo(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each request hands its disposable to addSubscribe as soon as the
                        // subscription starts.
                        addSubscribe(d);
                    }
                });
    }

    private void handleBikeInfoResult(RespResult<MySubscribeBike> result) {
        // A success status with null data also reaches the view as null, so the view cannot tell
        // it apart from a failure.
        if (null == result || result.getStatus() != ErrorCode.kSuccess.getCode()) {
            mView.showSubscribeBikeInfo(null);
            return;
        }
        MySubscribeBike scanSubscribeBike = result.getData();
        mView.showSubscribeBikeInfo(scanSubscribeBike);
    }

    /**
     * 获取租赁单车订阅相关信息
     */
    public void subscribeInfo() {
        if (null == model) {
            return;
        }
        Map<String, String> params = ParamManager.fillParams(null);
        model.subscribeInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        handleSubscribeInfoResult((RespResult<MySubscribeInfo>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error sends null to showSubscribeRentInfo, the same as a non-success
                        // status in handleSubscribeInfoResult.
                        mView.showSubscribeRentInfo(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    private void handleSubscribeInfoResult(RespResult<MySubscribeInfo> result) {
        if (null == result || result.getStatus() != ErrorCode.kSuccess.getCode()) {
            mView.showSubscribeRentInfo(null);
            return;
        }
        MySubscribeInfo scanSubscribeInfo = result.getData();
        mView.showSubscribeRentInfo(scanSubscribeInfo);
    }

    /**
     * 获取租赁单车信息
     */
    public void subscribeBikeDetail(String id) {
        if (null == model) {
            return;
        }
        // The capacity of 9 only sizes the map; BaseParamManager.token receives a map that holds
        // just the id.
        Map<String, String> params = new HashMap<>(9);
        params.put("id", id);
        model.subscribeBikeDetail(BaseParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        handleBikeDetailResult((RespResult<SubscribeBikeDetail>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error sends null to showSubscribeBikeDetail.
                        mView.showSubscribeBikeDetail(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });

    }

    private void handleBikeDetailResult(RespResult<SubscribeBikeDetail> result) {
        if (null == result || result.getStatus() != ErrorCode.kSuccess.getCode()) {
            mView.showSubscribeBikeDetail(null);
            return;
        }
        SubscribeBikeDetail subscribeBikeItem = result.getData();
        mView.showSubscribeBikeDetail(subscribeBikeItem);
    }

    /**
     * 获取租赁用户与单车路径
     */
    public void subscribeBikeTracks(String id) {
        if (null == model) {
            return;
        }
        // The same id-only map as the detail request, passed through BaseParamManager.token.
        Map<String, String> params = new HashMap<>(9);
        params.put("id", id);
        model.subscribeBikeTracks(BaseParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        handleBikeTracksResult((RespResult<SubscribeBikeTrack>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error sends null to showSubscribeBikeTracks.
                        mView.showSubscribeBikeTracks(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    private void handleBikeTracksResult(RespResult<SubscribeBikeTrack> result) {
        if (null == result || result.getStatus() != ErrorCode.kSuccess.getCode()) {
            mView.showSubscribeBikeTracks(null);
            return;
        }
        SubscribeBikeTrack subscribeBikeTrack = result.getData();
        mView.showSubscribeBikeTracks(subscribeBikeTrack);
    }

    /**
     * 获取租赁用户历史订单详情
     *
     * @param orderId 用户租赁的id
     */
    public void subscribeBikeOrderDetails(String id, String orderId) {
        if (null == model) {
            return;
        }
        // The map carries both id and orderId; the capacity of 10 is only a sizing hint.
        Map<String, String> params = new HashMap<>(10);
        params.put("id", id);
        params.put("orderId", orderId);
        model.subscribeBikeOrderDetails(BaseParamManager.token(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        handleBikeOrderDetailsResult((RespResult<BikeOrderDetailInfo>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null from this path or from handleBikeOrderDetailsResult is what the
                        // view receives instead of an order to hand to setMapInfo.
                        mView.showBikeOrderDetails(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    private void handleBikeOrderDetailsResult(RespResult<BikeOrderDetailInfo> result) {
        if (null == result || result.getStatus() != ErrorCode.kSuccess.getCode()) {
            mView.showBikeOrderDetails(null);
            return;
        }
        BikeOrderDetailInfo orderDetailInfo = result.getData();
        mView.showBikeOrderDetails(orderDetailInfo);
    }

    /**
     * 获取收入
     */
    public void subscribeIncome() {
        if (null == model) {
            return;
        }
        // This request and blackGoldCardInfo fill their parameters through BaseParamManager rather
        // than the pay ParamManager.
        Map<String, String> params = BaseParamManager.fillParams(null);
        model.subscribeIncome(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        handleIncomeResult((RespResult<MySubscribeIncome>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.showIncome(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    private void handleIncomeResult(RespResult<MySubscribeIncome> result) {
        if (null == result || result.getStatus() != ErrorCode.kSuccess.getCode()) {
            mView.showIncome(null);
            return;
        }
        MySubscribeIncome income = result.getData();
        mView.showIncome(income);
    }

    /**
     * 获取黑金卡的信息
     */
    public void blackGoldCardInfo() {
        if (null == model) {
            return;
        }
        Map<String, String> params = BaseParamManager.fillParams(null);
        model.blackGoldCardInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber() {
                    @Override
                    public void onNext(Object value) {
                        handleBlackGoldCardResult((RespResult<MySubscribeCard>) value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error sends null to showBlackGoldCardInfo.
                        mView.showBlackGoldCardInfo(null);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    private void handleBlackGoldCardResult(RespResult<MySubscribeCard> result) {
        if (null == result || result.getStatus() != ErrorCode.kSuccess.getCode()) {
            mView.showBlackGoldCardInfo(null);
            return;
        }
        MySubscribeCard subscribeCard = result.getData();
        mView.showBlackGoldCardInfo(subscribeCard);
    }

    private AMap aMap;
    /**
     * setMapInfo fills these from the type 1 and type 4 records and puts them at the ends of the
     * polyline; as fields they keep their values after setMapInfo returns.
     */
    private CoordinateBean startCoordinate, endCoordinate;
    /**
     * Holds a type 2 record until a matching type 3 arrives; it is cleared when a pair forms, and
     * otherwise a later type 2 replaces it.
     */
    private BikeOperationsInfo pauseInfo;
    /**
     * The single time bubble currently on the map, or null when none is shown.
     */
    private Marker timeBundleMarker;
    private int iconSize;

    /**
     * Does nothing for a null order. Pause markers are added during the scan, then the polyline
     * with its start and end markers, and the camera moves last.
     */
    public void setMapInfo(BikeOrderDetailInfo orderDetailInfo) {
        if (null != orderDetailInfo) {
            // Collects the type 1 and type 4 records, which drawTrack later attaches to the start
            // and end markers.
            List<BikeOperationsInfo> showOperationList = new ArrayList<>(); //需要显示时间气泡的点
            if (null != orderDetailInfo.getOperations() && orderDetailInfo.getOperations().size() > 0) {
                for (BikeOperationsInfo info : orderDetailInfo.getOperations()) {
                    if (info.getType() == 1) {
                        startCoordinate = info.getCoordinate();
                        showOperationList.add(info);
                    } else if (info.getType() == 4) {
                        endCoordinate = info.getCoordinate();
                        showOperationList.add(info);
                    } else if (info.getType() == 2) {
                        pauseInfo = info;
                    } else if (info.getType() == 3) {
                        // A type 3 closes the pending pause only when both latitudes convert to
                        // the same string, for example 30.12345 and 30.12345. Longitude is not
                        // compared. A different latitude leaves this type 3 unused and the pause
                        // still pending.
                        if (null != pauseInfo && String.valueOf(pauseInfo.getCoordinate().getLatitude()).equalsIgnoreCase(String.valueOf(info.getCoordinate().getLatitude()))) {
                            // The resume record's addTime is replaced by two lines: the pause-time
                            // text with the pause's time, a newline, then the resume-time text
                            // with the resume's own time. addTimeBundleMarker later shows this
                            // text.
                            info.setAddTime(StringHelper.ls(R.string.subscribe_order_pause_time, pauseInfo.getAddTime() + "\n" + StringHelper.ls(R.string.subscribe_order_resume_time, info.getAddTime())));
                            // Type 5 marks a merged pause/resume record, and addTimeBundleMarker
                            // uses it to choose the taller bubble anchor.
                            info.setType(5);
                            addPauseMarker(info);
                            // Clearing the pause stops the same pause from pairing with a second
                            // type 3.
                            pauseInfo = null;
                        }
                    }
                }
            }

            List<CoordinateBean> polyLines;
            if (null != orderDetailInfo.getTracks() && orderDetailInfo.getTracks().size() > 0) {
                // The order's own track list is used and receives the start at index 0 and the end
                // at its tail, so tracks [T1, T2] with both ends set become [start, T1, T2, end].
                polyLines = orderDetailInfo.getTracks();
                if (null != startCoordinate) {
                    polyLines.add(0, startCoordinate);
                }
                if (null != endCoordinate) {
                    polyLines.add(polyLines.size(), endCoordinate);
                }
            } else {
                // Without tracks the line has at most two points; with neither end set it is
                // empty, and drawTrack adds no markers or camera move.
                polyLines = new ArrayList<>();
                if (null != startCoordinate) {
                    polyLines.add(0, startCoordinate);
                }
                if (null != endCoordinate) {
                    polyLines.add(polyLines.size(), endCoordinate);
                }
            }

            drawTrack(polyLines, showOperationList);
        }
    }

    /**
     * Needs aMap. The merged type 5 record is attached to the marker so addTimeBundleMarker can
     * read it back from that marker.
     */
    private void addPauseMarker(BikeOperationsInfo info) {
        Marker marker = aMap.addMarker(createMarkerOptions(R.drawable.ic_ride_pause, new LatLng(info.getCoordinate().getLatitude(), info.getCoordinate().getLongitude())));
        marker.setObject(info);
    }

    private void drawTrack(List<CoordinateBean> polyLines, List<BikeOperationsInfo> showOperationList) {
        List<LatLng> points = new ArrayList<>();
        for (CoordinateBean bean : polyLines) {
            LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
            points.add(latLng);
        }

        //添加路线
        aMap.addPolyline(new PolylineOptions()
                .addAll(points)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.path))
                .width(25f));

        // The polyline is added even when points is empty; markers and the camera move follow only
        // when there is at least one point.
        if (points.size() > 0) {
            // Start and end are the first and last points of the line, so with one point both
            // markers sit on the same position.
            LatLng startLatLng = new LatLng(points.get(0).latitude, points.get(0).longitude);
            LatLng endLatLng = new LatLng(points.get(points.size() - 1).latitude, points.get(points.size() - 1).longitude);

            //起点
            Marker startMarker = aMap.addMarker(createMarkerOptions(R.drawable.ic_ride_origin, startLatLng));
            // The start marker is always placed but carries a record only if a type 1 was found.
            // An end marker is created for each type 4 record in the list, all at the last point.
            if (showOperationList.size() > 0) {
                for (BikeOperationsInfo info : showOperationList) {
                    if (info.getType() == 1) {
                        startMarker.setObject(info);
                    } else if (info.getType() == 4) {
                        //终点
                        Marker endMarker = aMap.addMarker(createMarkerOptions(R.drawable.ic_ride_end, endLatLng));
                        endMarker.setObject(info);
                    }
                }
            }

            //缩放地图
            fitCameraToPoints(points);
        }
    }

    /**
     * Decodes the drawable resource, scales it with filtering to an iconSize square, and wraps the
     * scaled bitmap as the marker icon.
     */
    private MarkerOptions createMarkerOptions(int resourceId, LatLng latLng) {
        Bitmap bitmap = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), resourceId);
        Bitmap size = Bitmap.createScaledBitmap(bitmap, iconSize, iconSize, true);
        MarkerOptions options = new MarkerOptions()
                .title("")
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromBitmap(size));
        // Both bitmaps are recycled only after BitmapDescriptorFactory.fromBitmap has built the
        // descriptor from the scaled one.
        bitmap.recycle();
        size.recycle();
        return options;
    }

    /**
     * Reads the record attached to the given marker. A marker with no record returns early, and
     * that includes the bubble itself, because its object is cleared below.
     */
    public void addTimeBundleMarker(Marker clickMarker) {
        final BikeOperationsInfo info = (BikeOperationsInfo) clickMarker.getObject();
        if (null == info) {
            return;
        }
        // An anchor y above 1 places the anchor point below the view's bottom edge. At 1.7 the
        // bubble floats above the position by 0.7 of its own height. The two-line type 5 text uses
        // 1.55, which lifts its taller view by 0.55 of its height.
        float anchorY = 1.7f;
        View view = LayoutInflater.from(CtxHelper.getApp()).inflate(R.layout.map_bundle_marker, null);
        TextView tv_time = view.findViewById(R.id.tv_time);
        if (info.getType() == 5) {
            anchorY = 1.55f;
            tv_time.setText(info.getAddTime());
        } else if (info.getType() == 1 || info.getType() == 4) {
            tv_time.setText(info.getAddTime());
        }

        // The view is rendered into the icon only after its text has been set.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);

        //若已经显示过气泡了则删除
        removeTimeBundleMarker();
        //显示气泡
        LatLng latLng = new LatLng(info.getCoordinate().getLatitude(), info.getCoordinate().getLongitude());
        MarkerOptions options = new MarkerOptions()
                .icon(icon)
                .position(latLng)
                .snippet(null)
                .zIndex(1.0f)
                .anchor(0.5f, anchorY)
                .draggable(false);
        timeBundleMarker = aMap.addMarker(options);
        // With its object cleared, the bubble returns at the null check above if it is ever passed
        // back to this method.
        timeBundleMarker.setObject(null);
    }

    /**
     * Does nothing when no bubble is shown; otherwise it removes the bubble and clears the field,
     * so a second call removes nothing.
     */
    public void removeTimeBundleMarker() {
        if (null != timeBundleMarker) {
            timeBundleMarker.remove();
            timeBundleMarker = null;
        }
    }

    /**
     * Works on a copy of the points with consecutive duplicates dropped, so that a track stuck at
     * one position counts as a single point.
     */
    private void fitCameraToPoints(List<LatLng> polyLines) {
        List<LatLng> newLatLngList = new ArrayList<>();
        if (null != polyLines && polyLines.size() > 0) {
            newLatLngList.addAll(polyLines);
            List<LatLng> sameLatLngList = new ArrayList<>();
            LatLng lastUniqueLatLngObj = null;
            for (LatLng latLngObj : polyLines) {
                // A point is marked when it equals the one just before it. For [A, A, B] only the
                // second A is marked, and the copy keeps [A, B].
                if (lastUniqueLatLngObj != null && (lastUniqueLatLngObj.longitude == latLngObj.longitude && lastUniqueLatLngObj.latitude == latLngObj.latitude)) {
                    sameLatLngList.add(latLngObj);
                }
                lastUniqueLatLngObj = latLngObj;
            }

            if (sameLatLngList.size() > 0) {
                for (LatLng latLngObj : sameLatLngList) {
                    // Each marked point removes one matching entry from the copy, so a run of n
                    // equal points ends up counted once.
                    newLatLngList.remove(latLngObj);
                }
            }
        }

        // Fewer than two distinct points cannot form bounds. One point centers the map on it at
        // zoom 13; an empty list only sets zoom 11 without moving.
        if (1 >= newLatLngList.size()) {
            //只有一个点时 zoom设置更大
            if (newLatLngList.size() == 1) {
                //移动地图到点
                aMap.moveCamera(CameraUpdateFactory.newLatLng(newLatLngList.get(0)));
                aMap.moveCamera(CameraUpdateFactory.zoomTo(13f));
            } else
                aMap.moveCamera(CameraUpdateFactory.zoomTo(11f));
            return;
        }
        LatLng latLngObj0 = newLatLngList.get(0);
        // L and R track the smallest and largest longitude and T and B the latitude, all seeded
        // from the first point. T ends as the smallest latitude and B as the largest.
        double nLastLocLP = latLngObj0.longitude, nLastLocRP = latLngObj0.longitude, nLastLocTP = latLngObj0.latitude, nLastLocBP = latLngObj0.latitude;

        for (LatLng latLngObj : newLatLngList) {
            if (latLngObj.longitude < nLastLocLP) {
                nLastLocLP = latLngObj.longitude;
            }

            if (latLngObj.longitude > nLastLocRP) {
                nLastLocRP = latLngObj.longitude;
            }

            if (latLngObj.latitude < nLastLocTP) {
                nLastLocTP = latLngObj.latitude;
            }

            if (latLngObj.latitude > nLastLocBP) {
                nLastLocBP = latLngObj.latitude;
            }
        }

        // The southwest corner is (min latitude, min longitude) and the northeast is (max
        // latitude, max longitude). Points (30.1, 120.3) and (30.4, 120.1) give bounds from (30.1,
        // 120.1) to (30.4, 120.3), shown with 100 px of padding.
        LatLngBounds newLatLngBounds = new LatLngBounds(new LatLng(nLastLocTP, nLastLocLP), new LatLng(nLastLocBP, nLastLocRP));
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(newLatLngBounds, 100));
        // The view then scrolls vertically by a fifth of the screen height, for example 384 px
        // when getScreenHeight returns 1920; the integer division drops any remainder.
        aMap.moveCamera(CameraUpdateFactory.scrollBy(0, DisplayUtil.getScreenHeight() * 1 / 5));
    }

    @Override
    public void onDestroy() {
        // Clearing the model before the base teardown makes every request method called later
        // return early.
        model = null;
        super.onDestroy();
    }
}
