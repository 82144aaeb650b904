/*
 * Shows a ride in progress on an AMap map: the recorded track as a polyline, start and
 * current-position markers, parking zones around the camera, and a riding route to a tapped zone.
 * Position comes from the track held by JourneyingTrackManager in showInfo, which always replaces
 * lastLatLng, and from continuous location callbacks, which set it only while it is null. Finished
 * camera moves lead, at once or after a 700 ms delay, to reverse geocoding, whose callback asks
 * ParkingAreaPresenter for zones around the camera centre. A tap on a zone marker starts an
 * asynchronous ride-route search whose result draws the route and enlarges the marker. Flags such
 * as searchResultPending, fenceFitPending, centerPending and nearestParkRequested carry state
 * between these asynchronous callbacks.
 */
package com.evmera.map.ui.fragment;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.welbetia.library.KLog;
import com.evmera.account.bean.BikeLatLng;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.CostBean;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.mvp.presenter.CityAttributePresenter;
import com.evmera.account.mvp.view.ICityAttributeView;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.BaseFragment;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.constant.Const;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.controller.CustomMapStyleManager;
import com.evmera.base.controller.UMengManager;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.FileUtil;
import com.evmera.base.util.PermissionRequestPopupHelper;
import com.evmera.base.util.PermissionUtils;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.map.R;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.ParkingZones;
import com.evmera.map.bean.SearchTip;
import com.evmera.map.controller.JourneyingTrackManager;
import com.evmera.map.map.AbstractRouteOverlay;
import com.evmera.map.map.PoiOverlay;
import com.evmera.map.map.RideAbstractRouteOverlay;
import com.evmera.map.mvp.presenter.ParkingAreaPresenter;
import com.evmera.map.mvp.view.IParkingAreaView;
import com.evmera.map.ui.activity.JourneyingInfoActivity;
import com.evmera.map.ui.activity.SearchParkingAddressActivity;
import com.evmera.map.utils.CommonUtils;
import com.evmera.util.CtxHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

