/*
 * Shows a map for a bike in use, where the rider checks nearby parking zones. The screen reads the
 * bike number and coordinates from the launch extras, loads bike details and banners, and draws
 * its own location dot. Location fixes arrive through the LocationSource and AMapLocationListener
 * pair, and the first fix centres the camera and shows the fixed centre marker. Finished camera
 * moves drive the zone lookups: a reverse geocode builds a city string for ParkingAreaPresenter's
 * zone query, and pans of 200 m or more at an unchanged zoom schedule a delayed
 * QueryParkZonesTask. The fields lastZoom, lastCameraCenter, pendingTask and lastCityCode carry
 * state between these callbacks, and unlock results open a dialog that a later event bus message
 * stops.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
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
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.bean.UserInfo;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.contorller.UmengManager;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.FileUtil;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.util.SensorEventHelper;
import com.evmera.map.R;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.BluetoothKeyInfo;
import com.evmera.map.bean.ParkingZones;
import com.evmera.map.mvp.presenter.ParkingAreaPresenter;
import com.evmera.map.mvp.presenter.UnLockPresenter;
import com.evmera.map.mvp.view.IParkingAreaView;
import com.evmera.map.mvp.view.IUnlockView;
import com.evmera.map.ui.fragment.ToastUnLockDialogFragment;
import com.evmera.util.GlideHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ShowMarkerResultTask;
import unnamed.HideSearchResultTask;
import unnamed.ShowMarkerLoadingTask;
import unnamed.HideMarkerLoadingTask;
import unnamed.QueryParkZonesTask;
import unnamed.MarkerCameraCallback;
import unnamed.BoundsCameraCallback;
import unnamed.ViewClickListener;

/**
 * The activity is its own map, location, geocoding and presenter listener, so every callback below
 * runs on this one instance and shares its fields.
 */
public class ParkingAreaActivity extends BaseActivity implements AMapLocationListener, AMap.ImageInfoWindowAdapter, AMap.OnCameraChangeListener, AMap.OnMapClickListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, LocationSource, GeocodeSearch.OnGeocodeSearchListener, IParkingAreaView, IUnlockView {
    public static final String LOCATION_MARKER_FLAG = "mylocation";
    /**
     * Stroke and fill share one colour with alpha 51 of 255, about 20 percent opaque, for the
     * accuracy circle drawn in addCircle.
     */
    private static final int STROKE_COLOR = Color.argb(51, 135, 174, 240);
    private static final int FILL_COLOR = Color.argb(51, 135, 174, 240);
    /**
     * Zero means no camera change has been seen since the last finish. onCameraChange records the
     * starting zoom only while this is zero, and onCameraChangeFinish sets it back to zero.
     */
    private double lastZoom;
    protected RelativeLayout mRlMap;
    protected FrameLayout mFlMap;
    protected Button mBtnAgreeStop;
    protected MapView mMap;
    protected ImageView mIvScale;
    protected ImageView mIvBanner;
    protected TextView mTvBikeNo;
    protected TextView mTvSurplusDistance;
    /**
     * Filled from the launch extras in initBundleExtras; Bundle.getDouble yields 0.0 when a key is
     * absent.
     */
    private double latitude;
    private double longitude;
    private String bikeNo;
    private GeocodeSearch geocodeSearch;
    private RelativeLayout parkingMarkerLayout;
    private ImageView parkingMarkerView;
    private AMap aMap;
    private UiSettings uiSettings;
    //    自定义系统定位蓝点
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mapLocationClient;
    private AMapLocationClientOption mapLocationClientOption;
    private boolean mFirstFix;

    //    自定义定位小蓝点的Marker
    private Marker locationMarker;
    //    自定义定位小蓝点的Circle
    private Circle locationdayuCircle;
    /**
     * Holds the last good location fix. It is null until the first fix, and until then
     * onCameraChangeFinish does nothing beyond its zoom handling.
     */
    private LatLng currentLatLng;
    private LatLng cameraCenter;
    /**
     * Centre at the end of the previous recorded camera move. It stays null until the first finish
     * after a fix, which is the case that starts the initial reverse geocode.
     */
    private LatLng lastCameraCenter;
    private Marker centerMarker;
    private ImageView blueBounceView;
    private TextView searchResultView;
    /**
     * Zoom used when centring on the first location fix; zoomToBounds passes the same value as its
     * padding argument.
     */
    private final int DEFAULT_ZOOM = 15;
    /**
     * Camera animation length in milliseconds for the changeCamera overloads that take no
     * duration.
     */
    private final int DURATION_MOVE = 500;
    private ParkingAreaPresenter parkingAreaPresenter;
    private List<Polygon> fencePolygons = new ArrayList<Polygon>();
    /**
     * Main-thread handler holding the delayed zone query, so onCameraChange can withdraw it with
     * removeCallbacks.
     */
    private Handler handler = new Handler();
    /**
     * Parking zone marker whose info window is open; it is cleared when a map click hides that
     * window.
     */
    private Marker selectedMarker;

