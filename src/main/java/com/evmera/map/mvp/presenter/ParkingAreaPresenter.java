/*
 * Draws parking zones, operation fences and their markers on an AMap map, and fetches the data for
 * them with RxJava requests whose results come back on the main thread. Zone lists go through
 * parkingZonesListResult and changeBikePoints. Fence lists go through dealWithFenceListResult or
 * zoomToBounds. The nearest-parking query adds its single zone to the zone list already shown.
 * Every polygon, polyline and marker that is drawn is kept in a list or field, so the next redraw
 * can remove it first. setAMap must be called before any drawing, and noParkingMode, set by
 * queryParkingZones, changes the icons, colours and area label of all later drawing.
 */
package com.evmera.map.mvp.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.evmera.account.bean.BikeLatLng;
import com.evmera.account.bean.FenceInfo;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.DisplayUtil;
import com.evmera.map.R;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.FenceInfoList;
import com.evmera.map.bean.NearestParking;
import com.evmera.map.bean.ParkingZones;
import com.evmera.map.controller.OperationFenceTrackManager;
import com.evmera.map.mvp.model.IParkingZonesModel;
import com.evmera.map.mvp.model.impl.ParkingZonesModel;
import com.evmera.map.mvp.view.IParkingAreaView;
import com.evmera.map.net.MapParam;
import com.evmera.map.ui.activity.JourneyingInfoActivity;
import com.evmera.map.ui.activity.MainActivity;
import com.evmera.map.ui.activity.SearchParkingAddressActivity;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class ParkingAreaPresenter extends BasePresenter<IParkingAreaView> {
    /**
     * Zone list last passed to parkingZonesListResult; queryNearestParking appends to this same
     * list object, so the append also reaches the caller's list.
     */
    private List<ParkingZones.ParkingZonesItem> parkingZonesItems;
    /**
     * Markers added by addParkingMarker, in the order they were added; removeParkingMarker removes
     * them all, and queryNearestParking searches them by zone id.
     */
    private final List<Marker> parkingMarkers;
    private IParkingZonesModel parkingZonesModel;
    private AMap aMap;
    private final List<Polygon> parkingZonePolygons;
    private final List<Polyline> parkingZonePolylines;
    private final List<Polygon> fencePolygons;
    private final List<Polyline> fencePolylines;
    /**
     * Id of the first zone marked while the view's context is SearchParkingAddressActivity; it is
     * not reset when markers are cleared.
     */
    private String nearestParkingId;
    /**
     * Distance from the last nearest-parking result that had zone info; it is kept even when the
     * zone already had a marker.
     */
    private int nearestDistance;
    /**
     * Count of markers since the last clear; only the marker added at count 0 gets the area label.
     */
    private int parkingMarkerCount;
    /**
     * The latest nearest-parking subscription, kept apart from the base subscriptions so it can be
     * cancelled on its own.
     */
    private Disposable nearestParkingDisposable;
    private Marker parkDistanceMarker;
    /**
     * Label marker drawn near the first parking marker; at most one exists, because each add
     * removes the previous one.
     */
    private Marker parkingAreaMarker;
    /**
     * Drawable id for parking markers; when it is above zero it replaces the scaled default icons
     * for non-type-1 zones.
     */
    private int smallParkingIconRes;
    /**
     * True when the last zone query used releaseMode 1; it switches to no-parking icons and red
     * overlays and hides the area label.
     */
    private boolean noParkingMode;
    public FenceInfoList mFenceInfoList;
    /**
     * Points of every fence drawn by dealWithFenceListResult, each fence closed by a repeated
     * first point; zoomToBounds uses them for its camera bounds.
     */
    private final List<LatLng> fencePoints;

    /**
     * aMap is not set here; every drawing method dereferences it, so setAMap has to run first.
     */
    public ParkingAreaPresenter(IParkingAreaView mView) {
        super(mView);
        this.parkingMarkers = new ArrayList<>();
        this.parkingZonePolygons = new ArrayList<>();
        this.parkingZonePolylines = new ArrayList<>();
        this.fencePolygons = new ArrayList<>();
        this.fencePolylines = new ArrayList<>();
        this.fencePoints = new ArrayList<>();
        this.parkingMarkerCount = 0;
        this.parkingZonesModel = new ParkingZonesModel();
    }

    /**
     * Replaces all parking markers with one marker per item, and the first of them gets the area
     * label. Type-1 zones always get the scaled no-parking icon. Other zones get
     * smallParkingIconRes at its decoded size when it is set, or otherwise a 40dp icon that is the
     * no-parking icon in noParkingMode and the parking icon when not.
     */
    public void changeBikePoints(List<ParkingZones.ParkingZonesItem> bikeInfos) {
        // Clearing first resets parkingMarkerCount, so the first item of this list gets the area
        // label again.
        removeParkingMarker();
        BitmapDescriptor bitmapDescriptor;

        int size = DisplayUtil.dip2px(CtxHelper.getApp(), 40f);
        if (smallParkingIconRes > 0) {
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(CtxHelper.getApp()
                    .getResources(), smallParkingIconRes));
        } else {
            Bitmap markerIconBefore = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), noParkingMode ? R.drawable.ic_no_parking : R.drawable.homepage_park_icon);
            // The filter flag smooths the scaling, and the original is recycled once the
            // descriptor has been made.
            Bitmap markerIcon = Bitmap.createScaledBitmap(markerIconBefore, size, size, true);
            bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(markerIcon);
            markerIconBefore.recycle();
        }
        // The no-parking descriptor is built on every call, even when the list has no type-1 zone.
        Bitmap markerIconBefore = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), R.drawable.ic_no_parking);
        Bitmap noParkingMarkerIcon = Bitmap.createScaledBitmap(markerIconBefore, size, size, true);
        BitmapDescriptor noParkingBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(noParkingMarkerIcon);
        markerIconBefore.recycle();
        for (ParkingZones.ParkingZonesItem bikeInfo : bikeInfos) {
            //type: 1 禁停区
            if (1 == bikeInfo.getType()) {
                addParkingMarker(bikeInfo, noParkingBitmapDescriptor);
            } else {
                addParkingMarker(bikeInfo, bitmapDescriptor);
            }
        }
        noParkingMarkerIcon.recycle();

    }

    /**
     * Stores the list and redraws every zone overlay from it. One coordinate buffer is reused for
     * all items and cleared after each draw. drawParkingZoneOverlay appends the closing point to
     * that buffer, so the clear keeps points from leaking into the next zone.
     */
    public void parkingZonesListResult(List<ParkingZones.ParkingZonesItem> parkingZonesItems) {
        this.parkingZonesItems = parkingZonesItems;
        clearParkingZoneOverlays();
        List<LatLng> coordinatesList = new ArrayList<>();
        for (ParkingZones.ParkingZonesItem item : parkingZonesItems) {
            // A zone with null coordinates gets no overlay, but it stays in the stored list. A
            // zone with an empty coordinate list still gets an empty polygon and no border.
            if (item.getCoordinates() == null) continue;
            for (BikeLatLng bikeLatLng : item.getCoordinates()) {
                coordinatesList.add(new LatLng(bikeLatLng.getLatitude(), bikeLatLng.getLongitude()));
            }
            drawParkingZoneOverlay(coordinatesList, item.getType());
            coordinatesList.clear();
        }
    }

    /**
     * Removes the old fence overlays and points before any check. A null list, or a config that
     * does not turn on city limits, therefore leaves no fences and an empty fencePoints.
     */
    public void dealWithFenceListResult(FenceInfoList fenceInfoList) {
        this.mFenceInfoList = fenceInfoList;
        clearFenceOverlays();
        this.fencePoints.clear();
        if (mFenceInfoList != null
                && AppBaseConfigManager.getInstance().getmAppBaseConfigInfo() != null
                && AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo() != null
                && AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().issShowCityLimits()) { //城市是否包含电子围栏
            // Only the first list that arrives while the manager is empty is cached, so
            // showOperationFence keeps drawing that list even after later results.
            if (OperationFenceTrackManager.getInstance().isEmpty()) {
                OperationFenceTrackManager.getInstance().setFenceInfoList(fenceInfoList);
            }
            List<LatLng> fenceInfoItemLatLngs = new ArrayList<>();
            for (FenceInfo fenceInfoList1 : mFenceInfoList.getFenceInfos()) {
                for (BikeLatLng bikeLatLng : fenceInfoList1.getCoordinates()) {
                    fenceInfoItemLatLngs.add(new LatLng(bikeLatLng.getLatitude(), bikeLatLng.getLongitude()));
                }
                drawFenceOverlay(fenceInfoItemLatLngs);
                // The points are copied after drawFenceOverlay has appended the closing point, so
                // each non-empty fence adds its size plus one. For example, two four-point fences
                // give ten points.
                fencePoints.addAll(fenceInfoItemLatLngs);
                fenceInfoItemLatLngs.clear();
            }
        }
    }

    /**
     * Draws the fences, then moves the camera to fit every fence point with 25 px of padding.
     * Nothing moves when no fence was drawn.
     */
    public void zoomToBounds(FenceInfoList fenceInfoList) {
        dealWithFenceListResult(fenceInfoList);
        if (fencePoints == null || fencePoints.isEmpty())
            return;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int size = fencePoints.size();
        for (int i = 0; i < size; i++) {
            LatLng temp = fencePoints.get(i);
            builder.include(temp);
        }

        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 25), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                // The fence fill is picked from the zoom level at draw time, so the fences are
                // drawn again once the camera has reached its final zoom. The event is posted only
                // when the animation finishes; a cancelled animation posts nothing.
                dealWithFenceListResult(fenceInfoList);
                EventBus.getDefault().post(new EventMessage<>(17));
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Shows one floating distance label at latLng. anchorY comes from the caller and sets how far
     * the label sits above the point. At zIndex 1 the label draws above the parking markers, which
     * use 0.
     */
    public void addParkDistanceMarket(LatLng latLng, int distance, float anchorY) {
        View markerViewLayout = View.inflate(CtxHelper.getApp(), R.layout.view_park_distance_infowindow, null);
        TextView tvParkDistance = markerViewLayout.findViewById(R.id.tv_park_distance);
        tvParkDistance.setText(StringHelper.ls(R.string.map_bike_distance, distance));

        // The view is turned into a bitmap before the old label is removed, so a failed inflate
        // leaves the old label in place.
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerViewLayout);
        removeParkDistanceMarket();
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(bitmapDescriptor)
                .position(latLng)
                .zIndex(1)
                .anchor(0.5f, anchorY)
                .draggable(false);
        parkDistanceMarker = aMap.addMarker(markerOptions);
        // It carries no zone item, so it never matches the instanceof check that parking markers
        // pass.
        parkDistanceMarker.setObject(null);
    }

    public void removeParkDistanceMarket() {
        if (parkDistanceMarker != null) {
            parkDistanceMarker.remove();
            parkDistanceMarker = null;
        }
    }

    public void removeParkingAreaMarker() {
        if (parkingAreaMarker != null) {
            parkingAreaMarker.remove();
            parkingAreaMarker = null;
        }
    }

    /**
     * The area label is removed only when the context is JourneyingInfoActivity or MainActivity.
     * In SearchParkingAddressActivity it stays until addParkingAreaMarker replaces it.
     */
    public void removeParkingMarker() {
        if (mView != null)
            if (mView.getCtx() instanceof JourneyingInfoActivity || mView.getCtx() instanceof MainActivity) {
                removeParkingAreaMarker();
            }
        parkingMarkerCount = 0;
        for (Marker marker : parkingMarkers) {
            marker.remove();
        }
        parkingMarkers.clear();
    }

    /**
     * Cancels only the newest nearest-parking request. Other requests are tracked through
     * addSubscribe alone.
     */
    public void disposeNearestParkingDisposable() {
        if (nearestParkingDisposable != null && !nearestParkingDisposable.isDisposed()) {
            nearestParkingDisposable.dispose();
        }
    }

    public int getNearestDistance() {
        return nearestDistance;
    }

    public String getNearestParkingId() {
        return nearestParkingId;
    }

    /**
     * Uses the nearest-parking endpoint with an empty parking id, only to pass the returned city
     * id to the view. Errors go to the base handler alone.
     */
    public void queryCityId(LatLng latLng, String cityId, boolean isTapDone) {
        if (parkingZonesModel == null) return;

        parkingZonesModel.queryNearestParkingZones(MapParam.nearestParkingZones(latLng, cityId, ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<NearestParking>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<NearestParking> result) {
                        if (mView != null && result.getData() != null) {
                            mView.getCityId(result.getData().getCityId(), isTapDone);
                        }
                    }
                });
    }

    /**
     * Finds the nearest parking zone and makes sure it has a marker. It hands that marker, or null
     * when there is no result, to the view.
     */
    public void queryNearestParking(LatLng latLng, String addressRegionId, String parkingId, boolean isTapDone) {
        if (parkingZonesModel == null) return;

        parkingZonesModel.queryNearestParkingZones(MapParam.nearestParkingZones(latLng, addressRegionId, parkingId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<NearestParking>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Loading is hidden on failure as well as on success, so the view is not
                        // left waiting.
                        if (mView != null)
                            mView.hideLoading();
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                        // A later call overwrites this field, so disposeNearestParkingDisposable
                        // can then cancel only the newest request.
                        nearestParkingDisposable = d;
                    }

                    @Override
                    public void onNext(@NotNull RespResult<NearestParking> result) {
                        if (mView == null) return;
                        mView.hideLoading();
                        if (result.getData() != null && result.getData().getNearestParkingInfo() != null) {
                            //判断nearestParking是否在已有停车点里面，存在则不添加
                            Marker nearestParkingMarker = null;
                            // Zone ids are compared against the items attached to the existing
                            // markers. A match reuses that marker, so the same zone is never drawn
                            // twice.
                            for (Marker parkingMarker : parkingMarkers) {
                                if (parkingMarker.getObject() instanceof ParkingZones.ParkingZonesItem) {
                                    ParkingZones.ParkingZonesItem parkingZonesItem = (ParkingZones.ParkingZonesItem) parkingMarker.getObject();
                                    if (parkingZonesItem.getId().equals(result.getData().getNearestParkingInfo().getId())) {
                                        nearestParkingMarker = parkingMarker;
                                        break;
                                    }
                                }
                            }
                            nearestDistance = result.getData().getDistance();
                            if (nearestParkingMarker == null) {
                                if (parkingZonesItems == null) {
                                    parkingZonesItems = new ArrayList<>();
                                }
                                // The nearest zone is appended to the current zone list and all
                                // zone overlays are redrawn, so its outline appears with the
                                // others.
                                parkingZonesItems.add(result.getData().getNearestParkingInfo());
                                parkingZonesListResult(parkingZonesItems);
                                int size = DisplayUtil.dip2px(CtxHelper.getApp(), 40f);
                                Bitmap markerIconBefore = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), R.drawable.homepage_park_icon);
                                Bitmap markerIcon = Bitmap.createScaledBitmap(markerIconBefore, size, size, true);
                                BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(markerIcon);
                                // This marker always uses the default parking icon at 40dp,
                                // whatever smallParkingIconRes or noParkingMode is. If no markers
                                // exist yet, it also takes the area label.
                                nearestParkingMarker = addParkingMarker(result.getData().getNearestParkingInfo(), bitmapDescriptor);
                                markerIconBefore.recycle();
                                markerIcon.recycle();
                            }
                            mView.getCityId(result.getData().getCityId(), isTapDone);
                            mView.getNearestPark(nearestParkingMarker);
                        } else {
                            // No zone info is sent as a null marker, so the view can tell that no
                            // nearest parking was found.
                            mView.getNearestPark(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Loads the zones around latLng and redraws both overlays and markers. releaseMode 1 sets
     * noParkingMode before anything else, so even the early return below changes how later drawing
     * looks.
     */
    public void queryParkingZones(LatLng latLng, String addressRegionId, String addrStr, double radius, int releaseMode, boolean isTapDone) {
        this.noParkingMode = releaseMode == 1;
        // Without a region id no request is sent; the loading indicator is hidden and the
        // bike/parking control is turned back on.
        if (StringHelper.isEmpty(addressRegionId)) {
            mView.hideMarkerLoading();
            mView.setBikeOrParkingAreaEnable(true);
            return;
        }
        if (parkingZonesModel == null) return;
        // The control stays off while the request runs and is turned back on in both onNext and
        // onError.
        mView.setBikeOrParkingAreaEnable(false);
        parkingZonesModel.queryParkingZones(MapParam.parkingZones(latLng, addressRegionId, addrStr, radius, releaseMode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<ParkingZones>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.hideMarkerLoading();
                        mView.setBikeOrParkingAreaEnable(true);
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<ParkingZones> result) {
                        mView.setBikeOrParkingAreaEnable(true);
                        boolean isNeedShowSearchParkView = true;
                        // A null body, a null list or an empty list all count as no zones, and the
                        // view is told to show its search panel.
                        if (result.getData() == null || result.getData().getParkingZonesItem() == null || result.getData().getParkingZonesItem().isEmpty()) {
                            isNeedShowSearchParkView = true;
                        } else {
                            isNeedShowSearchParkView = false;
                        }
                        mView.searchAddressQueryParkArea(isNeedShowSearchParkView);
                        // When there are no zones an empty list is drawn, so old overlays and
                        // markers are cleared instead of staying on the map.
                        List<ParkingZones.ParkingZonesItem> zones = isNeedShowSearchParkView
                                ? new ArrayList<ParkingZones.ParkingZonesItem>() : result.getData().getParkingZonesItem();
                        parkingZonesListResult(zones);
                        changeBikePoints(zones);
                        if (result.getData() != null) {
                            // Appending an empty string turns the city id into text for both view
                            // callbacks.
                            mView.getCityId(result.getData().getCityId() + "", isTapDone);
                            mView.refreshCityRequestFence(result.getData().getCityId() + "");
                        }
                        mView.hideMarkerLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Passes the bike data to the view as it is, even when it is null. Only a request error calls
     * fetchFailed.
     */
    public void getBikeDetails(String bikeNo) {
        if (parkingZonesModel == null) return;
        parkingZonesModel.bikeDetails(MapParam.bikeDetails(bikeNo)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Bike>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.fetchFailed();
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<Bike> result) {
                        mView.getBikeDetailsSuccess(result.getData());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The flag picks between fitting the camera to the fences and only drawing them. This
     * subscriber does not override onError, so failures go to the base handler alone.
     */
    public void queryFenceList(String cityId, boolean isZoomToBounds) {
        if (parkingZonesModel == null) return;
        parkingZonesModel.fenceList(MapParam.onlyCityId(cityId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<FenceInfoList>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<FenceInfoList> result) {
                        if (isZoomToBounds) {
                            zoomToBounds(result.getData());
                        } else {
                            dealWithFenceListResult(result.getData());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the internal list itself, so its contents change on the next fence redraw.
     */
    public List<LatLng> getFencePolygonsLatLngList() {
        return fencePoints;
    }

    /**
     * Adds one zone marker at the zone's centre, attaches the item so it can be found later, and
     * plays a 300 ms scale-in from zero to full size. It needs a non-null centre location and a
     * set aMap.
     */
    private Marker addParkingMarker(ParkingZones.ParkingZonesItem parkingZonesItem, BitmapDescriptor bitmapDescriptor) {
        LatLng latLng = new LatLng(parkingZonesItem.getCenterLocation().getLatitude(), parkingZonesItem.getCenterLocation().getLongitude());
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(bitmapDescriptor)
                .position(latLng)
                .setInfoWindowOffset(DisplayUtil.dip2px(CtxHelper.getApp(), 25f), DisplayUtil.dip2px(CtxHelper.getApp(), 15f))
                .draggable(false)
                .zIndex(0);

        Marker addMarker = aMap.addMarker(markerOptions);
        addMarker.setObject(parkingZonesItem);
        //只为第一个停车点绘制停车区标记
        if (parkingMarkerCount == 0) {
            if (mView.getCtx() instanceof JourneyingInfoActivity || mView.getCtx() instanceof MainActivity) {
                addParkingAreaMarker(addMarker.getPosition(), false);
            } else if (mView.getCtx() instanceof SearchParkingAddressActivity) {
                nearestParkingId = parkingZonesItem.getId();
                addParkingAreaMarker(addMarker.getPosition(), true);
            }
        }
        // The count rises for every marker, so later calls skip the label until
        // removeParkingMarker resets it.
        parkingMarkerCount++;

        ScaleAnimation scaleAnimation = new ScaleAnimation(0f, 1, 0, 1);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        scaleAnimation.setDuration(300);
        addMarker.setAnimation(scaleAnimation);
        parkingMarkers.add(addMarker);
        addMarker.startAnimation();
        return addMarker;
    }

    /**
     * Draws the single text label for the first parking marker. In noParkingMode the old label is
     * removed and no new label is drawn.
     */
    private void addParkingAreaMarker(LatLng latLng, boolean isNearestParking) {
        if (noParkingMode) {
            removeParkingAreaMarker();
            return;
        }
        View markerViewLayout = View.inflate(CtxHelper.getApp(), R.layout.view_marker_info_window, null);
        if (isNearestParking) {
            ((TextView) markerViewLayout.findViewById(R.id.tv_marker_point)).setText(R.string.map_nearest_parking_area);
        } else {
            ((TextView) markerViewLayout.findViewById(R.id.tv_marker_point)).setText(R.string.map_parking_area);
        }
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(markerViewLayout);
        removeParkingAreaMarker();
        MarkerOptions markerOptions = new MarkerOptions()
                .icon(bitmapDescriptor)
                .position(latLng)
                .zIndex(1)
                .anchor(-0.1f, 2.8f)
                .draggable(false);
        parkingAreaMarker = aMap.addMarker(markerOptions);
        parkingAreaMarker.setObject(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeNearestParkingDisposable();
        parkingZonesModel = null;
    }

    /**
     * Draws one zone as a filled polygon and a dotted border. No-parking zones, and all zones in
     * noParkingMode, get a red fill and red border. Other zones get the parking fill and a clear
     * border. The stroke colour is clear, so only the dotted polyline can show an edge.
     */
    private void drawParkingZoneOverlay(List<LatLng> list, int type) {
        PolygonOptions parkingZonePolygonOptions = new PolygonOptions();
        parkingZonePolygonOptions.addAll(list);
        int polygonFillColor;
        if (noParkingMode || 1 == type) {
            polygonFillColor = R.color.red_alpha33;
        } else {
            polygonFillColor = R.color.parking_area_color_alpha18;
        }
        parkingZonePolygonOptions.strokeWidth(15)
                .strokeColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.clear))
                .fillColor(ContextCompat.getColor(CtxHelper.getApp(), polygonFillColor));
        Polygon parkingZonePolygon = aMap.addPolygon(parkingZonePolygonOptions);
        parkingZonePolygons.add(parkingZonePolygon);
        //闭合虚线边框：将首点追加到末尾

        if (list == null || list.isEmpty()) {
            return;
        }
        // Appending the first point closes the dotted line. This changes the caller's list, and an
        // empty list returns first with only its polygon added.
        list.add(list.get(0));
        int parkingZoneLineColor;

        if (noParkingMode || 1 == type) {
            parkingZoneLineColor = R.color.red;
        } else {
            parkingZoneLineColor = R.color.clear;
        }
        Polyline mPolyline = aMap.addPolyline(new PolylineOptions().addAll(list).width(5).color(ContextCompat.getColor(CtxHelper.getApp(), parkingZoneLineColor)).setDottedLine(true));
        parkingZonePolylines.add(mPolyline);
    }

    /**
     * Draws one fence with a clear stroke and a dotted border in the parking colour. The fill
     * shows only at zoom 14 or below; when zoomed in further the fence is outlined only.
     */
    private void drawFenceOverlay(List<LatLng> list) {

        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(list);
        polygonOptions.strokeWidth(15).strokeColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.clear))
                .fillColor(ContextCompat.getColor(CtxHelper.getApp(), aMap.getCameraPosition().zoom <= 14.0f ? R.color.parking_area_color_alpha20 : R.color.clear));

        Polygon polygon = aMap.addPolygon(polygonOptions);
        fencePolygons.add(polygon);

        //闭合虚线边框：将首点追加到末尾

        if (list == null || list.isEmpty()) {
            return;
        }
        // Closes the border by appending the first point to the caller's list. That extra point is
        // what dealWithFenceListResult then copies into fencePoints.
        list.add(list.get(0));
        Polyline mPolyline = aMap.addPolyline(new PolylineOptions().addAll(list).width(8).color(ContextCompat.getColor(CtxHelper.getApp(), R.color.parking_area_color)).setDottedLine(true));
        fencePolylines.add(mPolyline);
    }

    /**
     * Polylines are removed only inside the polygon branch. This holds because every fence
     * polyline is added after its polygon, so an empty polygon list means no polylines.
     */
    private void clearFenceOverlays() {
        if (fencePolygons != null && !fencePolygons.isEmpty()) {
            for (Polygon polygon : fencePolygons) {
                polygon.remove();
            }
            fencePolygons.clear();
            if (fencePolylines != null && !fencePolylines.isEmpty()) {
                for (Polyline polyline : fencePolylines) {
                    polyline.remove();
                }
                fencePolylines.clear();
            }
        }
    }

    /**
     * Removes the fence polygons but leaves their dotted borders on the map.
     */
    private void clearFencePolygons() {
        if (fencePolygons != null && !fencePolygons.isEmpty()) {
            for (Polygon polygon : fencePolygons) {
                polygon.remove();
            }
            fencePolygons.clear();
        }
    }

    /**
     * Uses the same nesting as clearFenceOverlays: a zone polyline is drawn only after its
     * polygon.
     */
    private void clearParkingZoneOverlays() {
        if (parkingZonePolygons != null && !parkingZonePolygons.isEmpty()) {
            for (Polygon polygon : parkingZonePolygons) {
                polygon.remove();
            }
            parkingZonePolygons.clear();
            if (parkingZonePolylines != null && !parkingZonePolylines.isEmpty()) {
                for (Polyline polyline : parkingZonePolylines) {
                    polyline.remove();
                }
                parkingZonePolylines.clear();
            }
        }
    }

    public void setAMap(AMap aMap) {
        this.aMap = aMap;
    }

    /**
     * A value of zero or below keeps the scaled default icons in changeBikePoints.
     */
    public void setSmallParkingIcon(int smallParkingIconRes) {
        this.smallParkingIconRes = smallParkingIconRes;
    }

    /**
     * Draws from the cached operation fence list, not from the last fence result. Fence polygons
     * and polylines are removed first.
     */
    public void showOperationFence() {
        FenceInfoList fenceInfoList = OperationFenceTrackManager.getInstance().getFenceInfoList();
        if (fenceInfoList != null) {
            // This redraw leaves fencePoints and mFenceInfoList as they are and skips the
            // city-limits check that dealWithFenceListResult applies.
            clearFenceOverlays();
            List<LatLng> fenceInfoItemLatLngs = new ArrayList<>();
            for (FenceInfo fenceInfoList1 : fenceInfoList.getFenceInfos()) {
                for (BikeLatLng bikeLatLng : fenceInfoList1.getCoordinates()) {
                    fenceInfoItemLatLngs.add(new LatLng(bikeLatLng.getLatitude(), bikeLatLng.getLongitude()));
                }
                // Empty coordinate lists are skipped here, so unlike in dealWithFenceListResult
                // they leave no empty polygon.
                drawFenceOverlayIfValid(fenceInfoItemLatLngs);
                fenceInfoItemLatLngs.clear();
            }
        }
    }

    /**
     * Works like drawFenceOverlay, except that an empty list draws neither polygon nor border, so
     * every polygon added here has a matching polyline.
     */
    private void drawFenceOverlayIfValid(List<LatLng> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(list);
        polygonOptions.strokeWidth(15).strokeColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.clear))
                .fillColor(ContextCompat.getColor(CtxHelper.getApp(), aMap.getCameraPosition().zoom <= 14.0f ? R.color.parking_area_color_alpha20 : R.color.clear));

        Polygon polygon = aMap.addPolygon(polygonOptions);
        fencePolygons.add(polygon);

        //闭合虚线边框：将首点追加到末尾
        list.add(list.get(0));
        Polyline mPolyline = aMap.addPolyline(new PolylineOptions().addAll(list).width(8).color(ContextCompat.getColor(CtxHelper.getApp(), R.color.parking_area_color)).setDottedLine(true));
        fencePolylines.add(mPolyline);
    }
}