public class JourneyingMapFragment extends BaseFragment
        implements
        IParkingAreaView,
        AMap.OnMapTouchListener,
        AMap.OnMarkerClickListener,
        AMapLocationListener,
        AMap.OnCameraChangeListener,
        AMap.OnMapClickListener,
        GeocodeSearch.OnGeocodeSearchListener,
        RouteSearch.OnRouteSearchListener, ICityAttributeView {

    public static final String TAG = "JourneyingMapFragment";

    /**
     * Container looked up in initView; initMapView adds the MapView to it in code, so initView has
     * to run before initData.
     */
    private FrameLayout rootView;

    private MapView mapView;

    /**
     * Assigned only at the end of initMap, after the listeners and presenter are set up; it stays
     * null if the MapView returns no map, and some methods below check for that.
     */
    private AMap aMap;

    /**
     * Created in initLocation and released by destroyLocationClient on detach; stays null if
     * construction throws.
     */
    public AMapLocationClient mLocationClient = null;

    private OrderInfo orderInfo;

    /**
     * Start of the ride: first valid track point from showInfo, or the first location result while
     * no position is known; drawn as the start marker.
     */
    private LatLng firstLatLng;

    /**
     * Current ride position: last valid track point from showInfo, or the first location result
     * while still null. It is the origin of zone routes and the target of the location button;
     * while null, onCameraChangeFinish does no geocoding.
     */
    private LatLng lastLatLng;

    /**
     * "0" stands for no known city; replaced from the order, from a city attribute or from
     * refreshCityRequestFence, and sent with fence, zone and search requests.
     */
    private String cityId = "0";

    private ParkingAreaPresenter parkingAreaPresenter;

    private CityAttributePresenter cityAttributePresenter;


    private RouteSearch routeSearch;

    private GeocodeSearch geocodeSearch;

    /**
     * Non-null while a route to a selected zone is drawn; meanwhile onCameraChangeFinish returns
     * early, and onMapClick or locationBtnClick remove it.
     */
    private RideAbstractRouteOverlay rideRouteOverlay;

    private Polyline trackPolyline;

    private Marker startBikeMarker;

    private Marker locationMarker;

    /**
     * Marker dropped at a search result; its title "center" lets onMarkerClick keep it when it is
     * the tapped marker.
     */
    private Marker searchCenterMarker;

    /**
     * Cleared once any city attribute is known, so showInfo stops requesting one on each order
     * update.
     */
    private boolean needCityAttribute = true;

    /**
     * Runs the delayed reverse geocode posted by onCameraChangeFinish; onCameraChange removes the
     * pending task when a new move starts before it has run.
     */
    private final Handler handler = new Handler();
    private Runnable pendingCenterTask = null;

    public static final int DEFAULT_ZOOM = 15;

    public static final int CAMERA_DELAY_MS = 500;  // 相机移动动画时长
    public static final int SEARCH_INTERVAL_MS = 2000;  // 防止连续点击

    /**
     * False from when the delayed task is posted until restoreCenterRegeocode runs; onCameraChange
     * cancels the task only while it is false.
     */
    private boolean centerPending = false;
    private boolean needSaveLocation = false;

    /**
     * Reverse geocodes without asking for the nearest parking; onRegeocodeSearched then queries
     * zones around cameraCenter.
     */
    private void regeocodeAt(LatLng latLng) {
        regeocodeAndSearchNearest(latLng, false);
    }


    /**
     * Takes the marker off the map but keeps the reference; addSearchMarker removes it again
     * before placing a new one.
     */
    private void removeSearchMarker() {
        if (searchCenterMarker != null) {
            searchCenterMarker.remove();
        }
    }

    /**
     * Draws the route, then swaps the selected zone marker's icon for a 60 dp square version, the
     * no-parking picture for type 1 and the parking picture otherwise. The previous icon is kept
     * so restoreParkMarkerIcon can put it back.
     */
    private void showParkRouteResult(RideRouteResult rideRouteResult) {
        drawRideRoute(rideRouteResult);
        if (selectedParkMarker != null && selectedParkMarker.getObject() instanceof ParkingZones.ParkingZonesItem) {
            ParkingZones.ParkingZonesItem marker = (ParkingZones.ParkingZonesItem) selectedParkMarker.getObject();
            // Saved before the swap; onMarkerClick also reads a non-null value as a selection
            // whose route has already been shown.
            originalMarkerIcon = selectedParkMarker.getOptions().getIcon();
            int iconSize = DisplayUtil.dip2px(CtxHelper.getApp(), 60);
            Bitmap bitmap;
            int newWidth = iconSize;
            int newHeight = iconSize;
            if (marker.getType() == 1) {
                bitmap = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), R.drawable.ic_no_parking);
            } else {
                bitmap = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), R.drawable.homepage_park_icon);
            }
            // 使用 Bitmap.createScaledBitmap() 方法创建新的缩放后的 Bitmap
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(scaledBitmap);
            // 设置 Marker 的图标为新的缩放后的 Bitmap
            selectedParkMarker.setIcon(bitmapDescriptor);
            // 释放 Bitmap 资源
            bitmap.recycle();
            scaledBitmap.recycle();
        }
    }


    /**
     * Builds a ride query from start to end; the answer arrives later in onRideRouteSearched.
     * Nothing is sent if RouteSearch could not be created in initMap.
     */
    private void calculateRideRoute(LatLng startPoint, final LatLng endPoint) {
        LatLonPoint mStartPoint = new LatLonPoint(startPoint.latitude, startPoint.longitude);
        LatLonPoint mEndPoint = new LatLonPoint(endPoint.latitude, endPoint.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        RouteSearch.RideRouteQuery query = new RouteSearch.RideRouteQuery(fromAndTo);
        if (routeSearch != null) {
            routeSearch.calculateRideRouteAsyn(query);// 异步路径规划骑行模式查询
        }
    }


    /**
     * Removes any earlier route first so at most one is on the map, and returns with no route for
     * a null or pathless result. Only the first path is drawn, without node icons, and the camera
     * is fitted to it with 30 dp padding. The path distance, cut to an int, goes to the presenter,
     * which places a distance marker at the route target.
     */
    private void drawRideRoute(RideRouteResult result) {
        AbstractRouteOverlay routeOverlay = rideRouteOverlay;
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }
        if (result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            return;
        }
        final RidePath ridePath = result.getPaths().get(0);
        RideAbstractRouteOverlay rideRouteOverlay = new RideAbstractRouteOverlay(aMap,
                ridePath, result.getStartPos(),
                result.getTargetPos());
        rideRouteOverlay.setNodeIconVisibility(false);
        rideRouteOverlay.removeFromMap();
        rideRouteOverlay.addToMap();
        rideRouteOverlay.zoomToSpan(DisplayUtil.dip2px(CtxHelper.getApp(), 30));
        int distance = (int) ridePath.getDistance();
        // While this is non-null onCameraChangeFinish returns before geocoding, so the zoom to the
        // route does not reload zones.
        this.rideRouteOverlay = rideRouteOverlay;
        parkingAreaPresenter.addParkDistanceMarket(new LatLng(result.getTargetPos().getLatitude(), result.getTargetPos().getLongitude()), distance, 2.3f);
    }

    /**
     * Arguments are set only for a non-null order; initBundleExtras reads the same "orderInfo"
     * key.
     */
    public static JourneyingMapFragment newInstance(OrderInfo orderInfo) {
        JourneyingMapFragment fragment = new JourneyingMapFragment();
        if (orderInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("orderInfo", orderInfo);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_journeying_map;
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public boolean isSubscribe() {
        return false;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // Without the key orderInfo stays null, and showInfo returns at once for it.
        if (bundle.containsKey("orderInfo")) {
            orderInfo = (OrderInfo) bundle.getSerializable("orderInfo");
        }
    }

    @Override
    public void initView(View view) {
        rootView = view.findViewById(R.id.root_view_base_fragment);
    }

    @Override
    public void initListener() {

    }

    /**
     * initMap reads the MapView created by initMapView. A city attribute already cached by
     * CityAttributeManager is applied here and clears needCityAttribute, so the showInfo call that
     * follows does not request it again.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        initMapView(savedInstanceState);

        initMap();

        initLocation();

        if (CityAttributeManager.getInstance().getBikeCityAttribute() != null) {
            needCityAttribute = false;
            cityAttribute(CityAttributeManager.getInstance().getBikeCityAttribute());
        }

        showInfo(orderInfo);

    }

    /**
     * Both presenters report back to this fragment through the view interfaces it implements.
     */
    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenters) {
        parkingAreaPresenter = new ParkingAreaPresenter(this);
        cityAttributePresenter = new CityAttributePresenter(this);
        mPresenters.add(parkingAreaPresenter);
        mPresenters.add(cityAttributePresenter);
    }

    /**
     * Stops, destroys and nulls the client, so a second call does nothing.
     */
    private void destroyLocationClient() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void getCityId(String cityId, boolean cityChange) {

    }

    /**
     * The first camera is the last location stored as JSON under "lastLoc" or, without one, a
     * fixed coordinate, at zoom 10; initMap then zooms to DEFAULT_ZOOM. The MapView is built in
     * code, added to rootView and given onCreate with the saved state, which AMap needs before
     * getMap is used.
     */
    private void initMapView(Bundle savedInstanceState) {
        LatLng lastLoc = new LatLng(39.904989, 116.405285);
        String lastLocStr = SPHelper.get("lastLoc", "");
        if (!StringHelper.isEmpty(lastLocStr)) {
            lastLoc = BaseParamManager.jsonToObject(lastLocStr, LatLng.class);
        }
        AMapOptions aMapOptions = new AMapOptions();
        aMapOptions.camera(new CameraPosition(lastLoc, 10, 0, 0));
        mapView = new MapView(mActivity, aMapOptions);
        rootView.addView(mapView);
        mapView.onCreate(savedInstanceState);
    }

    /**
     * GeocodeSearch is set up whether or not the map loads; everything else, including
     * RouteSearch, only when getMap returns a map and aMap is still null. A failing search
     * constructor is logged and leaves that field null.
     */
    private void initMap() {
        try {
            geocodeSearch = new GeocodeSearch(mActivity);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
        }
        if (aMap == null) {
            AMap loadMap = mapView.getMap();
            if (loadMap != null) {
                //加载新版本地图样式文件
                File file_androiod_extra = new File(FileUtil.getLocalProductPath() + "new_version_map_style.data");
                File file_ios_extra = new File(FileUtil.getLocalProductPath() + "new_version_map_style_extra.data");
                // The locally stored style is applied only when both style files are present;
                // otherwise the manager takes its other path with the activity.
                if (file_androiod_extra.exists() && file_ios_extra.exists()) {
                    CustomMapStyleManager.getInstance().setCustomMapStyle(loadMap);
                } else {
                    CustomMapStyleManager.getInstance().customMapStyle(loadMap, mActivity);
                }
                // Asks for background location half a second after the map loads;
                // requestBackgroundLocation itself returns if the activity is gone.
                new Handler().postDelayed(() -> requestBackgroundLocation(), 500);

                loadMap.getUiSettings().setMyLocationButtonEnabled(false);
                loadMap.getUiSettings().setRotateGesturesEnabled(false);
                loadMap.getUiSettings().setTiltGesturesEnabled(false);
                loadMap.setMyLocationEnabled(false);
                loadMap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));
                loadMap.setOnMarkerClickListener(this);
                loadMap.setOnCameraChangeListener(this);
                loadMap.setOnMapTouchListener(this);

                loadMap.setOnMapClickListener(this);

                // Makes the screen centre the map's centre point; for a 1080 × 2340 screen that is
                // (540, 1170).
                loadMap.setPointToCenter(DisplayUtil.getScreenWidth() / 2, DisplayUtil.getScreenHeight() / 2);

                UiSettings uiSettings = loadMap.getUiSettings();
                uiSettings.setLogoBottomMargin(-50);
                uiSettings.setZoomControlsEnabled(false);

                // 初始化 route Search 对象
                try {
                    routeSearch = new RouteSearch(getCtx());
                    routeSearch.setRouteSearchListener(this);
                } catch (AMapException e) {
                    KLog.e(TAG, e.getMessage() != null ? e.getMessage() : "");
                }
                parkingAreaPresenter.setAMap(loadMap);
                aMap = loadMap;
            }
        }
    }


    /**
     * Configures high-accuracy, continuous updates every 2000 ms with address lookup and a 30 s
     * HTTP timeout, then starts them through journeyingStartLocation. If the client cannot be
     * built the method returns before any option or listener is set.
     */
    public void initLocation() {
        //初始化定位
        try {
            mLocationClient = new AMapLocationClient(CtxHelper.getApp());
        } catch (Exception er) {
            KLog.e(TAG, er.getMessage() != null ? er.getMessage() : "");
            return;
        }
        //设置定位回调监听
        mLocationClient.setLocationListener(this);
        //初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // False keeps continuous mode instead of a single latest reading.
        mLocationOption.setOnceLocationLatest(false);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);

        mLocationOption.setNeedAddress(true);
        mLocationOption.setHttpTimeOut(30000);
        mLocationClient.setLocationOption(mLocationOption);
        journeyingStartLocation();
    }


    /**
     * True while a finger has dragged the map past the touch slop; addLocationMarker does not
     * re-centre during it, and finger up, cancel or a finished camera move reset it.
     */
    private boolean isMapMoved;

    /**
     * Compares each move with the down point against the system touch slop, e.g. slop 24 px, down
     * at (100, 100), move to (110, 130): dy 30 > 24, so the map counts as moved.
     */
    @Override
    public void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isMapMoved = false;
                break;
            case MotionEvent.ACTION_DOWN:
                touchDownX = motionEvent.getX();
                touchDownY = motionEvent.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int touchSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
                boolean xy = Math.abs(touchDownX - motionEvent.getX()) > touchSlop
                        || Math.abs(touchDownY - motionEvent.getY()) > touchSlop;
                isMapMoved = xy;
                break;
        }
    }


    /**
     * True until the first fence query; afterwards refreshCityRequestFence queries only for a
     * changed city, and cityAttribute needs a known cityId.
     */
    private boolean fenceQueryEnabled = true; // 围栏查询开关

    /**
     * Metres, as used with AMapUtils.calculateLineDistance: camera moves shorter than this are
     * ignored, and addLocationMarker uses it to decide on geocoding.
     */
    private final float nearbyDistance = 50;

    /**
     * Centre of the previous finished move; while null the first qualifying move geocodes at once
     * instead of through the delayed task.
     */
    private LatLng previousCameraCenter;

    /**
     * 0.0 means no move in progress; onCameraChange stores the zoom of the first callback of a
     * move and onCameraChangeFinish compares and resets it.
     */
    private double lastZoom = 0.0;

    private final PermissionRequestPopupHelper permissionPopupHelper = new PermissionRequestPopupHelper();

    private boolean nearestParkRequested;  // 标记是否对临近停车点地址触发处理

    // 辅助方法：处理地址解析和停车点查询

    private void regeocodeAndSearchNearest(LatLng pos, boolean needNearest) {
        // Sets the shared flag before the query so onRegeocodeSearched knows whether to ask for
        // the nearest parking; with overlapping queries the flag of the latest call applies to
        // every result. The search radius is 200 with AMap coordinates; a null position or missing
        // GeocodeSearch sends nothing.
        if (pos != null) {
            nearestParkRequested = needNearest;
            LatLonPoint latLonPoint = new LatLonPoint(pos.latitude, pos.longitude);
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            if (geocodeSearch != null) {
                geocodeSearch.getFromLocationAsyn(query);
            }
        }
    }

    /**
     * Decoded once on first use, shared by every overlay icon and recycled in onDetach.
     */
    private Bitmap searchBitmap;

    private void initSearchBitmap() {
        if (searchBitmap == null) {
            searchBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_bundle_map_search);
        }
    }


    /**
     * Gives every point the same search icon, ignoring the index.
     */
    private class SearchViewPoiOverlay extends PoiOverlay {
        SearchViewPoiOverlay(AMap aMap, List<LatLng> poiItems) {
            super(aMap, poiItems);
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor(int POIIndex){
            initSearchBitmap();
            return BitmapDescriptorFactory.fromBitmap(searchBitmap);
        }
    }


    /**
     * Clears fenceQueryEnabled before asking, so later refreshes query again only for another
     * city.
     */
    private void queryFenceList(String cityId) {
        fenceQueryEnabled = false;
        parkingAreaPresenter.queryFenceList(cityId, false);
    }

    /**
     * Centre of the last move that was not ignored; the next move ending within nearbyDistance of
     * it is skipped.
     */
    private LatLng lastCameraLatLng;

    /**
     * Set when the user asks to see the return zones from the search dialog; lets that fitting
     * move geocode although its zoom changed, and is cleared when the geocode is issued.
     */
    private boolean fenceFitPending;

    /**
     * Body of the delayed task; marking centerPending afterwards stops onCameraChange from
     * removing a task that has already run.
     */
    private void restoreCenterRegeocode() {
        fenceFitPending = false;
        regeocodeAt(lastLatLng);
        centerPending = true;
    }

    /**
     * Target of the last finished camera move; centre of the zone query in onRegeocodeSearched and
     * of zoomDefault.
     */
    private LatLng cameraCenter;

    /**
     * 地图移动开始时记录缩放级别，并取消尚未执行的中心点逆地理编码任务
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Only the first callback after onCameraChangeFinish reset lastZoom takes this branch. The
        // task is removed only after a first move has finished and only while centerPending shows
        // it has not run.
        if (lastZoom == 0.0) {
            lastZoom = cameraPosition.zoom;
            if (previousCameraCenter != null) {
                if (pendingCenterTask != null && !centerPending) {
                    handler.removeCallbacks(pendingCenterTask);
                    pendingCenterTask = null;
                }
            }
        }
    }

    /**
     * With a route shown, stop; with a changed zoom, redraw fences from the presenter's cached
     * list; with no position or a centre within 50 m of the last one, stop. Otherwise geocode
     * lastLatLng only when zoom is unchanged or a fence fit is pending, at once after the first
     * move and 700 ms later after others. E.g. an 80 m pan at the same zoom posts the task, and a
     * new drag within 700 ms removes it.
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        cameraCenter = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
        if (rideRouteOverlay != null) {

            searchResultPending = false;
            return;
        }
        isMapMoved = false;
        // Exact float comparison; a pinch that changes zoom redraws fences but does not geocode.
        boolean sameZoom = lastZoom == cameraPosition.zoom;
        if (!sameZoom) {
            parkingAreaPresenter.dealWithFenceListResult(parkingAreaPresenter.mFenceInfoList);
        }
        // Reset so the next move's first onCameraChange records its own starting zoom.
        lastZoom = 0.0;
        if (lastLatLng == null) {
            searchResultPending = false;
            return;
        }
        // E.g. a 30 m pan is skipped, but previousCameraCenter still moves so later steps start
        // from it.
        if (lastCameraLatLng != null && AMapUtils.calculateLineDistance(lastCameraLatLng, cameraCenter) < nearbyDistance) {
            previousCameraCenter = cameraCenter;
            searchResultPending = false;
            return;
        }
        lastCameraLatLng = cameraCenter;
        if (previousCameraCenter != null) {
            if (sameZoom || fenceFitPending) {
                centerPending = false;
                pendingCenterTask = () -> restoreCenterRegeocode();
                handler.postDelayed(pendingCenterTask, 700);
            }
        } else {
            if (sameZoom || fenceFitPending) {
                fenceFitPending = false;
                regeocodeAt(lastLatLng);
            }
        }
        previousCameraCenter = cameraCenter;
    }

    /**
     * Background location is a separate permission only from API level Q, so older systems return.
     * The helper shows an explanation popup and returns true when the permission can still be
     * requested; both outcomes of the request dismiss that popup.
     */
    private void requestBackgroundLocation() {
        if (mActivity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        List<String> permissions = Arrays.asList(
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        if (permissionPopupHelper.showIfPermissionCanRequest(mActivity,
                permissions,
                com.evmera.account.R.string.app_permission_location_not_agree,
                "访问后台定位权限权限说明",
                "用于记录您的骑行轨迹，方便您在订单详情中查看您骑行的路线")) {
            PermissionUtils.INSTANCE.request(mActivity, this,
                    permissions, StringHelper.ls(R.string.app_request_permission_location),
                    this::onPermissionGranted, this::onPermissionCanceled);
        }
    }

    /**
     * Zone marker whose route is shown; onMarkerClick compares its id with a newly tapped zone.
     */
    private Marker selectedParkMarker;

    private BitmapDescriptor originalMarkerIcon;

    /**
     * Restores once: the saved icon is cleared afterwards, while selectedParkMarker is left to the
     * caller.
     */
    private void restoreParkMarkerIcon() {
        if (selectedParkMarker != null && originalMarkerIcon != null) {
            // 检查 Marker 类型
            if (selectedParkMarker.getObject() instanceof ParkingZones.ParkingZonesItem) {
                // 恢复原图标
                selectedParkMarker.setIcon(originalMarkerIcon);
                originalMarkerIcon = null; // 清除保存的图标
            }
        }
    }

    /**
     * Reused list that holds only the current position for the search-icon overlay.
     */
    private List<LatLng> poiPoints;
    private SearchViewPoiOverlay poiOverlay;

    /**
     * Deselects a zone and removes its distance marker; if a route was shown it is removed, the
     * camera jumps to DEFAULT_ZOOM and the camera target is geocoded, since zone refresh was
     * suppressed while the route was up.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (selectedParkMarker != null) {
            if(selectedParkMarker.getObject() != null && selectedParkMarker.getObject() instanceof ParkingZones.ParkingZonesItem) {
                parkingAreaPresenter.removeParkDistanceMarket();
                restoreParkMarkerIcon();
                selectedParkMarker = null;
            }
        }
        if (rideRouteOverlay != null) {
            restoreParkMarkerIcon();
            rideRouteOverlay.removeFromMap();
            rideRouteOverlay = null;

            aMap.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));

            regeocodeAt(aMap.getCameraPosition().target);
        }
    }


    /**
     * marker点击
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Any tap except one on the "center" search marker, including a null marker, removes the
        // search marker. Markers carrying a LatLng open the search page; zone markers start a
        // route unless the city is small, the zone is type 1 or it is already the selected zone
        // with its route shown. Every path returns true, which tells AMap the click is consumed.
        if (marker == null || StringHelper.isEmpty(marker.getTitle()) || !"center".equals(marker.getTitle())) {
            removeSearchMarker();
        }
        if (mActivity != null && marker != null && marker.getObject() instanceof LatLng) {
            jumpToSearchAddress();
            return true;
        }
        if (marker != null && marker.getObject() != null) {
            Object object = marker.getObject();
            if (object instanceof ParkingZones.ParkingZonesItem) {
                ParkingZones.ParkingZonesItem marker1 = (ParkingZones.ParkingZonesItem) object;
                if (CityAttributeManager.getInstance().getBikeCityAttribute() != null
                        && CityAttributeManager.getInstance().getBikeCityAttribute().isSmallCity()) {
                    return true;
                }
                if (marker.getObject() instanceof ParkingZones.ParkingZonesItem
                        && ((ParkingZones.ParkingZonesItem) marker.getObject()).getType() == 1) {
                    return true;
                }
                // Same zone when ids match ignoring case and a route icon is already in place;
                // tapping it again does nothing.
                if (originalMarkerIcon != null && selectedParkMarker != null
                        && ((ParkingZones.ParkingZonesItem) selectedParkMarker.getObject()).getId().equalsIgnoreCase(((ParkingZones.ParkingZonesItem) marker.getObject()).getId())) {
                    return true;
                }
                restoreParkMarkerIcon();
                selectedParkMarker = marker;
                // The route starts at the ride position, not at the camera centre.
                LatLng startPoint = lastLatLng;
                LatLng endPoint = new LatLng(marker1.getCenterLocation().getLatitude(), marker1.getCenterLocation().getLongitude());
                calculateRideRoute(startPoint, endPoint);
            }
        }
        return true;
    }

    /**
     * AMap's MapView must receive the host's lifecycle calls; resume, pause, state saving and
     * destroy are forwarded here and below.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Frees the shared search bitmap and the location client, and deletes the stored fallback
     * location so it is not read later.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (searchBitmap != null) {
            searchBitmap.recycle();
            searchBitmap = null;
        }
        destroyLocationClient();
        SPHelper.remove("SP_JOURNEYING_LAT_LNG");
        SPHelper.remove("SP_JOURNEYING_GET_LAT_LNG_TIME");
    }


    /**
     * Tags 1010, 1011 and 1016 carry an OrderInfo and redraw the ride. Tag 2003, the request code
     * used by jumpToSearchAddress, carries a SearchTip: the flag lets the later
     * searchAddressQueryParkArea callback know a search caused it, and the camera pans to the
     * result and marks it.
     */
    @Override
    public void onEventBusListener(EventMessage<Object> eventMessage) {
        super.onEventBusListener(eventMessage);
        if (eventMessage.getTag() == 1011) {
            showInfo((OrderInfo) eventMessage.getData());
        } else if (eventMessage.getTag() == 1010) {
            showInfo((OrderInfo) eventMessage.getData());
        } else if (eventMessage.getTag() == 1016) {
            showInfo((OrderInfo) eventMessage.getData());
        } else if (eventMessage.getTag() == 2003) { // 搜索地址结果
            searchResultPending = true;
            SearchTip searchTip = (SearchTip) eventMessage.getData();
            UMengManager.getInstance().onEvent(mActivity, UMengManager.ENUM_EVENT_ID.journeying_search_result_click);
            changeCamera(new LatLng(searchTip.getLatLng().getLatitude(), searchTip.getLatLng().getLongitude()), null, false);
            addSearchMarker(new LatLng(searchTip.getLatLng().getLatitude(), searchTip.getLatLng().getLongitude()));
        }
    }

    /**
     * Replaces any earlier search marker; z-index 5 keeps it above the location marker at 2, and
     * the title "center" is what onMarkerClick checks.
     */
    private void addSearchMarker(LatLng latLng) {
        if (searchCenterMarker != null) {
            searchCenterMarker.remove();
        }
        if (aMap != null) {
            searchCenterMarker = aMap.addMarker(
                    new MarkerOptions().zIndex(5).position(latLng)
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.homepage_searchingandlocating_icon))
                            .title("center")
            );
        }
    }

    /**
     * With a pending search, parking intent, an order and city cost data, shows a dialog with the
     * dispatch cost, whose confirm button fits the fences with fenceFitPending set. Otherwise
     * parking intent gives a toast, except in small cities, and those branches leave
     * searchResultPending false.
     */
    @Override
    public void searchAddressQueryParkArea(boolean haveParkingIntent) {
        CityAttribute bikeCityAttribute = CityAttributeManager.getInstance().getBikeCityAttribute();
        boolean shouldShowDialog = searchResultPending && haveParkingIntent &&
                orderInfo != null && bikeCityAttribute != null &&
                bikeCityAttribute.getCostInfo() != null;
        if (shouldShowDialog) {
            CostBean costBean = bikeCityAttribute.getCostInfo();
            // When the host is finishing or the fragment is not added, nothing is shown and
            // searchResultPending stays set.
            if (mActivity != null && !mActivity.isFinishing() && isAdded()) {
                MaterialDialogFragment fragment = MaterialDialogFragment.newInstance(
                        1, "目的地周围没有还车点",
                        "不在还车点还车将额外支付" + StringHelper.ls(R.string.account_str_dispatch_amount_format, costBean.getDispatchCost()),
                        "查看还车点区域");
                fragment.setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnOkClick() {
                        fenceFitPending = true;
                        fitFenceBounds();
                    }

                    @Override
                    public void onBtnCancelClick() {
                    }
                });
                fragment.show(getChildFragmentManager(), "dialog_common_tag");
                searchResultPending = false;
            }
            return;
        }
        if (haveParkingIntent) {
            if (CityAttributeManager.getInstance().getBikeCityAttribute() != null && !CityAttributeManager.getInstance().getBikeCityAttribute().isSmallCity()) {
                showToast(R.string.map_toast_no_parking_area);
            }
            searchResultPending = false;
        }
        else if (searchResultPending) {
            searchResultPending = false;
        }
    }

    /**
     * Fits the camera to all fence polygon points with 25 px padding; does nothing without points.
     * Unless fenceFitPending is set, the camera listener is detached for the animation so the move
     * neither reloads zones nor geocodes, and it is attached again on finish or cancel. Fences are
     * redrawn for the new zoom on finish.
     */
    private void fitFenceBounds() {
        if (parkingAreaPresenter.getFencePolygonsLatLngList() != null && !parkingAreaPresenter.getFencePolygonsLatLngList().isEmpty()) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
            int size = parkingAreaPresenter.getFencePolygonsLatLngList().size();
            for (int i = 0; i < size; i++) {
                boundsBuilder.include(parkingAreaPresenter.getFencePolygonsLatLngList().get(i));
            }
            if (!fenceFitPending) {
                aMap.setOnCameraChangeListener(null);
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 25), new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    if (!fenceFitPending) {
                        aMap.setOnCameraChangeListener(JourneyingMapFragment.this);
                    }
                    parkingAreaPresenter.dealWithFenceListResult(parkingAreaPresenter.mFenceInfoList);
                }

                @Override
                public void onCancel() {
                    aMap.setOnCameraChangeListener(JourneyingMapFragment.this);
                }
            });
        }
    }

    /**
     * 当停车点和周边都没有停车点，显示还车点信息
     *
     * @param marker
     */
    @Override
    public void getNearestPark(Marker marker) {
        // A null marker means no parking was found nearby: a dialog shows the configured search
        // range and its confirm button fits the fences, here without fenceFitPending. A found
        // marker is handled like a tap on it, selecting it and routing to it.
        if (marker == null) {
            if (mActivity == null || mActivity.isFinishing() || !isAdded()) {
                return;
            }
            MaterialDialogFragment fragment = MaterialDialogFragment.newInstance(1,
                    StringHelper.ls(R.string.map_not_nearst_park_title, AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getNearbyParkingZoneRange())
                    , StringHelper.ls(R.string.map_not_nearst_park), "",
                    StringHelper.ls(R.string.account_confirm));

            fragment.setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                @Override
                public void onBtnOkClick() {
                    fitFenceBounds();
                }

                @Override
                public void onBtnCancelClick() {

                }
            });
            fragment.show(getChildFragmentManager(), "dialog_common_tag");
        } else {
            onMarkerClick(marker);
        }
    }

    @Override
    public void nearestBikeMarker(Marker marker) {

    }

    /**
     * Replaces the start marker when shown, removes and forgets it when hidden; a null point
     * changes nothing.
     */
    public void addStartBikePoint(boolean isVisible, LatLng pointLatLng) {

        if (pointLatLng == null) {
            return;
        }
        if (isVisible) {
            if (startBikeMarker != null) {
                startBikeMarker.remove();
            }
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.duringthetrip_origin));
            MarkerOptions options = new MarkerOptions();
            options.icon(descriptor);
            options.position(pointLatLng);
            startBikeMarker = aMap.addMarker(options);
        } else {
            if (startBikeMarker != null) {
                startBikeMarker.remove();
                startBikeMarker = null;
            }
        }
    }

    /**
     * Starts updates only when both fine and coarse location are granted; otherwise no location
     * arrives until this is called again.
     */
    public void journeyingStartLocation() {
        if (PermissionUtils.INSTANCE.isGranted(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))) {
            //启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * Both permission callbacks only dismiss the explanation popup.
     */
    private Unit onPermissionGranted() {
        permissionPopupHelper.dismiss();
        return null;
    }

    private Unit onPermissionCanceled() {
        permissionPopupHelper.dismiss();
        return null;
    }


    /**
     * Set by a search result event; cleared by the early returns in onCameraChangeFinish and by
     * searchAddressQueryParkArea.
     */
    private boolean searchResultPending;

    /**
     * Last stored good reading, used in place of a failed one.
     */
    private BikeLatLng savedBikeLatLng;

    private long lastSearchClickTime = 0;
    /**
     * Position where addLocationMarker last re-centred the camera; null until the first re-centre.
     */
    private BikeLatLng lastSavedBikeLatLng;


    /**
     * Rate-limits opening the search page: taps at 10 000 ms and 11 500 ms differ by 1 500 ≤ 2
     * 000, so the second is ignored; one at 12 100 ms opens it. The page gets request code 2003
     * and cityId.
     */
    private void jumpToSearchAddress() {
        long now = Calendar.getInstance().getTimeInMillis();
        if (now - lastSearchClickTime > SEARCH_INTERVAL_MS) {
            lastSearchClickTime = now;
            SearchParkingAddressActivity.actionStart(mActivity, 2003, cityId);
        }
    }

    private LatLng userLatLng;

    /**
     * Error code 0 is success. On failure a reading stored less than a minute ago is loaded, and
     * any stored reading held in memory replaces userLatLng. userLatLng, possibly null, is passed
     * to the host when it is JourneyingInfoActivity; only while lastLatLng is still null does a
     * reading become the start and current position.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                userLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // When needSaveLocation is set, the next good reading is kept in memory and
                // preferences with its time, for use when a later reading fails.
                if (needSaveLocation) {
                    needSaveLocation = false;
                    savedBikeLatLng = new BikeLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    SPHelper.saveObject("SP_JOURNEYING_LAT_LNG", savedBikeLatLng);
                    SPHelper.saveLong("SP_JOURNEYING_GET_LAT_LNG_TIME", System.currentTimeMillis());
                }
            } else {
                long timeGap = SPHelper.getLong("SP_JOURNEYING_GET_LAT_LNG_TIME", 0);
                // E.g. stored at T and failing at T + 45 s: 45 000 ≤ 60 000, so it is reloaded;
                // with no stored time the default 0 makes the gap too large.
                if (System.currentTimeMillis() - timeGap <= 1000 * 60) {
                    savedBikeLatLng = (BikeLatLng) SPHelper.getObject("SP_JOURNEYING_LAT_LNG");
                }
                if (savedBikeLatLng != null) {
                    userLatLng = new LatLng(savedBikeLatLng.getLatitude(), savedBikeLatLng.getLongitude());
                }
                KLog.e("aMapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
            BaseActivity baseActivity = mActivity;
            if (baseActivity instanceof JourneyingInfoActivity) {
                ((JourneyingInfoActivity) mActivity).refreshUserLocation(userLatLng);
            }
            // Later readings do not move lastLatLng; showInfo does.
            if (lastLatLng == null) {
                lastLatLng = firstLatLng = userLatLng;
                addLocationMarker(userLatLng);
                addStartBikePoint(true, firstLatLng);
            }
        } else {
            showToast("无法获取定位信息");
        }
    }

    /**
     * Synchronized, as is drawTrackPolyline. Updates cityId and requests city attributes while
     * needed. The track must have at least two points with valid first and last entries; each
     * point is stored longitude first, so index 1 is latitude. Then the polyline, the position
     * marker at the last point and the start marker are redrawn.
     */
    public synchronized void showInfo(OrderInfo info) {
        if (info == null) {
            return;
        }
        cityId = info.getCityId();
        if (!"0".equals(cityId) && needCityAttribute) {
            cityAttributePresenter.cityAttribute(cityId, "", false);
        }
        List<List<Double>> list = JourneyingTrackManager.getManager().getmTrackList();
        if (list == null || 2 > list.size() || !isValidPoint(list.get(0)) || !isValidPoint(list.get(list.size() - 1))) {
            return;
        }
        firstLatLng = new LatLng(list.get(0).get(1), list.get(0).get(0));
        lastLatLng = new LatLng(list.get(list.size() - 1).get(1), list.get(list.size() - 1).get(0));
        drawTrackPolyline();
        addLocationMarker(lastLatLng);
        addStartBikePoint(true, firstLatLng);
    }

    // 校验轨迹点是否包含经纬度
    private static boolean isValidPoint(List<Double> point) {
        return point != null && 2 <= point.size()
                && point.get(0) != null && point.get(1) != null;
    }

    /**
     * Removes the old line before adding one through all valid track points, 15 px wide in the
     * main colour; without a map the old line is still removed.
     */
    private synchronized void drawTrackPolyline() {
        if (trackPolyline != null) {
            trackPolyline.remove();
            trackPolyline = null;
        }
        List<LatLng> latLngs = getTrackLatLngs();
        if (aMap != null) {
            trackPolyline = aMap.addPolyline((new PolylineOptions())
                    .addAll(latLngs)
                    .width(15)
                    .color(ContextCompat.getColor(CtxHelper.getApp(), R.color.main_color)
                    ));
        }
    }

    /**
     * Skips invalid points: [[lng, lat], [null, x], [lng2, lat2]] gives two LatLngs. The track
     * list must be non-null; showInfo checks that before calling.
     */
    @NonNull
    private static List<LatLng> getTrackLatLngs() {
        List<List<Double>> trackList = JourneyingTrackManager.getManager().getmTrackList();
        List<LatLng> latLngs = new ArrayList<>();
        for (List<Double> point : trackList) {
            if (!isValidPoint(point)) {
                continue;
            }
            latLngs.add(new LatLng(point.get(1), point.get(0)));
        }
        return latLngs;
    }

    /**
     * Replaces the position marker and tags it with a Bike object, which onMarkerClick treats as
     * neither a search nor a zone marker. Unless the map is being dragged, the camera re-centres
     * on the first call or after a move beyond the configured refresh distance. E.g. with a 20 m
     * refresh distance, a 30 m move re-centres and geocodes (under 50 m, no route); an 80 m move
     * only re-centres. In small cities no search-icon overlay is drawn; elsewhere it is rebuilt at
     * the position.
     */
    private void addLocationMarker(LatLng position) {
        if (position == null || aMap == null) {
            return;
        }
        if (locationMarker != null) {
            locationMarker.remove();
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.homepage_evmera_icon));
        MarkerOptions options = new MarkerOptions();
        options.icon(descriptor);
        options.position(position);
        options.zIndex(2);
        options.infoWindowEnable(true);
        locationMarker = aMap.addMarker(options);
        locationMarker.setObject(new Bike());
        if (!isMapMoved) {
            if (lastSavedBikeLatLng == null || AMapUtils.calculateLineDistance(new LatLng(lastSavedBikeLatLng.getLatitude(), lastSavedBikeLatLng.getLongitude()), position) > AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getRefreshParkingPointDistance()) {
                // Only reachable when the configured refresh distance is below nearbyDistance,
                // since the outer test needs a longer move.
                if (lastSavedBikeLatLng != null && AMapUtils.calculateLineDistance(new LatLng(lastSavedBikeLatLng.getLatitude(), lastSavedBikeLatLng.getLongitude()), position) < nearbyDistance && rideRouteOverlay == null) {
                    regeocodeAt(position);
                }
                changeCamera(position, null, false);
                lastSavedBikeLatLng = new BikeLatLng(position.latitude, position.longitude);
            }
        }
        if (CityAttributeManager.getInstance().getBikeCityAttribute() != null && CityAttributeManager.getInstance().getBikeCityAttribute().isSmallCity()) {
            if (poiOverlay != null) {
                poiOverlay.removeFromMap();
                poiOverlay = null;
            }
            return;
        }
        if (poiPoints == null) {
            poiPoints = new ArrayList<>();
        }
        poiPoints.clear();
        poiPoints.add(position);
        if (poiOverlay != null) {
            poiOverlay.removeFromMap();
            poiOverlay = null;
        }
        poiOverlay = new SearchViewPoiOverlay(aMap, poiPoints);
        poiOverlay.addToMap();
    }

    @Override
    public void addMarkerInScreenCenter() {

    }

    /**
     * Ignores a missing map or point and a latitude of exactly 0. With isZoomCamera the camera
     * moves to zoom 15 with no tilt or bearing, otherwise it pans at the current zoom; the
     * animation lasts CAMERA_DELAY_MS and the callback may be null.
     */
    public void changeCamera(LatLng latLng, AMap.CancelableCallback callback, boolean isZoomCamera) {
        if (aMap == null || latLng == null || latLng.latitude == 0) {
            return;
        }
        if (Const.DEBUG) {
            KLog.d("changeCamera", latLng.toString());
        }
        CameraUpdate update;
        if (isZoomCamera) {
            update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 15, 0, 0));
        } else {
            update = CameraUpdateFactory.newLatLng(latLng);
        }
        aMap.animateCamera(update, CAMERA_DELAY_MS, callback);
    }

    /**
     * 隐藏加载布局
     */
    @Override
    public void hideMarkerLoading() {

    }

    private float touchDownX;
    private float touchDownY;

    @Override
    public void showMarkerView(boolean refresh) {

    }

    /**
     * 刷新围栏的城市Id
     *
     * @param cityId
     */
    @Override
    public void refreshCityRequestFence(String cityId) {
        // "0" falls back to the current city. A query runs for a known city when none has run yet
        // or the city differs: with current "12", an incoming "0" becomes "12" and, after the
        // first query, is skipped; "34" queries and becomes current.
        if ("0".equals(cityId)) {
            cityId = this.cityId;
        }
        if (!"0".equals(cityId) && ((fenceQueryEnabled || !cityId.equals(this.cityId)))) {
            queryFenceList(cityId);
            this.cityId = cityId;
        }
    }

    @Override
    public void fetchFailed() {

    }

    /**
     * 请求未结束订单车辆信息
     */
    @Override
    public void requestOnGoing() {

    }

    /**
     * 获取车辆详情成功
     */
    @Override
    public void getBikeDetailsSuccess(Bike mBike) {

    }


    /**
     * Geocodes the ride position with the nearest flag, so onRegeocodeSearched also asks for the
     * nearest parking from lastLatLng.
     */
    public void requestNearestParkOrOperationArea() {
        regeocodeAndSearchNearest(lastLatLng, true);
    }

    @Override
    public void setBikeOrParkingAreaEnable(boolean enableLatLng) {

    }

    /**
     * The address comes from whatever position was geocoded, but the zone query is centred on
     * cameraCenter; the city type defaults to 1 without a city attribute.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        final String address = CommonUtils.createAddressFromRegeocode(regeocodeResult, rCode);
        KLog.d("intercept_onReGeoCodeSearched", "address = " + address);
        int cityType = 1;
        if (CityAttributeManager.getInstance().getBikeCityAttribute() != null) {
            cityType = CityAttributeManager.getInstance().getBikeCityAttribute().getCityType();
        }
        parkingAreaPresenter.queryParkingZones(cameraCenter, address, cityId, 0.15, cityType, false);
        if (nearestParkRequested) {
            parkingAreaPresenter.queryNearestParking(lastLatLng, address, cityId, false);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int errorCode) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int errorCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {

    }

    /**
     * Only a successful search draws; otherwise no route appears and the tapped zone keeps its
     * normal icon.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            showParkRouteResult(rideRouteResult);
        }
    }


    @Override
    public void refreshUserInfo(UserInfo userInfo, boolean fromLogin) {

    }

    /**
     * 显示隐私保护政策
     */
    @Override
    public void showPrivacy() {

    }

    /**
     * Clears the search marker and any route first, so the following move is not stopped early by
     * onCameraChangeFinish, then flies to lastLatLng at zoom 15. When the zoom changes,
     * onCameraChangeFinish will not geocode, so the finish callback does; at zoom 15 already, the
     * move's own finish handling applies.
     */
    public void locationBtnClick() {
        removeSearchMarker();
        if (rideRouteOverlay != null) {
            restoreParkMarkerIcon();
            parkingAreaPresenter.removeParkDistanceMarket();
            rideRouteOverlay.removeFromMap();
            rideRouteOverlay = null;
        }
        // Float zoom compared with the int DEFAULT_ZOOM, so 15.0 counts as equal.
        float currentZoomLevel = aMap.getCameraPosition().zoom;
        if (currentZoomLevel != DEFAULT_ZOOM) {
            changeCamera(lastLatLng, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    regeocodeAt(lastLatLng);
                }

                @Override
                public void onCancel() {
                }
            }, true);
        } else {
            changeCamera(lastLatLng, null, true);
        }
    }

    /**
     * Re-centres on the last camera target at zoom 15; before any finished move cameraCenter is
     * null and changeCamera returns.
     */
    public void zoomDefault() {
        changeCamera(cameraCenter, null, true);
    }

    /**
     * Clears needCityAttribute for any non-null attribute. The fence query uses the attribute's
     * city id when it has one and either the current cityId is known or no query has run: cityId
     * "0" before the first query queries; "0" after that does not.
     */
    @Override
    public void cityAttribute(CityAttribute cityAttribute) {
        if (cityAttribute != null) {
            needCityAttribute = false;
            if (!StringHelper.isEmpty(cityAttribute.getCityId()) && (!"0".equals(cityId) || fenceQueryEnabled)) {
                cityId = cityAttribute.getCityId();
                queryFenceList(cityId);
            }
        }
    }

}