    Runnable pendingTask = null;  // 定时查询停车区域
    boolean taskRunning = false;
    boolean zoomUnchanged = true;  // 地图缩放没有改变，才会更新数据

    /**
     * "0" means no city has been loaded yet; refreshCityRequestFence replaces it only with a
     * different code that is not "0".
     */
    private String lastCityCode = "0";
    private SensorEventHelper sensorHelper;
    private UnLockPresenter unLockPresenter;

    /**
     * 解锁中的弹出框
     */
    private ToastUnLockDialogFragment unlockDialog;

    /**
     * These static accessors expose private fields to code outside the class. Each returns the
     * field as it stands at call time, so views, the map and currentLatLng read as null before
     * initView, initAMap or the first fix set them.
     */
    public static TextView getSearchResultView(ParkingAreaActivity activity) {
        return activity.searchResultView;
    }

    /**
     * Starts an asynchronous reverse geocode; the answer arrives later in onRegeocodeSearched.
     */
    public static void regeocode(ParkingAreaActivity activity, LatLng latLng) {
        activity.searchAddressAt(latLng);
    }

    public static ParkingAreaPresenter getParkingAreaPresenter(ParkingAreaActivity activity) {
        return activity.parkingAreaPresenter;
    }

    public static ImageView getBlueBounceView(ParkingAreaActivity activity) {
        return activity.blueBounceView;
    }

    public static RelativeLayout getParkingMarkerLayout(ParkingAreaActivity activity) {
        return activity.parkingMarkerLayout;
    }

    public static LatLng getCurrentLatLng(ParkingAreaActivity activity) {
        return activity.currentLatLng;
    }

    public static AMap getAMap(ParkingAreaActivity activity) {
        return activity.aMap;
    }

    public static String getBikeNo(ParkingAreaActivity activity) {
        return activity.bikeNo;
    }

    public static double getLatitude2(ParkingAreaActivity activity) {
        return activity.latitude;
    }

    public static double getLongitude2(ParkingAreaActivity activity) {
        return activity.longitude;
    }

    public static UnLockPresenter getUnLockPresenter(ParkingAreaActivity activity) {
        return activity.unLockPresenter;
    }

    /**
     * Launches the screen by class name for a result; the extras should hold latitude, longitude
     * and bikeNO, the keys initBundleExtras reads.
     */
    public static void startAct(Activity activity, Bundle extras, int requestCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.evmera.map.ui.activity.ParkingAreaActivity");
        intent.putExtras(extras);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected boolean isBindEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parking_area;
    }

