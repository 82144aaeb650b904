/*
 * Runs the main map screen. It drives an AMap MapView through the Activity lifecycle, takes fixes
 * from an AMapLocationClient, and keeps a centre marker, a my-location marker, walking routes,
 * ride tracks and fence polygons on the map. onCreate only wires views and presenters. The map is
 * built when startPresenters calls initMap, and enabling my-location there makes the map call
 * activate, which creates the location client behind a permission request. Finished camera moves
 * go through onCameraChangeFinish, which compares the new centre with lastCenter and
 * reverse-geocodes it; the geocode callback may then ask MapPresenter for bikes near cameraCenter.
 * Picking a bike plans an asynchronous walk route whose callback enters route mode, which detaches
 * the camera listener until route mode is switched off, so the order in which these callbacks fire
 * decides what the shared fields hold.
 */
package com.evmera.map.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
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
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.evmera.account.base.BaseAccountActivity;
import com.evmera.account.ui.activity.MessageCenterActivity;
import com.evmera.account.ui.activity.PersonalCenterActivity;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.contorller.UmengManager;
import com.evmera.base.view.PartClickableTextView;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.BikeLatlng;
import com.evmera.map.bean.FenceInfo;
import com.evmera.map.bean.OrderGoing;
import com.evmera.map.bean.PopuInfo;
import com.evmera.map.bean.SearchTip;
import com.evmera.map.ui.fragment.MapFloatFragment;
import com.evmera.map.ui.fragment.PopuFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.LinkHandler;
import unnamed.PermissionHelper;
import unnamed.PermissionRequest;
import unnamed.UnreadMessageManager;
import unnamed.UserManager;
import unnamed.ConfigManager;
import unnamed.DensityUtils;
import unnamed.R;
import unnamed.MapConstants;
import unnamed.WalkRouteOverlay;
import unnamed.MapDataManager;
import unnamed.MapPresenter;
import unnamed.DataPresenter;
import unnamed.IMapView;
import unnamed.IZoneView;
import unnamed.ConfigCallback;
import unnamed.LocationPermissionCallback;
import unnamed.AddressUtils;
import unnamed.OverlayManager;
import unnamed.ContextHolder;
import unnamed.StringUtils;
import unnamed.LogUtil;
import unnamed.ContextCompat;

/**
 * 地图 activity
 */
