/*
 * Shows a map on which the device's location drives a request for nearby cabinets, and tapping a
 * cabinet marker computes and draws a riding route to it. Location fixes come from an
 * AMapLocationClient that starts only after permissions are granted. The first fix draws the
 * location marker and asks the presenter for cabinets around it. Panning the camera far enough
 * from a stored baseline schedules a delayed reload around the new centre. selectedObject,
 * routeOverlay and whether the camera listener is attached are shared by marker clicks, route
 * results and map clicks. A floating fragment, chosen by month-rental mode, shows cabinet info and
 * receives help-sheet choices.
 */
package com.evmera.selfbattery.map.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.welbetia.acp.Acp;
import com.welbetia.acp.AcpListener;
import com.welbetia.acp.AcpOptions;
import com.evmera.account.bean.BikeLatLng;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.contorller.CustomMapStyleManager;
import com.evmera.base.util.FileUtil;
import com.evmera.base.util.IntentUtils;
import com.evmera.util.net.NetUtil;
import com.evmera.base.util.SensorEventHelper;
import com.evmera.base.util.ToastHelper;
import com.evmera.base.view.NormalSheetView;
import com.evmera.common.base.BaseFloatFragment;
import com.evmera.common.bean.ExclusiveUserInfo;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.evmera.selfbattery.map.mvp.presenter.ExclusiveMapPresenter;
import com.evmera.selfbattery.map.mvp.view.IExclusiveMapView;
import com.evmera.selfbattery.map.ui.fragment.ExclusiveMapFragment;
import com.evmera.selfbattery.map.utils.RideRouteOverlay;
import com.evmera.selfbattery.personalcenter.ui.activity.PersonalCenterActivity;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;
import com.evmera.selfbattery.rentbike.ui.fragment.MonthRentalMapFragment;
import com.evmera.util.CtxHelper;
import com.welbetia.library.KLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own location source, camera, click and route-search listener, and presenter view, so
 * map callbacks and presenter results all arrive on this instance.
 */