    @Override
    protected void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        // Both presenters take this activity as their view. initAMap and initData call
        // parkingAreaPresenter, so it has to be created before them.
        parkingAreaPresenter = new ParkingAreaPresenter(this);
        unLockPresenter = new UnLockPresenter(this);
        presenters.add(parkingAreaPresenter);
        presenters.add(unLockPresenter);
    }

    @Override
    public void initBundleExtras(Bundle extras) {
        latitude = extras.getDouble("latitude");
        longitude = extras.getDouble("longitude");
        // The key is spelled "bikeNO"; getString returns null when it is absent.
        bikeNo = extras.getString("bikeNO");
    }

    @Override
    protected void initView() {
        // mFlMap has to be found here, because initMap later adds the MapView into it.
        mRlMap = findViewById(R.id.rl_map);
        mFlMap = findViewById(R.id.fl_map);
        mBtnAgreeStop = findViewById(R.id.btn_agree_stop);
        mIvScale = findViewById(R.id.iv_top_banner);
        mIvBanner = findViewById(R.id.iv_bottom_banner);
        mTvBikeNo = findViewById(R.id.tv_bike_no);
        mTvSurplusDistance = findViewById(R.id.tv_surplus_distance);


        // parkingMarkerLayout is a view, not a map Marker; showParkingMarker and hideParkingMarker
        // only toggle its visibility.
        parkingMarkerLayout = findViewById(R.id.rl_parking_marker);
        parkingMarkerView = findViewById(R.id.iv_paking_marker);
        blueBounceView = findViewById(R.id.iv_paking_blue_bounce);
        searchResultView = findViewById(R.id.tv_parking_search_result);

    }

    @Override
    protected void initListener() {
        // The three views share one no-double-click listener, which is created with its field when
        // the activity is constructed.
        mBtnAgreeStop.setOnClickListener(clickListener);
        mIvScale.setOnClickListener(clickListener);
        mIvBanner.setOnClickListener(clickListener);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The order matters: initMap creates mMap, initAMap reads it through getMap, and initAMap
        // also registers the location source that leads to onLocationChanged.
        UmengManager.getInstance().onEvent(this, UmengManager.ENUM_EVENT_ID.activity_parking_area);

        initMap(savedInstanceState);

        initAMap();

        // A banner is hidden when the config or its base info is missing, or when its own image
        // URL is empty; otherwise GlideHelper loads the image into it.
        if (AppBaseConfigManager.getInstance().getmAppBaseConfigInfo() != null && AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo() != null) {
            if (!StringHelper.isEmpty(AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getNewOnGoingBottomBannerImg())) {
                GlideHelper.displayAutoLayout(AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getNewOnGoingBottomBannerImg(), mIvBanner);
            } else {
                mIvBanner.setVisibility(View.GONE);
            }

            if (!StringHelper.isEmpty(AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getOnGoingTopBannerImg())) {
                GlideHelper.displayAutoLayout(AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getOnGoingTopBannerImg(), mIvScale);
            } else {
                mIvScale.setVisibility(View.GONE);
            }
        } else {
            mIvBanner.setVisibility(View.GONE);
            mIvScale.setVisibility(View.GONE);
        }

        // The bike number is inserted into the localised map_bike_no format string.
        mTvBikeNo.setText(String.format(StringHelper.ls(R.string.map_bike_no), bikeNo));

        // The result comes back through getBikeDetailsSuccess.
        parkingAreaPresenter.getBikeDetails(bikeNo);
    }

    @Override
    public void onEventBusListener(EventMessage eventMessage) {
        super.onEventBusListener(eventMessage);
        // Tag 1014 closes the screen. Tag 1011 counts the event in preferences and stops an open
        // unlock dialog, passing the message data as its OrderInfo.
        if (eventMessage.getTag() == 1014) {
            finish();
        } else if (eventMessage.getTag() == 1011) {
            // The stored count defaults to 0, so the first such event saves 1. The cast below
            // assumes the message data is an OrderInfo.
            int times = SPHelper.getInt("SP_NEW_USE_JUMP_PARKING_AREA_TIME", 0);
            times++;
            SPHelper.saveInt("SP_NEW_USE_JUMP_PARKING_AREA_TIME", times);
            if (unlockDialog != null) {
                unlockDialog.stop(true, (OrderInfo) eventMessage.getData());
            }
        }
    }

    @Override
    public long getInfoWindowUpdateTime() {
        return 0;
    }

    private boolean isMarkerVisible() {
        return parkingMarkerLayout.getVisibility() == View.VISIBLE;
    }

    private void showParkingMarker() {
        if (!isMarkerVisible()) {
            parkingMarkerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideParkingMarker() {
        if (isMarkerVisible())
            parkingMarkerLayout.setVisibility(View.GONE);
    }

    /**
     * Called after the first fix, after the first camera finish and on each city refresh;
     * showParkingMarker changes nothing if the overlay is already visible.
     */
    public void addMarkerInScreenCenter() {
        showParkingMarker();
    }

    /**
     * With match true, a ShowMarkerResultTask for resId runs after 600 ms. Otherwise a visible
     * result view gets a HideSearchResultTask after 500 ms, and a hidden one is left alone. In
     * both cases a HideMarkerLoadingTask follows after 1000 ms. Each delay goes through a new
     * Handler, so none of them can be withdrawn through the handler field.
     */
    public void showMarkerResult(int resId, boolean match) {
        if (match) {
            new Handler().postDelayed(new ShowMarkerResultTask(this, resId), 600);
        } else {
            if (searchResultView.getVisibility() == View.VISIBLE)
                new Handler().postDelayed(new HideSearchResultTask(this), 500);
        }

        hideMarkerLoading();
    }

    /**
     * Because this delay is 500 ms and hideMarkerLoading waits 1000 ms, calling both at the same
     * moment runs the show task before the hide task.
     */
    public void showMarkerLoading() {
        new Handler().postDelayed(new ShowMarkerLoadingTask(this), 500);
    }

    public void hideMarkerLoading() {
        new Handler().postDelayed(new HideMarkerLoadingTask(this), 1000);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are handled only while the source is active, that is between activate and
        // deactivate.
        if (mListener != null) {
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                // The first good fix builds the circle and marker, hands the marker to the sensor
                // helper, animates to DEFAULT_ZOOM over DURATION_MOVE and shows the centre
                // overlay. Later fixes only move that circle and marker, which exist because the
                // first branch has already run.
                LatLng location = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                //展示自定义定位小蓝点
                if (!mFirstFix) {
                    mFirstFix = true;
                    addCircle(location, 0.0);//添加定位精度圆
                    addMarker(location);//添加定位图标
                    sensorHelper.setCurrentMarker(locationMarker);//定位图标旋转
                    changeCamera(location, null);
                    addMarkerInScreenCenter();
                } else {
                    locationdayuCircle.setCenter(location);
                    locationdayuCircle.setRadius(0.0);
                    locationMarker.setPosition(location);
                }
            } else if (aMapLocation != null) {
                // A failed fix is logged with its code and message and leaves the dot and
                // currentLatLng unchanged.
                KLog.e("amapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }

            // This is set only on callbacks while activated that carry a location and a zero error
            // code.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                currentLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            }
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view is inflated from the same layout on every call, for the whole window and for
        // its contents alike, so the marker passed in does not change what is shown.
        return getLayoutInflater().inflate(R.layout.view_marker_park_info_window, null);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return getLayoutInflater().inflate(R.layout.view_marker_park_info_window, null);
    }

    @Override
    public void onTouch(MotionEvent event) {
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Only an open info window of a parking zone marker is closed; a click with no such
        // selection does nothing.
        if(selectedMarker != null
                && selectedMarker.getObject() != null
                && selectedMarker.getObject() instanceof ParkingZones.ParkingZonesItem
                && selectedMarker.isInfoWindowShown()) {
            selectedMarker.hideInfoWindow();
            selectedMarker = null;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker whose object is a ParkingZonesItem opens its info window, becomes selected and
        // has the camera fly to the zone centre at zoom 17. The camera listener is removed first,
        // so this animation does not run the query logic in onCameraChange and
        // onCameraChangeFinish. MarkerCameraCallback receives the end of the animation.
        if(marker!= null
                && marker.getObject() != null
                && marker.getObject() instanceof ParkingZones.ParkingZonesItem ) {
            selectedMarker = marker;
            marker.showInfoWindow();

            ParkingZones.ParkingZonesItem parkingZone = (ParkingZones.ParkingZonesItem)marker.getObject();
            LatLng latLng = new LatLng(parkingZone.getCenterLocation().getLatitude(), parkingZone.getCenterLocation().getLongitude());
            aMap.setOnCameraChangeListener(null);
            changeCamera(latLng, new MarkerCameraCallback(this), 17);
        }

        // Returning true for every marker, parking zone or not, marks the click as handled, so the
        // map's default marker click behaviour does not run.
        return true;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Only the first change callback of a move acts, because lastZoom stays non-zero until
        // onCameraChangeFinish resets it. That callback stores the starting zoom and, once a
        // previous centre exists, drops a query task still waiting on the handler; a task already
        // running is left alone.
        if (lastZoom == 0) {
            lastZoom = cameraPosition.zoom;
            if(lastCameraCenter != null) {
                if(pendingTask != null && !taskRunning) {
                    handler.removeCallbacks(pendingTask);
                    pendingTask = null;
                }
            }
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // A changed zoom re-renders the presenter's cached fence list and blocks a new zone query
        // for this move.
        cameraCenter = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);

        zoomUnchanged = true;
        if (lastZoom != cameraPosition.zoom) {
            zoomUnchanged = false;
            parkingAreaPresenter.dealWithFenceListResult(parkingAreaPresenter.mFenceInfoList);
        } else {
            zoomUnchanged = true;
        }
        // Resetting to zero lets the first onCameraChange of the next move record its starting
        // zoom.
        lastZoom = 0;

        if(currentLatLng == null)  // 此时map还未初始化完毕，放到onLocationChanged中处理
            return;

        if(lastCameraCenter != null) {
            // A move under 200 m from the last recorded centre skips the query but still advances
            // lastCameraCenter, so each distance is measured from the latest centre. Two pans of
            // 150 m each never reach 200 m and never query, while one 250 m pan at the same zoom
            // does.
            double distance = AMapUtils.calculateLineDistance(new LatLng(lastCameraCenter.latitude, lastCameraCenter.longitude), cameraCenter);
            if (distance < 200) {
                lastCameraCenter = cameraCenter;
                return;
            }

            // 延时查询停车区域
            if (zoomUnchanged) {
                // The query waits 700 ms, so a new move can cancel it in onCameraChange before it
                // runs.
                taskRunning = false;
                pendingTask = new QueryParkZonesTask(this);
                handler.postDelayed(pendingTask, 700);
            }

        } else {  // 位置更改
            // With no previous centre yet, the first finish after a fix reverse geocodes the
            // user's location, not the camera centre, and shows the centre overlay.
            searchAddressAt(currentLatLng);
            addMarkerInScreenCenter();
        }

        // Reached for the first move and for each move of 200 m or more, so the next distance
        // check starts from here.
        lastCameraCenter = cameraCenter;
    }


    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mapLocationClient == null) {
            mapLocationClient = new AMapLocationClient(this);
            mapLocationClientOption = new AMapLocationClientOption();
            //设置定位监听
            mapLocationClient.setLocationListener(this);
            //设置高精度定位模式
            mapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mapLocationClient.setLocationOption(mapLocationClientOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为1000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            mapLocationClient.startLocation();//启动定位
        }
    }

    @Override
    public void deactivate() {
        // Clearing mListener first makes onLocationChanged ignore any fix delivered after this
        // point.
        mListener = null;
        if (mapLocationClient != null) {
            mapLocationClient.stopLocation();
            mapLocationClient.onDestroy();
        }
        mapLocationClient = null;
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // cityCode stays empty unless rCode is 1000 and the result holds an address; the zone
        // query below runs in every case.
        String cityCode = "";
        if (rCode == 1000) {
            if (result != null
                    && result.getRegeocodeAddress() != null) {
                RegeocodeAddress address = result.getRegeocodeAddress();
                // An empty city is left out: province P and district D give "P,D", while province
                // P, city C and district D give "P,C,D".
                if (StringHelper.isEmpty(address.getCity())) {
                    cityCode = address.getProvince() + "," + address.getDistrict();
                } else {
                    cityCode = address.getProvince() + "," + address.getCity() + "," + address.getDistrict();
                }
            }
        }

        // The query uses cameraCenter, not the point that was geocoded, together with the
        // lastCityCode stored by the last fence refresh.
        parkingAreaPresenter.queryParkingZones(cameraCenter, cityCode, lastCityCode, 0.5, 1, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView keeps its own lifecycle, so each activity lifecycle step is forwarded to mMap.
        mMap.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMap.onPause();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMap.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sensor listener registered in initAMap is removed here, and the helper lets go of
        // the location marker.
        mMap.onDestroy();
        if (sensorHelper != null) {
            sensorHelper.unRegisterSensorListener();
            sensorHelper.setCurrentMarker(null);
            sensorHelper = null;
        }
    }

    /**
     * 绘制设定定位信息点的精度圆
     *
     * @param latlng 位置
     * @param radius 精度值
     */
    private void addCircle(LatLng latlng, double radius) {
        // The previous circle is removed first, so one call leaves one accuracy circle on the map,
        // drawn in FILL_COLOR and STROKE_COLOR.
        if (locationdayuCircle != null)
            locationdayuCircle.remove();

        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        options.radius(radius);
        locationdayuCircle = aMap.addCircle(options);
    }

    /**
     * 给定位到的点加上一个蓝色的定位点
     *
     * @param point 位置
     */
    private void addMarker(LatLng point) {
        // The old marker is removed before a new one is added, so repeated calls leave one
        // location marker.
        if (locationMarker != null) {
            locationMarker.remove();
        }
        BitmapDescriptor descriptor = BitmapDescriptorFactory
                .fromBitmap(
                        BitmapFactory.decodeResource(
                                this.getResources(),
                                R.drawable.homepage_locatebutton_icon
                        )
                );

        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.icon(descriptor);
        // Anchor 0.5, 0.5 centres the icon on the point, and zIndex 1 draws it above markers with
        // a lower z index.
        markerOptions.anchor(0.5f, 0.5f);
        markerOptions.position(point);
        markerOptions.zIndex(1);

        locationMarker = aMap.addMarker(markerOptions);
        locationMarker.setTitle(LOCATION_MARKER_FLAG);
    }

    /**
     * 地图缩放动画监听回调
     */
    public void changeCamera(LatLng latLng, AMap.CancelableCallback callback) {
        changeCamera(latLng, callback, DURATION_MOVE, DEFAULT_ZOOM);
    }

    /**
     * 地图缩放动画监听回调
     */
    public void changeCamera(LatLng latLng, AMap.CancelableCallback callback, int zoom) {
        changeCamera(latLng, callback, DURATION_MOVE, zoom);
    }

    /**
     * All overloads end here. The camera position has tilt and bearing 0, and the callback may be
     * null, as it is for the first-fix call.
     */
    public void changeCamera(LatLng latLng, AMap.CancelableCallback callback, int duration, int zoom) {
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, zoom, 0, 0));
        aMap.animateCamera(update, duration, callback);
    }


    @Override
    public void failed(String msg) {
        showToast(msg);
    }

    @Override
    public void success(BluetoothKeyInfo bluetoothKeyInfo) {
        // The unlock dialog is shown only when no fragment tagged "unlock" exists, so repeated
        // successes do not stack dialogs. unlockDialog keeps the instance that event tag 1011
        // later stops.
        if (getSupportFragmentManager().findFragmentByTag("unlock") == null) {
            unlockDialog = ToastUnLockDialogFragment.newInstance();
            unlockDialog.show(getSupportFragmentManager(), "unlock");
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, and the analytics event and the launch of the home
        // screen follow it.
        super.onBackPressed();

        UmengManager.getInstance().onEvent(this, UmengManager.ENUM_EVENT_ID.park_back_click);

        IntentUtils.startHome(this);
    }

    private void initMap(Bundle savedInstanceState) {

        // A fixed default centre is used unless a "lastLoc" JSON string is stored, in which case
        // that string is parsed into a LatLng. The starting zoom is 10.
        LatLng latLng = new LatLng(39.904989, 116.405285);
        String storeLatLng = SPHelper.get("lastLoc", "");
        if (!StringHelper.isEmpty(storeLatLng)) {
            latLng = BaseParamManager.jsonToObject(SPHelper.get("lastLoc", ""), LatLng.class);
        }
        AMapOptions aMapOptions = new AMapOptions().camera(new CameraPosition(latLng, 10, 0, 0));
        // The MapView is created in code with these options and added to mFlMap, which initView
        // must already have found.
        mMap = new MapView(this, aMapOptions);
        mFlMap.addView(mMap);
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMap.onCreate(savedInstanceState);
    }

    private void initAMap() {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // The sensor listener starts here and is unregistered in onDestroy.
        sensorHelper = new SensorEventHelper();
        if (sensorHelper != null) {
            sensorHelper.registerSensorListener();
        }

        // The map style, listeners and uiSettings are set up only on the first call, while aMap is
        // still null.
        if (aMap == null) {
            aMap = mMap.getMap();

            //  设置地图主题
            File styleFile = new File(FileUtil.getLocalProductPath() + "style_json.json");
            // The style JSON is copied from the raw resource only when the file is missing; the
            // map then reads the style from that path.
            if(!styleFile.exists()) {
                InputStream is = getResources().openRawResource(R.raw.map_style);
                FileUtil.writeFile(FileUtil.getLocalProductPath() + "style_json.json", is);
            }

            aMap.setCustomMapStylePath(FileUtil.getLocalProductPath() + "style_json.json");
            aMap.setMapCustomEnable(true);
            uiSettings = aMap.getUiSettings();
            initMapListeners();
        }

        // 不显示缩放按钮和比例尺
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setLogoBottomMargin(-60);
        // 显示自定以定位小蓝点
        aMap.setMyLocationEnabled(true);
        // Enabling my-location on the line above, after initMapListeners made this activity the
        // location source, makes the map call activate. The presenter then receives the same map
        // instance.
        parkingAreaPresenter.setAMap(aMap);
    }

    private void initMapListeners() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(Color.argb(255, 255, 0, 180));
        myLocationStyle.strokeWidth(0);

        // 隐藏默认的定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);

        // 设置为只在初始化时定位一次
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

        // 显示自定以定位小蓝点
        aMap.setMyLocationEnabled(true);

        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapClickListener(this);
        aMap.setLocationSource(this);

        // The map's centre point is set to half the screen width and one third of the height, for
        // example (540, 640) on a 1080 by 1920 screen, so camera targets such as fixes and zone
        // centres land above the middle of the screen.
        aMap.setPointToCenter(DisplayUtil.getScreenWidth() / 2, (1 * DisplayUtil.getScreenHeight() / 3));
    }

    private AbstractNoDoubleClickListener clickListener = new ViewClickListener(this);

    /**
     * Nothing happens when the presenter's fence point list is null or empty. Otherwise every
     * point, cast to LatLng, goes into one bounds. The camera listener is removed during the
     * animation, and BoundsCameraCallback receives its end.
     */
    public void zoomToBounds() {
        if(parkingAreaPresenter.getFencePolygonsLatLngList() != null && parkingAreaPresenter.getFencePolygonsLatLngList().size() > 0) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for(int i = 0; i < parkingAreaPresenter.getFencePolygonsLatLngList().size(); i++) {
                builder.include((LatLng)parkingAreaPresenter.getFencePolygonsLatLngList().get(i));
            }
            aMap.setOnCameraChangeListener(null);
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), DEFAULT_ZOOM), new BoundsCameraCallback(this));
        }
    }

    public void refreshCityRequestFence(String cityCode) {
        boolean needRequestFence = false;
        // A fence list is requested only when cityCode is not "0" and differs from lastCityCode.
        // Starting from "0", code A requests and is stored, A again is skipped, and "0" is skipped
        // without changing lastCityCode. The centre overlay is shown in every case.
        if(!"0".equals(cityCode) && "0".equals(lastCityCode)) {
            needRequestFence = true;
        } else if(!"0".equals(cityCode) && !cityCode.equals(lastCityCode)) {
            needRequestFence = true;
        }

        if(needRequestFence) {
            parkingAreaPresenter.queryFenceList(cityCode, false);
            lastCityCode = cityCode;
        }
        addMarkerInScreenCenter();
    }

    private void searchAddressAt(LatLng latLng) {
        LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
        // The query covers a 200 m radius around the point and uses the AMap coordinate type.
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    @Override
    public void getBikeDetailsSuccess(Bike bike) {
        // The remaining range text is shown exactly as the bike reports it.
        mTvSurplusDistance.setText(bike.getEnduranceMileStr());
    }


    @Override
    public void getNearestPark(Marker marker) {
        // 查询最近停车区域的结果
        if (marker == null) {
            // A null marker means no nearest parking area was found, which shows the
            // no-parking-area message. Otherwise the result view is hidden if it is visible.
            showMarkerResult(R.string.map_toast_no_parking_area, true);
        } else {
            showMarkerResult(0, false);
        }
    }

    @Override
    public void searchAddressQueryParkArea(boolean hasParkingArea) {
        if(hasParkingArea) {
            showMarkerResult(R.string.map_toast_no_parking_area, true);
        } else {
            showMarkerResult(0, false);
        }
    }

    @Override
    public boolean isSubscribe() {
        // The remaining IParkingAreaView and IUnlockView callbacks do nothing on this screen, and
        // isSubscribe reports false.
        return false;
    }

    @Override
    public void requestOnGoing() {
    }

    @Override
    public void setBikeOrParkingAreaEnable(boolean isBike) {
    }

    @Override
    public void nearestBikeMarker(Marker marker) {
    }

    @Override
    public void getCityId(String cityId, boolean move) {
    }

    @Override
    public void refreshUserInfo(UserInfo userInfo, boolean isForeground) {
    }

    @Override
    public void fetchFailed() {
    }

    @Override
    public void showMarkerView(boolean show) {
    }

    @Override
    public void showPrivacy() {
    }

    @Override
    public void mustVerifyByFaceIdentification() {
    }
}