public class MapActivity extends BaseAccountActivity implements
        AMapLocationListener, IMapView, GeocodeSearch.OnGeocodeSearchListener,
        LocationSource,
        AMap.OnCameraChangeListener, AMap.OnMapTouchListener, AMap.OnMarkerClickListener, RouteSearch.OnRouteSearchListener,
        View.OnClickListener, AMap.OnMapClickListener, AMap.InfoWindowAdapter, AMap.OnMapLoadedListener, IZoneView {
    /**
     * Title set on the marker created by showMyLocationMarker.
     */
    public static final String MY_LOCATION_TITLE = "mylocation";
    /**
     * Both colours use alpha 51 of 255, about 20% opacity, so the accuracy circle stays
     * translucent.
     */
    private static final int STROKE_COLOR = Color.argb(51, 135, 174, 240);      //定位圈边框颜色
    private static final int FILL_COLOR = Color.argb(51, 135, 174, 240);        //定位圈填充颜色
    public static final String EXTRA_TO_ACTIVITY = "extra_to_activity";
    /**
     * Straight-line metres from lastCenter below which a finished camera move counts as a pan and
     * starts no new search. For example, a 120 m drag keeps the bikes, while a 200 m drag clears
     * them and reverse-geocodes the new centre.
     */
    private final int NEARBY_DISTANCE_METERS = 150;
    /**
     * Zoom level used by changeCamera and by the zoomTo resets in this class.
     */
    private final int DEFAULT_ZOOM = 17;                                        //默认的缩放级别
    /**
     * Milliseconds passed to animateCamera for each animated move.
     */
    private final int ANIMATION_DURATION = 500;

    public final int STATE_FOLLOW = 1;
    public final int STATE_SEARCH = 2;
    public final int STATE_ROUTE = 3;
    public final int STATE_NONE = 4;
    public final int STATE_INVALID = -1;
    /**
     * The only route type planWalkRoute acts on; any other value builds no query.
     */
    private final int ROUTE_WALK = 3;
    private MapView mapView;
    private UiSettings uiSettings;

    /**
     * Own-position marker, handed to overlayManager. drawRoute removes it and sets it to null, and
     * onLocationChanged recreates it on a later fix when the user is not riding.
     */
    private Marker myLocationMarker;
    private Circle accuracyCircle;
    /**
     * Pinned to the screen pixel of the camera target through setPositionByPixels, so it stays in
     * the middle of the screen while the map moves; removed in route mode.
     */
    private Marker destMarker; // 标记地图中央屏幕位置
    /**
     * Placed at the first point of an ongoing order's first track by showOrder.
     */
    Marker orderMarker;

    private PartClickableTextView addressText;

    /**
     * Set by activate and cleared by deactivate; onLocationChanged ignores fixes while it is null.
     */
    private OnLocationChangedListener mListener;
    private AMap aMap;
    public LatLng myLocation; // 上次定位自己位置
    public LatLng cameraCenter;    // 上次定义地图中心点

    public LinearLayout gpsTipLayout;
    private TextView searchText;
    private ImageView locateButton, messageButton;
    protected LinearLayout errorLayout;
    private GeocodeSearch geocodeSearch;
    private String currentCity;
    private String currentAddress;

    private MapFloatFragment floatFragment;

    private DataPresenter dataPresenter;
    private MapPresenter mapPresenter;
    private OverlayManager overlayManager;
    /**
     * Centre at the previous finished camera move. It stays null until the first
     * onCameraChangeFinish after a fix, and onCameraChangeFinish and moveCameraTo use it to tell a
     * short pan from a jump.
     */
    private LatLng lastCenter;
    /**
     * Chooses between the first-fix path and the update path in onLocationChanged; onDestroy
     * resets it.
     */
    private boolean locatedOnce = false;    // 定位过一次了
    /**
     * When true, or when the user is logged out, a reverse-geocode result triggers a bike search.
     */
    private boolean routeShown = false;

    /**
     * Time of the previous back press, used for the two-second double-press exit.
     */
    private Date lastBackPressTime;
    /**
     * Value 1 means the personal centre should open once the user logs in; onLoginStateChanged
     * sets it to -1 after doing so.
     */
    private int pendingAction = 1;      // 返回后待处理任务
    /**
     * Set by event 1006 and consumed once in onResume; while it is set, hiding an order does not
     * move the camera back to myLocation.
     */
    private SearchTip pendingSearchTip; // 返回时待处理地址
    private AMapLocationClient locationClient;  // 定位客户端
    private AMapLocationClientOption locationOption; // 定位参数

    private TextView messageBadge;              // 未读消息提示


    /**
     * Only the "link" string extra is used. A non-empty link goes to LinkHandler, and any other
     * extras are ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.e("intent.getExtras() is " + intent.getExtras());
        if (intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            LogUtil.e("extras is " + bundle);
            if (bundle != null) {

                String action_link = bundle.getString("link");
                LogUtil.e("out link is " + action_link);

                if (action_link != null && action_link.length() > 0) {
                    LogUtil.e("inner link is " + action_link);
                    LinkHandler.handle(action_link);
                }
            }
        }
    }

    /**
     * Launches the screen with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MapActivity.class);
        context.startActivity(starter);
    }

    /**
     * The map is not built here. initMap runs later from startPresenters, so methods that touch
     * aMap, routeSearch or geocodeSearch must not run before that.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.k_map_core);
        mapView = findViewById(R.id.map);
        // MapView needs lifecycle forwarding; the saved Bundle restores its state, and the later
        // onResume, onPause, onSaveInstanceState and onDestroy calls keep it in step.
        mapView.onCreate(savedInstanceState);
        initPresenters();
        initViews();
        initListeners();
        initData(savedInstanceState);
    }

    public void setErrorLayoutVisible(boolean visible) {
        errorLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initPresenters() {
        mapPresenter = new MapPresenter(this);
        dataPresenter = new DataPresenter(this);
    }

    @Override
    public void onSetupExtras(Bundle extras) {

    }

    @Override
    protected void initViews() {
        locateButton = findView(R.id.refresh_map);
        // The fragment comes from the layout, and many methods dereference it without a null
        // check, so the layout must contain it.
        floatFragment = (MapFloatFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_map_float);

        messageButton = findView(R.id.message);
        searchText = findView(R.id.destination);
        messageBadge = findView(R.id.message_badge);

        gpsTipLayout = findViewById(R.id.gps_tip_layout);
        errorLayout = findViewById(R.id.error_layout);

        addressText = findViewById(R.id.destination_text);
        addressText.setTextContent(ConfigManager.getInstance().getConfig().getCityConfig().getNotice());
        // The notice view is hidden when the configured notice text is empty and shown otherwise.
        addressText.setVisibility(StringUtils.isEmpty((CharSequence) ConfigManager.getInstance().getConfig().getCityConfig().getNotice()) ? View.GONE : View.VISIBLE);
        updateMessageBadge();
    }


    @Override
    protected void initListeners() {

        locateButton.setOnClickListener(this);
        //消息
        messageButton.setOnClickListener(this);
        searchText.setOnClickListener(this);
        addressText.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    /**
     * Code 1006 carries a SearchTip: the camera moves to it now, and because the tip stays stored,
     * onResume moves there again and then clears it. Code 1017 only refreshes the unread badge.
     */
    @Override
    public void onEventBusListener(EventMessage event) {
        super.onEventBusListener(event);
        if (event != null && event.getCode() == 1006) {
            pendingSearchTip = (SearchTip) event.getData();
            moveCameraTo(new LatLng(pendingSearchTip.getLocation().getLatitude(), pendingSearchTip.getLocation().getLongitude()));
        } else if (event != null && event.getCode() == 1017) {
            updateMessageBadge();
        }
    }

    /**
     * Steps run in a fixed order: geocoder and overlay manager first, then the map object once,
     * then listeners, then the RouteSearch, then the presenter gets the map, and finally config is
     * requested. Enabling my-location makes the map call activate.
     */
    private void initMap() {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        overlayManager = new OverlayManager(this);
        if (overlayManager != null) {
            overlayManager.start();
        }
        // Runs once per Activity instance; setupMyLocationStyle needs aMap to be non-null.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnMapLoadedListener(this);
            uiSettings = aMap.getUiSettings(); // 设置地图属性
            setupMyLocationStyle();
        }
        aMap.setInfoWindowAdapter(this);
        // 设置地图点击事件
        aMap.setOnMapClickListener(this);
        // 设置定位监听
        aMap.setLocationSource(this);
        uiSettings.setZoomControlsEnabled(false);
        // 显示缩放比例尺
        uiSettings.setScaleControlsEnabled(true);
        aMap.setMyLocationEnabled(true);
        // 规划路线
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);

        mapPresenter.setMap(aMap);
        requestConfig();
    }

    /**
     * Loads config asynchronously with a ConfigCallback bound to this Activity; refreshConfig
     * reaches the same path from outside.
     */
    private void requestConfig() {
        ConfigManager.getInstance().loadConfig(new ConfigCallback(this));
    }

    /**
     * 配置定位样式和地图监听
     */
    private void setupMyLocationStyle() {
        //初始化定位蓝点样式类
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(Color.argb(255, 255, 0, 180));
        myLocationStyle.strokeWidth(0F);//设置圆形的边框粗细
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//隐藏定位按钮
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);//定位
        aMap.setMyLocationEnabled(true);// 显示定位蓝点
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnMarkerClickListener(this);


    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Consumes a search tip delivered while the Activity was in the background, then clears it
        // so the move happens once per tip.
        if (pendingSearchTip != null) {
            moveCameraTo(new LatLng(pendingSearchTip.getLocation().getLatitude(), pendingSearchTip.getLocation().getLongitude()));
            pendingSearchTip = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Stops the overlay manager before releasing its marker, then deactivate stops the location
     * client and sets it to null. locatedOnce is reset so a new instance starts on the first-fix
     * path.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (overlayManager != null) {
            overlayManager.stop();
            overlayManager.setMarker(null);
            overlayManager = null;
        }
        deactivate();

        locatedOnce = false;
        mapView.onDestroy();
        if (null != locationClient) {
            locationClient.onDestroy();
        }
        MapDataManager.getInstance().release();
    }

    /**
     * Static helpers that give outside callbacks access to this instance's private members.
     */
    public static void refreshConfig(MapActivity mapActivity) {
        mapActivity.requestConfig();
    }

    public static PartClickableTextView getAddressText(MapActivity mapActivity) {
        return mapActivity.addressText;
    }

    public static MapFloatFragment getFloatFragment(MapActivity mapActivity) {
        return mapActivity.floatFragment;
    }

    /**
     * 当在地图上点击时
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (walkRouteOverlay != null && floatFragment.getOrder() == null) {
            selectedBike = null;
            recenterCamera();
        }
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes that arrive after deactivate, or before activate, are ignored.
        if (mListener != null) {
            // An error code of 0 is a successful fix in AMapLocation.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                LatLng location = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // On the first fix it draws the accuracy circle with radius 0, creates the
                // own-position marker and gives it to the overlay manager, pins the centre marker
                // and moves the camera to the fix.
                if (!locatedOnce) {
                    locatedOnce = true;
                    drawAccuracyCircle(location, 0);
                    showMyLocationMarker(location);
                    overlayManager.setMarker(myLocationMarker);
                    showCenterMarker();
                    Log.e("onLocationChanged", amapLocation.getAddress());
                    changeCamera(location, null);
                } else {
                    // Later fixes update the own-position marker only when the user is not riding.
                    // If drawRoute has removed the marker, it is created again; otherwise it is
                    // moved in place.
                    if (null != floatFragment && !floatFragment.isRiding() && myLocationMarker == null) {
                        showMyLocationMarker(location);
                        overlayManager.setMarker(myLocationMarker);
                    } else if (null != floatFragment && !floatFragment.isRiding() && myLocationMarker != null) {
                        myLocationMarker.setPosition(location);
                    }
                    // The camera follows fixes only until the first camera move finishes
                    // (lastCenter set) and only when there is no order.
                    if (lastCenter == null && !floatFragment.hasOrder()) {
                        changeCamera(location, null);
                    }
                }

                gpsTipLayout.setVisibility(View.GONE);
                // The city is kept for the search screen opened from onClick.
                currentCity = amapLocation.getCity();
                myLocation = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            } else {
                // 如果定位失败
                if (amapLocation.getErrorCode() == 4) {
                    errorLayout.setVisibility(View.VISIBLE);
                    LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                    if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        gpsTipLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Code 12 shows only the GPS tip. Any other failure restarts locating, but only
                // after at least one successful fix.
                if (amapLocation.getErrorCode() == 12) {
                    gpsTipLayout.setVisibility(View.VISIBLE);
                } else {
                    if (locatedOnce) {
                        locationClient.startLocation();
                    }
                }
            }
        }
    }

    public static AMapLocationClient getLocationClient(MapActivity mapActivity) {
        return mapActivity.locationClient;
    }

    /**
     * Creates and configures the client only once, because deactivate sets it back to null.
     * Nothing in this method calls startLocation; the permission request is handed to
     * LocationPermissionCallback.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        Log.e("activate", "activate============");
        aMap.setOnCameraChangeListener(this);
        mListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this);
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式，设置定位参数
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationOption(locationOption);
            PermissionHelper.with(MapActivity.this)
                    .request(new PermissionRequest.Builder().permissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).build(), new LocationPermissionCallback(this));
        }
    }

    /**
     * Stops and destroys the client and sets it to null, so the next activate builds a fresh one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        // 销毁定位客户端，同时销毁本地定位服务。
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * 拖动地图停止时回调，记录地图中心点
     *
     * @param cameraPosition
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        Log.e("onCameraChangeFinish", cameraPosition.target.toString());
        // Nothing is tracked until a first fix exists.
        if (myLocation == null) {
            return;
        }
        cameraCenter = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // calculateLineDistance returns metres, so the camera counts as at my location only within
        // 0.9 m. After changeCamera(myLocation) the distance is 0, which gives true.
        boolean inRange = AMapUtils.calculateLineDistance(myLocation, cameraCenter) <= 0.9;
        floatFragment.setAtMyLocation(inRange);
        LatLngBounds mapBounds = aMap.getProjection().getVisibleRegion().latLngBounds;
        mapBounds.contains(MapConstants.REFERENCE_POINT);
        double lon = cameraPosition.target.longitude;
        double lat = cameraPosition.target.latitude;
        // Because lastCenter is replaced on each short pan, the 150 m test compares with the
        // previous stop, not with where the last search ran. Three 100 m pans in one direction
        // therefore never trigger a search.
        if (lastCenter != null) {
            // 对比是否超出一个范围
            if (AMapUtils.calculateLineDistance(new LatLng(lastCenter.latitude, lastCenter.longitude), cameraCenter) < NEARBY_DISTANCE_METERS) {
                lastCenter = cameraCenter;
                // 只挪动了地图，不重新查找
                return;
            }
            // A long move clears the bike markers by showing an empty list, re-pins the centre
            // marker, hands it to the presenter and geocodes the new centre. That geocode may
            // start a bike search.
            mapPresenter.getBikes().clear();//清空车辆
            mapPresenter.showBikes(mapPresenter.getBikes(), mapPresenter.getBikeType());

            showCenterMarker();//更新中心点标记
            mapPresenter.setCenterMarker(destMarker);
            reverseGeocode(cameraCenter);
        } else {
            // The first finished move after a fix only reverse-geocodes.
            reverseGeocode(cameraCenter);
        }
        // Recorded for both branches above; the short-pan branch returned earlier after updating
        // it.
        lastCenter = cameraCenter;
    }

    @Override
    public void onTouch(MotionEvent event) {
    }

    /**
     * Any marker carrying an attached object is treated as a Bike. Returning true consumes the
     * click, so the map's default marker-click handling does not run.
     */
    @Override
    public boolean onMarkerClick(final Marker marker) {
        if (null != marker.getObject()) {
            mapPresenter.onBikeClick(((Bike) marker.getObject()).getId());
        }
        return true;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    /**
     * 步行路线规划回调
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (destMarker != null) {
                destMarker.remove();
            }
            if (walkRouteOverlay != null) {
                walkRouteOverlay.removeFromMap();
            }

            if (result != null && result.getPaths() != null && result.getPaths().size() > 0) {
                // 切换到路线模式
                setRouteMode(true);
                walkRouteResult = result;

                // 步行
                WalkPath walkPath = walkRouteResult.getPaths()
                        .get(0);

                // This local shadows the field and is stored into it only after it has been drawn.
                WalkRouteOverlay walkRouteOverlay = new WalkRouteOverlay(
                        this, aMap, walkPath,
                        walkRouteResult.getStartPos(),
                        walkRouteResult.getTargetPos(), mapPresenter.getBikeType() == 1 ? R.mipmap.ic_electric_road : R.mipmap.ic_bike_road);
                walkRouteOverlay.setNodeIconVisibility(false);
                walkRouteOverlay.removeFromMap();
                walkRouteOverlay.addToMap();
                // The first route shown does not zoom to its span. hasShownRoute becomes true
                // below, so later routes do.
                if (floatFragment.hasShownRoute) {
                    walkRouteOverlay.zoomToSpan();
                }

                int distance = (int) walkPath.getDistance();
                int duration = (int) walkPath.getDuration();
                // selectedBike must be set before the query runs; selectBike and selectBikeAt both
                // do this. The panel gets the straight-line distance from the bike to cameraCenter
                // and that distance divided by the configured walk speed, each cut to int. For
                // example, 300 m at a speed of 1.5 gives 200.
                float zhixian = AMapUtils.calculateLineDistance(new LatLng(selectedBike.getLatitude(), selectedBike.getLongitude()), cameraCenter);
                floatFragment.showRouteInfo(true, selectedBike, (int) (zhixian / ConfigManager.getInstance().getConfig().getCityConfig().getWalkSpeed()), (int) zhixian);
                this.walkRouteOverlay = walkRouteOverlay;
                floatFragment.hasShownRoute = true;
            }
        }
    }

    /**
     * Created in initMap; planWalkRoute depends on it.
     */
    private RouteSearch routeSearch;
    private WalkRouteResult walkRouteResult;
    /**
     * Non-null exactly while a walk route is drawn; onMapClick and moveCameraTo read it to learn
     * whether a route is showing.
     */
    private WalkRouteOverlay walkRouteOverlay;

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

    /**
     * 双击退出
     */
    @Override
    public void onBackPressed() {
        Date currentTime = new Date();
        if (lastBackPressTime == null || currentTime.getTime() - lastBackPressTime.getTime() >= 2 * 1000) {
            lastBackPressTime = currentTime;
            showToast(R.string.exit_tip);
            return;
        }
        exitApp();
    }

    /**
     * Only a login with pendingAction 1 opens the personal centre, and setting it to -1 stops a
     * repeat on the next login.
     */
    @Override
    protected void onLoginStateChanged(boolean isLogin) {
        super.onLoginStateChanged(isLogin);
        if (!isLogin) {
            return;
        }
        if (pendingAction == 1) {
            PersonalCenterActivity.start(MapActivity.this, "测试");
            pendingAction = -1;
        }
    }

    /**
     * Every marker gets the same inflated layout for both the window and its contents.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return getLayoutInflater().inflate(R.layout.h_include_car_marker, null);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return getLayoutInflater().inflate(R.layout.h_include_car_marker, null);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Not logged in: pendingAction is set to 1 before the help screen opens, so a later login
        // opens the personal centre.
        if (id == R.id.refresh_map) {
            if (UserManager.getInstance().isLoggedIn()) {
                PersonalCenterActivity.start(MapActivity.this, "测试");
            } else {
                pendingAction = 1;
                UseHelpActivity.start(MapActivity.this);
            }
        } else if (id == R.id.destination) {
            // 搜索目的地
            UmengManager.getInstance().onEvent(this, UmengManager.ENUM_EVENT_ID.search);
            // Searching is blocked while an order exists, and the toast depends on whether the
            // user is riding.
            if (floatFragment.hasOrder()) {
                showToast(floatFragment.isRiding() ? R.string.select_point : R.string.search_tip);
                return;
            } else {
                SearchAddressActivity.start(this, currentCity);
            }
        } else if (id == R.id.message) {
            MessageCenterActivity.start(MapActivity.this);
        } else if (id == R.id.destination_text) {
            // Fits the camera to all fence points with 0 padding, and only when fence polygons are
            // drawn.
            if (polygons.size() > 0) {
                LatLngBounds.Builder builder = LatLngBounds.builder();
                for (LatLng latLngBound : fencePoints) {
                    builder.include(latLngBound);
                }
                aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), DensityUtils.dp2px(ContextHolder.get(), 0f)));
            }
        }
    }

    public void setBikeTypeFilter(int filter) {
        mapPresenter.setBikeType(filter);
    }

    /**
     * The route starts at the camera centre, or at myLocation when no centre has been set yet.
     */
    @Override
    public void selectBike(Bike bike) {
        selectedBike = bike;
        planWalkRoute(cameraCenter == null ? myLocation : cameraCenter, new LatLng(bike.getLatitude(), bike.getLongitude()), ROUTE_WALK);
    }

    /**
     * Clears bike markers and the centre marker before planning, and starts the route at the given
     * point instead of the camera centre.
     */
    public void selectBikeAt(Bike bike, BikeLatlng latlng) {
        clearBikeMarkers();
        if (destMarker != null) {
            destMarker.remove();
        }
        selectedBike = bike;
        planWalkRoute(new LatLng(latlng.getLatitude(), latlng.getLongitude()), new LatLng(bike.getLatitude(), bike.getLongitude()), ROUTE_WALK);
    }

    /**
     * Needs both a fix and a finished camera move. It re-targets the current centre, and
     * moveCameraTo clears any route and refreshes bikes or the address.
     */
    public void recenterCamera() {
        if (myLocation != null && lastCenter != null) {
            moveCameraTo(cameraCenter);
        }
    }

    /**
     * changeCamera sets cameraCenter to the target at once, so the distance test below compares
     * lastCenter with the new target.
     */
    private void moveCameraTo(LatLng center) {
        aMap.animateCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM), ANIMATION_DURATION, null);
        aMap.setOnCameraChangeListener(this);
        changeCamera(center, null);

        if (walkRouteOverlay != null) {
            clearWalkRoute();
        }

        // A jump within 150 m of lastCenter will look like a pan to onCameraChangeFinish, which
        // skips the search, so it is done here. For example, with a target 80 m away, bikes are
        // requested directly when a real address is known; otherwise the centre is geocoded.
        if (lastCenter != null && cameraCenter != null && AMapUtils.calculateLineDistance(lastCenter, cameraCenter) <= NEARBY_DISTANCE_METERS) {
            // The compared text is the placeholder that onRegeocodeSearched writes when no address
            // is found.
            if (!StringUtils.isEmpty((CharSequence) currentAddress) && !currentAddress.equals("目标位置")) {
                requestBikesAround();
            } else {
                reverseGeocode(cameraCenter);
            }
        }

        // Re-adds the centre marker when route mode or clearBikeMarkers removed or hid it.
        if (destMarker == null || !destMarker.isVisible()) {
            showCenterMarker();
        }
    }

    /**
     * With an order it only zooms and centres: on the last ride-track point when riding and a
     * track exists, otherwise on myLocation. Without an order it also drops the selection,
     * restores the camera listener and clears any route.
     */
    public void resetToMyLocation(boolean showBikes) {
        if (floatFragment.hasOrder()) {
            aMap.animateCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM), ANIMATION_DURATION, null);
            changeCamera((floatFragment.isRiding() && cameraPoints != null && cameraPoints.size() > 0) ? cameraPoints.get(cameraPoints.size() - 1) : myLocation, null);

        } else {
            selectedBike = null;
            aMap.animateCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM), ANIMATION_DURATION, null);
            aMap.setOnCameraChangeListener(this);
            showCenterMarker();
            changeCamera(myLocation, null);
            if (walkRouteOverlay != null) {
                clearWalkRoute();
            }
            // Bikes are fetched only when asked for, because the camera move alone may fall under
            // the 150 m pan threshold.
            if (showBikes) {
                requestBikesAround();
            }
        }
    }

    /**
     * Returns without moving when the map or the location is null, or when latitude is exactly 0,
     * which is treated as no fix. cameraCenter is updated before the animation runs, with tilt and
     * bearing both 0.
     */
    public void changeCamera(LatLng location, AMap.CancelableCallback callback) {
        if (null == aMap || null == location || location.latitude == 0) {
            return;
        }
        cameraCenter = location;
        Log.e("changeCamera", location.toString());
        CameraUpdate cameraUpdate = CameraUpdateFactory
                .newCameraPosition(new CameraPosition(location,
                        DEFAULT_ZOOM, 0, 0));
        aMap.animateCamera(cameraUpdate, ANIMATION_DURATION, callback);
    }

    /**
     * 开始搜索路径规划方案（步行）
     */
    private void planWalkRoute(LatLng startPoint, LatLng endPoint, int type) {
        final LatLonPoint mStartPoint = new LatLonPoint(startPoint.latitude, startPoint.longitude);
        final LatLonPoint mEndPoint = new LatLonPoint(endPoint.latitude, endPoint.longitude);

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (type == ROUTE_WALK) { // 步行路线规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo, 1);
            routeSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }

    /**
     * 绘制一个圆形
     *
     * @param voClient 圆心坐标
     * @param radius   半径
     */
    private void drawAccuracyCircle(LatLng voClient, double radius) {
        if (accuracyCircle != null) {
            accuracyCircle.remove();
        }
        CircleOptions options = new CircleOptions();
        options.strokeWidth(1f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(voClient);
        options.radius(radius);
        accuracyCircle = aMap.addCircle(options);
    }

    /**
     * 绘制我的位置小蓝点
     */
    private void showMyLocationMarker(LatLng location) {
        if (myLocationMarker != null) {
            myLocationMarker.remove();
        }
        BitmapDescriptor bitmapForLocation = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(MapActivity.this.getResources(),
                        R.mipmap.bg_positioning_point));
        MarkerOptions options = new MarkerOptions();
        options.icon(bitmapForLocation);
        options.anchor(0.5f, 0.5f);
        options.position(location);
        myLocationMarker = aMap.addMarker(options);
        myLocationMarker.setTitle(MY_LOCATION_TITLE);
    }

    /**
     * 在地图中心显示标记
     */
    @Override
    public void showCenterMarker() {
        if (destMarker != null) {
            destMarker.remove();
        }
        LatLng centerLatlng = aMap.getCameraPosition().target;
        Point point = aMap.getProjection().toScreenLocation(centerLatlng);
        destMarker = aMap.addMarker(new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.mipmap.bg_center_point))));
        destMarker.setPositionByPixels(point.x, point.y);
    }

    public void resetFloatPanel() {
        floatFragment.reset();
    }

    /**
     * Builds the map on the first call only, then starts both presenters.
     */
    public void startPresenters() {
        if (null == aMap) {         //没有地图对象时先初始化地图
            initMap();
        }
        mapPresenter.start();
        dataPresenter.start();
    }

    /**
     * 切换订单显示状态
     */
    public void showOrder(boolean show, OrderGoing ordergoin, boolean move) {
        setRouteMode(show);
        if (show) {
            clearWalkRoute();
        }
        if (floatFragment.hasOrder()) {
            mapPresenter.getBikes().clear();//清空车辆
            mapPresenter.showBikes(mapPresenter.getBikes(), mapPresenter.getBikeType());
        }
        if (show && ordergoin != null && ordergoin.getTracks() != null && ordergoin.getTracks().size() > 0) {
            if (orderMarker != null) {
                orderMarker.remove();
            }
            BitmapDescriptor bitmapForLocation = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_open_lock));
            MarkerOptions options = new MarkerOptions();
            options.icon(bitmapForLocation);
            // The marker takes index 0 of the first point as latitude and index 1 as longitude.
            options.position(new LatLng(ordergoin.getTracks().get(0).getPoints().get(0).get(0), ordergoin.getTracks().get(0).getPoints().get(0).get(1)));
            if (null != aMap) {
                orderMarker = aMap.addMarker(options);
            }
        } else if (!show) {
            //如果隐藏的话，就隐藏掉骑行图标
            if (orderMarker != null) {
                orderMarker.remove();
            }
            // Hiding moves the camera back to myLocation unless move is false or a search tip is
            // waiting, because in that case the tip's own move in onResume should win.
            if (move && pendingSearchTip == null) {
                changeCamera(myLocation, null);
            }
        }
    }

    /**
     * 重新启动Location，
     */
    public void startLocating() {
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    /**
     * Same as the three-argument form, with the camera returning to myLocation on hide.
     */
    public void showOrder(boolean show, OrderGoing bikeRidingData) {
        showOrder(show, bikeRidingData, true);
    }

    /**
     * Fence polygons drawn by showFences. While it is non-empty, applyZoneCode does not load a
     * zone again.
     */
    private List<Polygon> polygons = new ArrayList<>();

    private Marker targetMarker;

    /**
     * Replaces any previous target marker; hiding only removes it.
     */
    public void showTargetMarker(boolean show, LatLng latLng) {
        if (show) {
            if (targetMarker != null) {
                targetMarker.remove();
            }
            BitmapDescriptor bitmapForLocation = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                    MapActivity.this.getResources(), R.mipmap.ic_target_point));
            MarkerOptions options = new MarkerOptions();
            options.icon(bitmapForLocation);
            options.position(latLng);
            targetMarker = aMap.addMarker(options);
        } else {
            if (targetMarker != null) {
                targetMarker.remove();
            }
        }
    }

    /**
     * 设置路线模式
     */
    private void setRouteMode(boolean route) {
        if (aMap != null) {
            aMap.setOnCameraChangeListener(route ? null : this);
            if (route) {
                if (destMarker != null) {
                    destMarker.remove();
                }
            } else {
                showCenterMarker();
            }
            if (!route && lastCenter != null) {
                aMap.animateCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM), ANIMATION_DURATION, null);
                clearWalkRoute();
            }
        }
    }

    /**
     * 清除行走路线
     */
    private void clearWalkRoute() {
        if (walkRouteOverlay != null) {
            walkRouteOverlay.removeFromMap();
            walkRouteOverlay = null;
        }
        floatFragment.showRouteInfo(false, selectedBike, 0, 0);
    }

    public int getPendingAction() {
        return pendingAction;
    }

    public void setPendingAction(int pendingAction) {
        this.pendingAction = pendingAction;
    }


    /**
     * Asynchronous, and needs geocodeSearch from initMap. The answer arrives in
     * onRegeocodeSearched.
     */
    public void reverseGeocode(LatLng location) {
        RegeocodeQuery query = new RegeocodeQuery(
                new LatLonPoint(location.latitude, location.longitude), 200,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);
    }


    /**
     * Each inner list is read as [longitude, latitude], and pairs equal to (0,0) are skipped. For
     * example, [[0,0],[lng,lat]] gives one point. A null or all-(0,0) input only clears the old
     * track.
     */
    public void drawRoute(List<List<Double>> latlng, boolean move) {

        // cameraPoints is reused, and resetToMyLocation reads its last point as the rider's
        // position.
        cameraPoints.clear();
        if (null == latlng) {
            latlng = new ArrayList<>();
        }
        //添加轨迹的点，画出骑车轨迹,添加骑车开始点和结束点的图标
        for (List<Double> list : latlng) {
            //如果是（0,0）的数据，则视为乱数据
            if ((list.get(0) == 0) && (list.get(1) == 0)) {
                continue;
            }
            LatLng Point = new LatLng(list.get(1), list.get(0));
            cameraPoints.add(Point);
        }
        clearRoute();
        //画出车的行车轨迹图
        if (cameraPoints != null && cameraPoints.size() > 0) {
            routePolyline = aMap.addPolyline(new PolylineOptions().
                    addAll(cameraPoints).width(10).color(ContextCompat.getColor(this, R.color.rideColor)));
        }
        //画出起点和终点
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        //如果cameraPoint数组为空，或者点的数量为0的话，则视为没有轨迹
        if (cameraPoints == null || cameraPoints.size() == 0) {

            return;
        }
        LatLng startLatLng = new LatLng(cameraPoints.get(0).latitude, cameraPoints.get(0).longitude);
        LatLng endLatLng = new LatLng(cameraPoints.get(cameraPoints.size() - 1).latitude,
                cameraPoints.get(cameraPoints.size() - 1).longitude);
        MarkerOptions startOption = new MarkerOptions().position(startLatLng).icon(
                BitmapDescriptorFactory.fromResource(R.mipmap.ic_route_start));
        MarkerOptions endOption = new MarkerOptions().position(endLatLng).icon(
                BitmapDescriptorFactory.fromResource(R.mipmap.ic_route_end));
        // A start marker needs at least two points, and the end marker is drawn only when the
        // track is no longer ongoing.
        if (cameraPoints.size() > 1) {
            startMarker = aMap.addMarker(startOption);
        }
        if (!floatFragment.isTrackOngoing()) {
            endMarker = aMap.addMarker(endOption);
        }
        zoomToFit(cameraPoints);
        // The own-position marker is removed and set to null, so onLocationChanged can recreate it
        // once the user is not riding.
        if (myLocationMarker != null) {
            myLocationMarker.remove();
            myLocationMarker = null;
        }

    }


    /**
     * 把地图中心移到轨迹终点
     *
     * @param latlng
     */
    private void zoomToFit(List<LatLng> latlng) {
        if (1 < latlng.size()) {
            LatLng firstPoint = latlng.get(0);
            double left = firstPoint.longitude;
            double right = firstPoint.longitude;
            double top = firstPoint.latitude;
            double bottom = firstPoint.latitude;
            for (LatLng point : latlng) {
                if (point.longitude < left) {
                    left = point.longitude;
                }
                if (point.longitude > right) {
                    right = point.longitude;
                }
                if (point.latitude < top) {
                    top = point.latitude;
                }
                if (point.latitude > bottom) {
                    bottom = point.latitude;
                }
            }

            LatLngBounds bounds = new LatLngBounds(new LatLng(top, left),
                    new LatLng(bottom, right));

            changeCamera(new LatLng(cameraPoints.get(cameraPoints.size() - 1).latitude, cameraPoints.get(cameraPoints.size() - 1).longitude), null);
        }
    }

    /**
     * 从地图中清除轨迹
     */
    public void clearRoute() {
        if (routePolyline != null) {
            routePolyline.remove();
        }
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }

    /**
     * With a non-empty formatted address, it is stored and a simplified form goes into the search
     * box. In every other case currentAddress is emptied and the placeholder zone text is shown,
     * which makes moveCameraTo geocode again instead of searching.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        String zone;
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && !StringUtils.isEmpty((CharSequence) result.getRegeocodeAddress().getFormatAddress())) {
                String adCode = result.getRegeocodeAddress().getDistrict();
                currentAddress = result.getRegeocodeAddress().getFormatAddress();
                zone = AddressUtils.simplify(currentAddress);
            } else {
                currentAddress = "";
                zone = "目标位置";
            }
        } else {
            currentAddress = "";
            zone = "目标位置";
        }
        LogUtil.e("DDD", currentAddress);
        searchText.setText(zone);
        // Bikes are searched after geocoding only when routeShown is set or the user is logged
        // out.
        if (routeShown || !UserManager.getInstance().isLoggedIn()) {
            requestBikesAround();
        }
    }

    public LatLng getMyLocation() {
        return myLocation;
    }

    /**
     * Nothing is searched while riding. The centre falls back to myLocation, and longitude is
     * passed before latitude.
     */
    public void requestBikesAround() {
        if (!floatFragment.isRiding()) {
            mapPresenter.searchBikes(cameraCenter == null ? myLocation.longitude : cameraCenter.longitude,
                    cameraCenter == null ? myLocation.latitude : cameraCenter.latitude,
                    1.0, currentAddress);
        }
    }

    /**
     * Setting lastCenter too means the next onCameraChangeFinish measures from here. A camera
     * arriving within 150 m of this point therefore starts no new search.
     */
    public void setCameraCenter(LatLng center) {
        cameraCenter = center;
        lastCenter = cameraCenter;
    }

    /**
     * Like requestBikesAround but at an explicit point, and a null point is ignored.
     */
    public void requestBikesAt(LatLng location) {
        if (!floatFragment.isRiding() && location != null) {
            mapPresenter.searchBikes(location.longitude, location.latitude, 1.0, currentAddress);
        }
    }

    /**
     * Shows an empty bike list to remove the bike markers, and also removes the centre marker.
     */
    public void clearBikeMarkers() {
        mapPresenter.getBikes().clear();
        mapPresenter.showBikes(mapPresenter.getBikes(), mapPresenter.getBikeType());
        if (destMarker != null) {
            destMarker.remove();
        }
    }

    public void setRouteShown(boolean routeShown) {
        this.routeShown = routeShown;
    }

    public boolean isPanelVisible() {
        return floatFragment.isPanelVisible();
    }

    public SearchTip getPendingSearchTip() {
        return pendingSearchTip;
    }

    public void setPendingSearchTip(SearchTip pendingSearchTip) {
        this.pendingSearchTip = pendingSearchTip;
    }

    /**
     * While an order exists nothing is refreshed. The last argument tells the presenter whether
     * nothing is selected, and a selected bike gets its walk route planned again from the current
     * centre.
     */
    public void refreshBikesForMode(int type) {
        // 骑行中 不刷新车
        if (!floatFragment.hasOrder()) {
            mapPresenter.refreshBikes(mapPresenter.getBikes(), type, selectedBike == null);
            if (selectedBike != null) {
                if (destMarker != null) {
                    destMarker.remove();
                }
                selectBike(selectedBike);
            }
        }
    }

    /**
     * 有未读消息时显示提示
     */
    private void updateMessageBadge() {
        if (UnreadMessageManager.getInstance().hasUnread()) {
            messageBadge.setVisibility(View.VISIBLE);
        } else {
            messageBadge.setVisibility(View.INVISIBLE);
        }
    }

    public void setSelectedBike(Bike selectedBike) {
        this.selectedBike = selectedBike;
    }

    /**
     * The bike the walk route is shown for. onWalkRouteSearched needs it to be non-null, and
     * onMapClick and resetToMyLocation clear it.
     */
    private Bike selectedBike;

    /**
     * If a fix arrived before the map finished loading, the camera is centred on it again.
     */
    @Override
    public void onMapLoaded() {
        Log.e("onMapLoaded", "onMapLoaded");
        if (null != myLocation) {
            changeCamera(myLocation, null);
        }
    }

    /**
     * "0" is the unset value; onZoneChanged acts only on the first change away from it.
     */
    private String zoneCode = "0";
    private Marker startMarker, endMarker;
    private Polyline routePolyline;
    /**
     * Ride-track points built by drawRoute.
     */
    private ArrayList<LatLng> cameraPoints = new ArrayList<>();


    /**
     * 显示限定禁停区
     *
     * @param zones
     */
    @Override
    public void showFences(List<FenceInfo> zones) {
        // 显示禁停区
        clearPolygons();
        polygons.clear();
        fencePoints.clear();
        for (FenceInfo zone : zones) {
            List<LatLng> polygonPointList = new ArrayList<>();
            for (BikeLatlng point : zone.getPoints()) {
                polygonPointList.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
            drawPolygon(polygonPointList);
            fencePoints.addAll(polygonPointList);
        }
    }


    /**
     * 区域编码首次从 "0" 变为有效值时应用
     */
    @Override
    public void onZoneChanged(String zoneCode) {
        if (!zoneCode.equals("0") && "0".equals(this.zoneCode)) {
            applyZoneCode(zoneCode);
            floatFragment.setZoneCode(zoneCode);
            this.zoneCode = zoneCode;
        }
    }

    /**
     * Setting a non-"0" value here makes onZoneChanged ignore later codes.
     */
    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }


    private List<LatLng> fencePoints = new ArrayList<>();

    /**
     * Reacts to any different code. applyZoneCode loads nothing while fences are drawn, so a
     * change with fences present only updates the fragment and this field.
     */
    public void updateZoneCode(String zoneCode) {
        if (!this.zoneCode.equals(zoneCode)) {
            applyZoneCode(zoneCode);
            floatFragment.setZoneCode(zoneCode);
            this.zoneCode = zoneCode;
        }
    }

    /**
     * Draws one fence polygon and keeps it so clearPolygons can remove it.
     */
    private void drawPolygon(List<LatLng> polygonPointList) {
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.addAll(polygonPointList);
        polygonOptions.strokeWidth(15).strokeColor(ContextCompat.getColor(this, R.color.polygon_border)).fillColor(ContextCompat.getColor(this, R.color.polygon_fill));
        Polygon polygon = aMap.addPolygon(polygonOptions);
        polygons.add(polygon);
    }

    /**
     * Removes every drawn fence from the map and empties the list.
     */
    public void clearPolygons() {
        if (polygons == null || polygons.size() == 0) {
            return;
        }
        for (Polygon polygon : polygons) {
            polygon.remove();
        }
        polygons.clear();
    }

    /**
     * 还没有绘制区域时，按区域编码加载区域
     *
     * @param zoneCode
     */
    public void applyZoneCode(String zoneCode) {
        if (polygons == null || polygons.size() <= 0) {
            mapPresenter.loadZone(zoneCode);
        }
    }

    /**
     * Shows the popup as a dialog fragment under the tag "popu".
     */
    @Override
    public void onPopupShow(PopuInfo popuInfo) {
        PopuFragment.newInstance(popuInfo).show(getSupportFragmentManager(), "popu");
    }
}