public class ExclusiveMapActivity extends BaseActivity implements AMapLocationListener, AMap.OnCameraChangeListener, AMap
        .OnMapClickListener, AMap.OnMarkerClickListener, LocationSource, RouteSearch.OnRouteSearchListener, IExclusiveMapView {
    /**
     * Stroke and fill share one translucent colour: alpha 51 of 255 is about 20% opacity.
     */
    private static final int strokeColor = Color.argb(51, 135, 174, 240);
    private static final int fillColor = Color.argb(51, 135, 174, 240);
    private MapView mapView;
    private AMap aMap;
    private UiSettings uiSettings;//地图控件
    private OnLocationChangedListener locationChangedListener;
    private AMapLocationClient locationClient;
    private SensorEventHelper sensorHelper;
    private ExclusiveMapPresenter presenter;
    private Circle circle;
    private Marker locationMarker;
    /**
     * Set by the first successful fix to run one-time setup; later fixes only move the marker.
     * Reset in onDestroy.
     */
    private boolean locationInitialized;
    private LatLng currentLatLng;
    /**
     * Last recorded camera centre, used as the request centre by refreshCab(false) and by the
     * delayed reload; refreshCab(true) nulls it.
     */
    public LatLng mCameraLatLng;
    private BaseFloatFragment floatFragment;
    private RouteSearch routeSearch;
    private RideRouteResult routeResult;
    private boolean drawRoute;
    private RideRouteOverlay routeOverlay;
    /**
     * Object of the marker whose cabinet is selected; other methods cast it to Cabinet.
     * removeRoute clears it only when a route overlay exists.
     */
    private Object selectedObject;

    /**
     * Zoom captured by the first onCameraChange of a movement; 0 means no movement has been seen
     * since the last finish.
     */
    private double lastZoom;
    /**
     * Baseline centre that pan distance is measured from; it moves only on the first finish after
     * a fix or after a pan of at least MIN_MOVE_DISTANCE.
     */
    private LatLng lastCameraLatLng;
    private Marker selectedMarker;
    /**
     * Delayed cabinet reload; a new camera movement cancels it if it has not issued its request
     * yet.
     */
    Runnable pendingCameraTask = null;
    /**
     * Becomes true once the delayed task has sent its request, after which onCameraChange stops
     * cancelling it.
     */
    boolean cameraRequestPending = false;
    /**
     * Whether a long pan may schedule a reload; it becomes false when the zoom changed and a
     * baseline exists.
     */
    boolean cameraFenceRefresh = true;
    private Handler handler = new Handler();
    private final int MIN_MOVE_DISTANCE = 300;
    private final int DEFAULT_ZOOM = 15;
    private final int ANIMATE_DURATION = 500;
    /**
     * One-shot flag set through setLocation; the next finished camera movement only clears fence
     * polygons and is otherwise ignored.
     */
    private boolean skipNextCameraChange = false;
    private NormalSheetView sheetView;
    private boolean openExchangePackage = false;
    private boolean monthRentalMode = false;
    private boolean firstEnterMonthRental = false;

    /**
     * Stays false through the first onResume, so the first resume does not refresh; the initial
     * load comes from the first location fix.
     */
    private boolean hasResumed = false;
    /**
     * Starts true because activate already requests permission; onStop sets it false after
     * stopping the client, and onResume then requests permission again.
     */
    private boolean locationStarted = true;


    /**
     * Does nothing for a null or finishing caller; the bundle's extras reach initBundleExtras.
     */
    public static void actionStart(Activity activity, Bundle bundle) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, ExclusiveMapActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    /**
     * Stores the flag under OPEN_EXCHANGE_PACKAGE, which initBundleExtras reads back and
     * isOpenExchangePackage exposes.
     */
    public static void actionStart(Activity activity, boolean openActivity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, ExclusiveMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("OPEN_EXCHANGE_PACKAGE", openActivity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * Acts only while a route is drawn: it restores the cabinet's normal marker, clears the
     * selection, notifies the fragment, reattaches the camera listener, zooms back and removes the
     * route.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (routeOverlay == null) {
            return;
        }
        // Records the centre before the zoom animation starts.
        syncCameraTarget();

        // This is the cabinet whose route is drawn; onRideRouteSearched hid its normal marker
        // through the presenter.
        Cabinet cabinet = (Cabinet) selectedObject;
        presenter.showClickMarker(cabinet);
        selectedObject = null;
        floatFragment.onMapClick();
        // Reattaches the listener that onMarkerClick and onRideRouteSearched detached, so pans
        // reload cabinets again.
        aMap.setOnCameraChangeListener(this);
        if (routeOverlay != null) {
            setDefaultMapZoom();
            // removeRoute also clears selectedObject, which is already null here.
            removeRoute();
        }
    }

    /**
     * Animates to zoom 15 over 500 ms and keeps the current centre.
     */
    public void setDefaultMapZoom() {
        int zoom = DEFAULT_ZOOM;
        aMap.animateCamera(CameraUpdateFactory.zoomTo(zoom), ANIMATE_DURATION, null);
    }

    /**
     * Returning true in every path marks the click as handled by this listener.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers without an attached object are ignored; for example, drawLocationMarker attaches
        // none to the location marker.
        if (null == marker.getObject()) {
            return true;
        }

        // Restores the previously selected cabinet's marker before switching the selection.
        if (selectedObject != null) {
            presenter.showClickMarker((Cabinet) selectedObject);
            selectedObject = null;
        }
        selectedObject = marker.getObject();

        if (selectedMarker != null) {
            selectedMarker.remove();
        }

        // Detaches the camera listener so camera moves during selection neither schedule reloads
        // nor shift the baseline.
        aMap.setOnCameraChangeListener(null);

        if (marker.getObject() instanceof Cabinet) {
            BikeLatLng coor = ((Cabinet) marker.getObject()).getCoordinate();
            // Both coordinates must be positive; before the first fix currentLatLng is null, so
            // the location-failed toast is shown instead of searching.
            if (currentLatLng != null && currentLatLng.longitude > 0 && currentLatLng.latitude > 0) {
                searchRideRoute(currentLatLng, new LatLng(coor.getLatitude(), coor.getLongitude()), true);
            } else {
                showToast(R.string.str_location_failed);
            }
        }
        return true;
    }

    /**
     * 清除路径后重新请求电柜列表
     */
    public void refreshCab(boolean isRefresh) {
        presenter.clearMarker();
        removeRoute();
        // Reattaches the camera listener that a selection may have detached.
        setCameraListenerEnabled(true);
        syncCameraTarget();

        LatLng latLng;
        if (isRefresh) {
            latLng = currentLatLng;
            mCameraLatLng = null;
        } else {
            latLng = mCameraLatLng;
        }
        if (latLng != null) {
            presenter.cabinetListRequest(latLng.longitude, latLng.latitude);
        } else {
            showToast(R.string.str_location_failed);
        }
    }

    /**
     * Called repeatedly while the camera moves. Only the first call of a movement, where lastZoom
     * is 0, captures the zoom. If a baseline exists, that call also cancels a delayed reload that
     * has not fired yet, so the new movement replaces it.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (this.lastZoom == 0) {
            this.lastZoom = cameraPosition.zoom;
            if (lastCameraLatLng != null) {
                if (this.pendingCameraTask != null && !this.cameraRequestPending) {
                    this.handler.removeCallbacks(pendingCameraTask);
                    this.pendingCameraTask = null;
                }
            }
        }
    }

    /**
     * Decides, once a movement ends, whether to reload cabinets around the new centre.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Consumes the skip flag set through setLocation and leaves the baseline and zoom state
        // untouched.
        if (skipNextCameraChange) {
            presenter.clearFencePolygons();
            skipNextCameraChange = false;
            return;
        }
        this.mCameraLatLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);

        // A zoom change shows the fence and, when a baseline exists, blocks a reload. For example,
        // pinching from 15 to 16 while drifting 400 m shows the fence and moves the baseline, but
        // issues no request.
        if (this.lastZoom != cameraPosition.zoom) {
            this.cameraFenceRefresh = lastCameraLatLng == null;
            this.presenter.showOperationFence();
        } else {
            this.cameraFenceRefresh = true;
        }

        // Resets so that the next movement's first onCameraChange captures its zoom again.
        this.lastZoom = 0;

        // No reloads before the first fix, since that fix makes its own request.
        if (currentLatLng == null) {
            return;
        }

        // The first finish after a fix only sets the baseline and requests nothing.
        if (lastCameraLatLng == null) {
            this.lastCameraLatLng = mCameraLatLng;
            return;
        }

        LatLng start = new LatLng(this.lastCameraLatLng.latitude, this.lastCameraLatLng.longitude);

        double distance = AMapUtils.calculateLineDistance(start, this.mCameraLatLng);
        // calculateLineDistance returns metres. For example, a 250 m pan keeps the baseline,
        // and no reload happens.
        if (distance < MIN_MOVE_DISTANCE) {
            return;
        }


        // The reload runs on the handler 300 ms later and reads mCameraLatLng at that time, so it
        // uses the latest centre. It clears old markers before requesting.
        if (this.cameraFenceRefresh) {
            // Reset so that a movement starting within the 300 ms can still cancel this task in
            // onCameraChange.
            this.cameraRequestPending = false;
            pendingCameraTask = new Runnable() {
                @Override
                public void run() {
                    ExclusiveMapActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mCameraLatLng != null) {
                                presenter.clearMarker();
                                presenter.cabinetListRequest(mCameraLatLng.longitude, mCameraLatLng.latitude);
                                cameraRequestPending = true;
                            }
                        }
                    });
                }
            };
            this.handler.postDelayed(pendingCameraTask, 300);
        }

        // Because the baseline moves only after a long pan, short pans add up: two 200 m pans in
        // one direction reach 400 m and reload on the second.
        this.lastCameraLatLng = mCameraLatLng;
    }

    /**
     * 计算路径,展现出来
     */
    private void searchRideRoute(LatLng start, LatLng end, boolean drawRoute) {
        this.drawRoute = drawRoute;
        LatLonPoint startPoint = new LatLonPoint(start.latitude, start.longitude);
        LatLonPoint endPoint = new LatLonPoint(end.latitude, end.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo, 0);
        routeSearch.calculateRideRouteAsyn(query);
    }

    /**
     * Draws the first ride path and shows its distance. Any code other than 1000, an empty path
     * list, or a selection that is no longer a cabinet drops the result.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult result, int code) {
        if (code != 1000 || result == null || result.getPaths() == null || result.getPaths().size() <= 0
                || !(selectedObject instanceof Cabinet)) {
            return;
        }

        // Removes the previous overlay so only one route is shown.
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }

        // Passing true detaches the camera listener while the route is shown.
        resetCameraListener(true);

        this.routeResult = result;
        RidePath ridePath = result.getPaths().get(0);

        // selectedObject is set in onMarkerClick before the search starts; a result that arrives
        // after the selection was cleared is dropped above.
        Cabinet cabinet = (Cabinet) selectedObject;
        // A cabinet with fullNum above 0 gets the first icon; fullNum 0 selects the second.
        int markerIcon = cabinet.getFullNum() > 0 ? R.mipmap.homepage_livewires_electriccabinet_fd :
                R.mipmap.homepage_noelectricity_electriccabinet_fd;
        //绘制路径,将路径进行绘制
        if (drawRoute) {
            RideRouteOverlay rideRouteOverlay = new RideRouteOverlay(aMap, ridePath,
                    this.routeResult.getStartPos(), this.routeResult.getTargetPos(), markerIcon, cabinet);
            rideRouteOverlay.setNodeIconVisibility(false);
            rideRouteOverlay.removeFromMap();
            rideRouteOverlay.addToMap();
            // The overlay receives the cabinet and its icon while the presenter hides the normal
            // marker; onMapClick or a new selection shows it again.
            presenter.hideClickMarker(cabinet);
            routeOverlay = rideRouteOverlay;
        }
        // The path distance is truncated to an int, so 1234.9 becomes 1234.
        int distance = (int) ridePath.getDistance();
        // Cabinet info is shown even when drawRoute is false.
        floatFragment.showCabInfo(distance, (Cabinet) selectedObject);
    }

    /**
     * Only ride searches are issued, so the bus, drive and walk callbacks required by the listener
     * do nothing.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult result, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int errorCode) {
    }

    /**
     * 当选中某一个电柜的时候, 是否移动地图
     */
    private void resetCameraListener(boolean isMove) {
        if (aMap == null) {
            return;
        }
        aMap.setOnCameraChangeListener(isMove ? null : this);
        if (!isMove && lastCameraLatLng != null) {
            aMap.animateCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM), ANIMATE_DURATION, null);
            removeRoute();
        }
    }

    /**
     * 在屏幕中清除路径
     */
    public void removeRoute() {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay = null;
            selectedObject = null;
        }
    }

    private void setCameraListenerEnabled(boolean enabled) {
        if (enabled) {
            aMap.setOnCameraChangeListener(ExclusiveMapActivity.this);
        } else {
            aMap.setOnCameraChangeListener(null);
        }
    }

    /**
     * Ignored after deactivate, which nulls the listener. Error code 0 is a fix; code 12 after the
     * first fix shows the permission toast; any other error after the first fix restarts the
     * client. Errors before the first fix are dropped.
     */
    @Override
    public void onLocationChanged(AMapLocation aLocation) {
        if (this.locationChangedListener != null && aLocation != null) {
            if (aLocation.getErrorCode() == 0) {
                LatLng location = new LatLng(aLocation.getLatitude(), aLocation.getLongitude());
                currentLatLng = location;
                if (!this.locationInitialized) {
                    this.locationInitialized = true;
                    // The accuracy circle is drawn once, with radius 0, and is not redrawn on
                    // later fixes.
                    drawAccuracyCircle(location, 0);
                    drawLocationMarker(location);
                    syncCameraTarget();
                    // Hands the marker to sensorHelper; onDestroy detaches it again.
                    sensorHelper.setCurrentMarker(locationMarker);
                    presenter.cabinetListRequest(location.longitude, location.latitude);

                } else {
                    // Recreates the marker if it was lost, rebinding it to sensorHelper before the
                    // position update below.
                    if (locationMarker == null) {
                        drawLocationMarker(location);
                        sensorHelper.setCurrentMarker(locationMarker);
                    }
                    locationMarker.setPosition(location);
                }
            } else if (aLocation.getErrorCode() == 12 && locationInitialized) {
                showToast(R.string.app_permission_location_not_agreen);

            } else {
                if (locationInitialized && locationClient != null) {
                    locationClient.startLocation();
                }
            }
        }
    }

    /**
     * 绘制定位点的半径
     */
    private void drawAccuracyCircle(LatLng baidiame, double radius) {
        if (circle != null) {
            circle.remove();
        }
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1);
        options.fillColor(fillColor);
        options.strokeColor(strokeColor);
        options.center(baidiame);
        options.radius(radius);
        circle = aMap.addCircle(options);
    }

    /**
     * 绘制定位点,而是不是定位大头针
     */
    private void drawLocationMarker(LatLng location) {
        if (locationMarker != null) {
            locationMarker.remove();
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(ExclusiveMapActivity.this.getResources(), R.mipmap.homepage_currentlocation));
        MarkerOptions options = new MarkerOptions();
        options.icon(descriptor);
        options.anchor(0.5f, 0.5f);
        options.position(location);
        locationMarker = aMap.addMarker(options);
    }

    /**
     * 记录当前地图中心点
     */
    private void syncCameraTarget() {
        mCameraLatLng = aMap.getCameraPosition().target;
    }

    /**
     * Map location-source hook. The client is built only once; fixes start after permission is
     * granted. A later call with a client present only swaps the listener.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        this.locationChangedListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(clientOption);
            requestLocationPermission();
        }
    }

    /**
     * On Android Q and above it also asks for background location. When granted, it waits 500 ms,
     * then starts the client on the main thread; the subscription goes to addSubscribe. When
     * denied, it shows a toast.
     */
    private void requestLocationPermission() {
        AcpOptions options;
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            options = new AcpOptions.Builder()
                    .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    .build();
        } else {
            options = new AcpOptions.Builder()
                    .setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                    .build();
        }

        Acp.getInstance(this).request(options, new AcpListener() {
            @Override
            public void onGranted() {
                Disposable disposable = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer() {
                            // The client may have been destroyed by deactivate during the 500 ms
                            // wait, hence the null check.
                            public void onTimerFired(Long value) {
                                if (locationClient != null) {
                                    locationClient.startLocation();
                                }
                            }

                            @Override
                            public void accept(Object o) throws Exception {
                                onTimerFired((Long) o);
                            }
                        });
                addSubscribe(disposable);
            }

            @Override
            public void onDenied(List<String> permissions) {
                showToast(R.string.app_permission_location_not_agreen);
            }
        });
    }

    /**
     * 视角移动到指定位置
     */
    public void changeCamera(LatLng latLng, AMap.CancelableCallback callback) {
        moveCamera(true, latLng, callback);
    }

    /**
     * A null target falls back to currentLatLng. fromSelected true sets zoom 15 with no tilt or
     * bearing; false only recentres at the current zoom.
     */
    private void moveCamera(boolean fromSelected, LatLng latLng, AMap.CancelableCallback callback) {
        if (aMap == null) {
            return;
        }

        if (latLng == null) {
            latLng = currentLatLng;
        }

        CameraUpdate update;

        if (fromSelected) {
            update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, DEFAULT_ZOOM, 0, 0));
        } else {
            update = CameraUpdateFactory.newLatLng(latLng);
        }
        aMap.animateCamera(update, ANIMATE_DURATION, callback);

    }

    /**
     * The map is fetched and styled once; listeners and UI settings are reapplied on every call.
     * presenter must already exist for setAMap.
     */
    private void initMap() {
        mapView = findViewById(R.id.map);
        if (aMap == null) {
            aMap = mapView.getMap();
            // Without storage permission on Android M and above, the default style is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission
                    (CtxHelper.getApp(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                KLog.d("JourneyingMap", "no sdcard permission");
            } else {
                File file1 = new File(FileUtil.getLocalProductPath() + "new_version_map_style.data");
                File file2 = new File(FileUtil.getLocalProductPath() + "new_version_map_style_extra.data");
                // Both local style files must exist to apply them directly; otherwise
                // CustomMapStyleManager.customMapStyle is used instead.
                if (file1.exists() && file2.exists()) {
                    CustomMapStyleManager.getInstance().setCustomMapStyle(aMap);
                } else {
                    CustomMapStyleManager.getInstance().customMapStyle(aMap, this);
                }
            }
            uiSettings = aMap.getUiSettings();
            setupMyLocation();
        }
        aMap.setOnMapClickListener(this);
        aMap.setLocationSource(this);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);
        presenter.setAMap(aMap);
    }

    /**
     * The restored flag is set before super.onCreate, and initBundleExtras reads the extra only
     * while it is still false. mapView is assigned only in initMap, so super.onCreate must have
     * run initView before mapView.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            monthRentalMode = savedInstanceState.getBoolean("EXTRA_TYPE_MONTH_RENTAL_BIKE", false);
        }
        super.onCreate(savedInstanceState);
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Returning true makes onEventBusListener receive events; tag 17 redraws the operation fence.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * sensorHelper, routeSearch and sheetView come from initView, so this must run after it. A
     * sheet choice dismisses the sheet and forwards its resource id to the fragment.
     */
    @Override
    public void initListener() {
        if (sensorHelper != null) {
            sensorHelper.registerSensorListener();
        }
        routeSearch.setRouteSearchListener(this);
        sheetView.setmListener(new NormalSheetView.IOnSheetItemClickListener() {
            @Override
            public void onSheetItemClick(String str, int resId) {
                sheetView.dismissSheet();
                floatFragment.onSheetItemClick(resId);
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    /**
     * Without a fragment, an empty bike number and expiry 0 are passed.
     */
    @Override
    public void onBackNavigationClick() {
        String bikeNo = "";
        long expireTime = 0;
        if (floatFragment != null) {
            bikeNo = floatFragment.getBikeNo();
            expireTime = floatFragment.getExpireDate();
        }
        PersonalCenterActivity.actionStart(this, bikeNo, expireTime, monthRentalMode);
    }

    @Override
    public AMap getAmap() {
        return aMap;
    }

    /**
     * 设置自定义的定位小蓝点
     */
    private void setupMyLocation() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(Color.argb(255, 255, 0, 180));
        myLocationStyle.strokeWidth(0);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationEnabled(true);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * Stops and destroys the client and nulls it, so the next activate builds a new client and
     * requests permission again.
     */
    @Override
    public void deactivate() {
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Missing keys read as false.
     */
    @Override
    public void initBundleExtras(Bundle extras) {
        openExchangePackage = extras.getBoolean("OPEN_EXCHANGE_PACKAGE");
        firstEnterMonthRental = extras.getBoolean("EXTRA_FIRST_ENTER_MONTH_RENTAL_BIKE_PAGE");
        if (!monthRentalMode) {
            monthRentalMode = extras.getBoolean("EXTRA_TYPE_MONTH_RENTAL_BIKE", false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exclusivebike_map;
    }

    /**
     * Assigns the presenter field and registers it in the same step.
     */
    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        presenters.add(presenter = new ExclusiveMapPresenter(this));
    }

    /**
     * Creates sensorHelper and routeSearch before initMap and initListener use them.
     */
    @Override
    public void initView() {
        sensorHelper = new SensorEventHelper();
        routeSearch = new RouteSearch(this);
        initMap();
        BottomSheetLayout bottomSheetLayout = findViewById(R.id.bottom_sheet);
        sheetView = new NormalSheetView(this, bottomSheetLayout);
    }

    /**
     * The fragment type depends on monthRentalMode, which initBundleExtras or the saved state has
     * already set.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (monthRentalMode) {
            floatFragment = MonthRentalMapFragment.newInstance();
        } else {
            floatFragment = ExclusiveMapFragment.newInstance();
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_content, floatFragment).commitAllowingStateLoss();
        presenter.requestConfigBase();

        String[] strs = CtxHelper.getApp().getResources().getStringArray(R.array.exclusive_customer_help);
        sheetView.setData(strs);
    }

    @Override
    public void onEventBusListener(EventMessage msg) {
        super.onEventBusListener(msg);

        switch (msg.getTag()) {
            case 17:
                presenter.showOperationFence();
                break;
        }
    }

    /**
     * Restarts location if onStop stopped it. With a network, the first resume only sets
     * hasResumed, and later resumes refresh the bike info and the cabinets around the device.
     * Without a network, it shows a toast and leaves hasResumed unchanged.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();

        if (!locationStarted) {
            locationStarted = true;
            requestLocationPermission();
        }
        if (NetUtil.isNetworkAvailable()) {
            if (floatFragment != null && hasResumed) {
                floatFragment.refreshBikeInfo();
                refreshCab(true);
            }
            hasResumed = true;
        } else {
            showToast(R.string.map_no_open_net);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Acts only on a running client; a client that was not running leaves locationStarted true, so
     * onResume does not restart it.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (locationStarted && locationClient != null && locationClient.isStarted()) {
            locationClient.stopLocation();
            ToastHelper.release();
            locationStarted = false;
        }
    }

    /**
     * The flag is saved only when true; onCreate reads it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
        if (monthRentalMode) {
            outState.putBoolean("EXTRA_TYPE_MONTH_RENTAL_BIKE", monthRentalMode);
        }
    }

    /**
     * Drops any pending camera reload, destroys the client and resets the one-time flags, so
     * nothing fires on the destroyed map.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        handler.removeCallbacksAndMessages(null);
        deactivate();
        hasResumed = false;
        locationInitialized = false;
        if (sensorHelper != null) {
            sensorHelper.unRegisterSensorListener();
            sensorHelper.setCurrentMarker(null);
            sensorHelper = null;
        }
    }

    public void showSheetHelp() {
        sheetView.showWithSheetView();
    }

    /**
     * When true, the next finished camera movement only clears fences.
     */
    public void setLocation(boolean location) {
        this.skipNextCameraChange = location;
    }

    public boolean isOpenExchangePackage() {
        return openExchangePackage;
    }

    /**
     * View callbacks that do nothing in this activity.
     */
    @Override
    public void finishChargingTask(String orderId) {

    }

    @Override
    public void updateChargingView(boolean isQLSOrder) {

    }

    public LatLng getCurrentLatLng() {
        return this.currentLatLng;
    }

    @Override
    public void timeOut(int tag) {

    }

    @Override
    public void setData(Cabinet cabinet) {

    }

    @Override
    public void checkExclusivePackageResult(RentalOwnerInfo ownerInfo, boolean hasExclusive) {

    }

    @Override
    public void refreshExclusiveUserInfo(ExclusiveUserInfo userInfo) {

    }

    /**
     * Posts tag 11 in month-rental mode and tag 7 otherwise. On first entry the message carries
     * TAG_HINT_TOP and the home screen starts before posting. The activity then finishes.
     */
    @Override
    public void onBackPressed() {
        EventMessage<String> msg = new EventMessage<>();
        if (monthRentalMode) {
            msg.setTag(11);
        } else {
            msg.setTag(7);
        }

        if (firstEnterMonthRental) {
            msg.setData("TAG_HINT_TOP");
            IntentUtils.startHome(this);
        }
        EventBus.getDefault().post(msg);
        finish();
    }
}
