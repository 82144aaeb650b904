/*
 * Runs the main map screen: hosts the map view, acts as its location source and as the camera,
 * marker, click, geocode and route callback, and serves as the view for five presenters. Location
 * fixes place the location marker and camera, then resolve city and address by reverse geocoding,
 * which drives city attributes, fence queries, banners, popups and the top hint. Finished camera
 * moves reload bikes or parking zones around the camera target, chosen by isParkingMode. A bike
 * tap goes through bike details, a walking-route search and a logo load, then draws the route and
 * hands details to the child MapFloatFragment. The callbacks share mCurrentLatLng, mCameraLatLng,
 * lastCameraLatLng, selectedMarker with originalBikeIcon, and string city ids in which "0" means
 * unknown. initListener needs the views bound by initView, and route search, the sensor helper and
 * the location source exist only after checkUpdate(true).
 */
package com.evmera.map.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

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
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.welbetia.library.KLog;
import com.welbetia.router.Router;
import com.evmera.account.base.BaseAccountFragment;
import com.evmera.account.bean.BikeLatLng;
import com.evmera.account.bean.BikeSubscribeInfo;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.MessageManager;
import com.evmera.account.controller.OnGoingOrderManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.CityAttributePresenter;
import com.evmera.account.mvp.view.ICityAttributeView;
import com.evmera.account.ui.activity.LoginActivity;
import com.evmera.account.ui.activity.MessageCenterActivity;
import com.evmera.account.ui.activity.StepDepositRechargeActivity;
import com.evmera.account.ui.activity.StepRealNameAuthenticationActivity;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.constant.API;
import com.evmera.base.constant.Const;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.controller.CustomMapStyleManager;
import com.evmera.base.controller.UMengManager;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.FileUtil;
import com.evmera.base.util.PermissionUtils;
import com.evmera.base.util.SensorEventHelper;
import com.evmera.map.R;
import com.evmera.map.bean.BannerNew;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.ParkingZones;
import com.evmera.map.bean.PopupInfo;
import com.evmera.map.map.WalkAbstractRouteOverlay;
import com.evmera.map.mapinterface.ICheckOrderListener;
import com.evmera.map.mq.MQManager;
import com.evmera.map.mvp.presenter.BannerPresenter;
import com.evmera.map.mvp.presenter.MapPresenter;
import com.evmera.map.mvp.presenter.ParkingAreaPresenter;
import com.evmera.map.mvp.presenter.PopupPresenter;
import com.evmera.map.mvp.view.IBannerView;
import com.evmera.map.mvp.view.IMapView;
import com.evmera.map.mvp.view.IParkingAreaView;
import com.evmera.map.mvp.view.IPopupView;
import com.evmera.map.ui.activity.MainActivity;
import com.evmera.map.ui.activity.SearchParkingAddressActivity;
import com.evmera.map.utils.CommonUtils;
import com.evmera.util.CtxHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Every listener interface is implemented here, so the map, the location client, the geocoder, the
 * route search and the presenters all report back to this one object; the registrations are made
 * in initMapListeners, initMapServices, initListener and activate.
 */
public class MapFragment extends BaseAccountFragment implements
        AMap.OnMapClickListener,
        LocationSource,
        AMapLocationListener,
        AMap.OnCameraChangeListener,
        AMap.OnMapTouchListener,
        AMap.OnMarkerClickListener,
        RouteSearch.OnRouteSearchListener,
        GeocodeSearch.OnGeocodeSearchListener,
        ICityAttributeView,
        IMapView, IParkingAreaView, AMap.OnMapLoadedListener, IPopupView, IBannerView {

    /**
     * The float fragment is added under this tag so initView can find it again after recreation
     * instead of stacking a second copy.
     */
    public static final String MAP_FLOAT_TAG = "map_float";
    /**
     * Set as the title of the device-location marker, which is how that marker can be told apart
     * from bike and parking markers.
     */
    public static final String LOCATION_MARKER_FLAG = "myLocation";
    public static final String LOG_TAG = "MapFragmentTag";
    /**
     * moveCameraAndRefresh treats this address like an empty one and calls refreshList instead of
     * refreshBikeList.
     */
    public static final String PLACEHOLDER_ADDRESS = "目标位置";
    /**
     * Stroke and fill share one translucent blue; alpha 0x33 is 51 of 255, about 20% opacity.
     */
    public static final int CIRCLE_STROKE_COLOR = Color.argb(0x33, 135, 174, 240);
    public static final int CIRCLE_FILL_COLOR = Color.argb(0x33, 135, 174, 240);

    /**
     * Metres, since calculateLineDistance returns metres; onLocationChanged re-resolves the city
     * only after moving farther than this, and moveCameraAndRefresh refreshes explicitly only
     * within it.
     */
    public final int distanceThreshold = 150;
    /**
     * Metres; a new reverse geocode is requested only after moving more than 10000 m from the last
     * reverse-geocoded point, so within one town currentAddress keeps its earlier value.
     */
    public final int nearbyRadius = 10000;
    /**
     * Zoom used by every recentre that passes isOldLevel true to changeCamera, and the target of
     * locationClick and updateCameraListener.
     */
    public final int zoomLevel = 15;
    /**
     * Animation length in milliseconds for camera moves and the zoom step in locationClick.
     */
    public final int animDuration = 400;

    /**
     * Values stored in startActivityCode; accountChanged resets the code to START_ACT_OTHER on
     * logout and after a login from START_ACT_PERSON_CENTER.
     */
    public final int START_ACT_PERSON_CENTER = 1;
    public final int START_ACT_SCAN = 2;
    public final int START_ACT_SUBSCRIBE = 3;
    public final int START_ACT_FEEDBACK = 4;
    public final int START_ACT_OTHER = -1;

    public MapView mapView;
    public ImageView messageIcon;
    public TextView messageRedDot;
    public LinearLayout locationAlert, networkAlert;
    public RelativeLayout registerHintLayout;
    public ImageView registerArrow;
    public TextView registerHintText;
    public FrameLayout carouselContainer;
    public RelativeLayout markerLayout;
    public ImageView blueBounceIcon;
    public TextView searchBundleView;

    public LocationSource.OnLocationChangedListener locationChangedListener;
    /**
     * Keeps the last non-null listener given to activate; deactivate clears
     * locationChangedListener, so event 2007 uses this copy to re-activate location later.
     */
    private LocationSource.OnLocationChangedListener savedLocationListener;
    public AMapLocationClient locationClient;
    public AMapLocationClientOption locationOption;
    public Marker locationMarker;
    public Circle accuracyCircle;

    public GeocodeSearch geocodeSearch;
    public RouteSearch routeSearch;
    public WalkAbstractRouteOverlay routeOverlay;

    /**
     * selectedMarker and originalBikeIcon work as a pair: while a bike marker shows the enlarged
     * logo, originalBikeIcon holds its normal icon for restoring, and null means there is nothing
     * to restore.
     */
    public Marker selectedMarker;
    public BitmapDescriptor originalBikeIcon;

    /**
     * Camera target after the last finished move that happened with a device fix; it stays null
     * until then, and that null is what makes the first camera finish do an immediate refresh.
     */
    public LatLng lastCameraLatLng;
    /**
     * Current camera target, updated by each finished move and used in preference to
     * mCurrentLatLng as the centre for bike and parking queries.
     */
    public LatLng mCameraLatLng;
    /**
     * Last successful device fix; many paths return early while it is null.
     */
    public LatLng mCurrentLatLng;

    /**
     * Address text from the last reverse geocode; bike requests in refreshList wait until it is
     * non-empty.
     */
    public String currentAddress;
    public LatLng lastReverseGeocodeLatLng;
    public String adCode;
    /**
     * Point at which the city and adCode were last resolved from a fix, compared against
     * distanceThreshold.
     */
    public LatLng lastGeocodeLatLng;

    public SensorEventHelper sensorHelper;
    public MapFloatFragment floatFragment;
    public Bike currentBike;
    public Bundle savedInstanceBundle;

    public AMap aMap;
    public MapPresenter mapPresenter;
    public PopupPresenter popupPresenter;
    public ParkingAreaPresenter parkingAreaPresenter;
    public CityAttributePresenter cityAttributePresenter;
    public BannerPresenter bannerPresenter;
    public List<? extends BannerNew> bannerList;

    /**
     * Marks that the first successful fix has already placed the circle, marker and camera;
     * onDestroy resets it.
     */
    public boolean firstLocationDone = false;
    /**
     * While false, refreshList does nothing for a logged-in user outside parking mode.
     */
    public boolean mapEnabled = false;
    public int startActivityCode = START_ACT_OTHER;
    /**
     * City ids are strings, with "0" meaning not yet known; bikeCityId, userCityId and lastCityId
     * are each adopted from "0" to a real id in getCityId, refreshCityRequestFence and
     * cityAttribute.
     */
    public String bikeCityId = "0";
    public String userCityId;
    public String lastCityId = "0";
    /**
     * Zoom at the start of the current camera move; 0 means no move is in progress, since
     * onCameraChange fills it and onCameraChangeFinish clears it.
     */
    public double lastZoom;
    public boolean isParkingMode = false;

    public final Handler handler = new Handler();
    /**
     * Delayed reload posted by onCameraChangeFinish; skipCameraTask becomes true once
     * reloadMapBikes has run, so later cancels only remove a task that is still waiting.
     */
    public Runnable pendingCameraTask = null;
    public boolean skipCameraTask = false;
    /**
     * Cleared when a move changed the zoom, so a pinch redraws fences without reloading bikes,
     * except on the very first finished move.
     */
    public boolean shouldRefreshOnCamera = true;
    /**
     * Set when refreshList had no address yet; onRegeocodeSearched runs the deferred refresh once
     * an address arrives and then clears the flag.
     */
    public boolean needRefreshList = false;
    /**
     * Hides the search bar in small cities; cityAttribute refreshes it from the server attribute.
     */
    public boolean isSmallCity = true;
    /**
     * Lets the first onResume skip the user-info refresh; resumeRefreshUserInfo clears it.
     */
    public boolean isFirstResume = true;
    public boolean canRefreshUserInfo = true;
    /**
     * Set by event 2006; the next nearestBikeMarker callback uses it once to select the nearest
     * bike as if tapped.
     */
    public boolean isNearestBikeMarkerPending = false;
    /**
     * Nothing clears this flag once showViolationOrPopup has set it, so the violation or server
     * popup is attempted at most once per fragment instance.
     */
    public boolean hasShownViolationPopup = false;
    public final String carouselTag = "fl_carousel";
    public boolean locationEnabled = true;
    /**
     * Nothing clears this flag once set, so the delayed permission check runs at most once per
     * instance.
     */
    public boolean isLocationCheckScheduled = false;

    public static MapFragment newInstance() {
        return new MapFragment();
    }


    @Override
    public void initBundleExtras(Bundle bundle) {
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_map;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
        // Each presenter takes this fragment as its view, and each is also added to the list
        // passed in.
        mapPresenter = new MapPresenter(this);
        popupPresenter = new PopupPresenter(this);
        parkingAreaPresenter = new ParkingAreaPresenter(this);
        cityAttributePresenter = new CityAttributePresenter(this);
        bannerPresenter = new BannerPresenter(this);
        list.add(mapPresenter);
        list.add(popupPresenter);
        list.add(parkingAreaPresenter);
        list.add(cityAttributePresenter);
        list.add(bannerPresenter);
    }

    @Override
    public void initData(Bundle bundle) {
        // A city id of "0" means no city is known yet; banners and popups then wait until
        // getCityId or cityAttribute learns one.
        userCityId = CityAttributeManager.getInstance().getUserCityId();
        if (!"0".equals(userCityId)) {
            bannerPresenter.fetchBannerList(userCityId, 0);
            requestPopupOrRefresh(userCityId);
        }
    }

    @Override
    public void initListener() {
        // If the geocoder cannot be created, geocodeSearch stays null and reverseGeocode quietly
        // does nothing.
        try {
            geocodeSearch = new GeocodeSearch(mActivity);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException exp) {
            KLog.e(exp.getMessage());
        }

        // One debounced listener serves three views, dispatching on the view id.
        AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                int viewId = view.getId();
                if (viewId == R.id.iv_msg) {
                    if (mActivity == null) {
                        showToast(R.string.app_page_not_exist);
                        return;
                    }
                    UMengManager.getInstance().onEvent(mActivity, UMengManager.ENUM_EVENT_ID.home_message_click);
                    MessageCenterActivity.actionStart(mActivity, 0);
                } else if (viewId == R.id.rl_register_hint) {
                    // With cached user info the tap acts at once; a logged-in user without a cache
                    // triggers refreshUserInfo(false), whose reply reaches refreshUserInfo with
                    // isTopHint false and then calls openUserAction.
                    UserInfo userInfo = UserAccount.getInstance().getUserInfo();
                    if (userInfo != null) {
                        openUserAction(userInfo);
                    } else {
                        if (UserAccount.getInstance().isLogin()) {
                            mapPresenter.refreshUserInfo(false);
                        } else {
                            LoginActivity.actionStart(mActivity);
                        }
                    }
                } else if (viewId == R.id.tv_search_bundle) {
                    UMengManager.getInstance().onEvent(mActivity, UMengManager.ENUM_EVENT_ID.home_search_click);
                    SearchParkingAddressActivity.actionStart(mActivity, 2001, "0");
                }
            }
        };

        // These views are bound in initView, so initView must run before this method.
        messageIcon.setOnClickListener(clickListener);
        registerHintLayout.setOnClickListener(clickListener);
        searchBundleView.setOnClickListener(clickListener);
    }

    @Override
    public void initView(View view) {
        // After recreation the child manager may already hold one or more float fragments; the
        // tagged one, or else the first found, is kept and every other copy is removed in a single
        // transaction.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(MAP_FLOAT_TAG);
        if (fragment instanceof MapFloatFragment) floatFragment = (MapFloatFragment) fragment;

        FragmentTransaction fragmentTransaction = null;
        for (Fragment allFragment : getChildFragmentManager().getFragments()) {
            if (allFragment instanceof MapFloatFragment) {
                if (floatFragment == null) {
                    floatFragment = (MapFloatFragment) allFragment;
                } else if (allFragment != floatFragment) {
                    if (fragmentTransaction == null) {
                        fragmentTransaction = getChildFragmentManager().beginTransaction();
                    }
                    fragmentTransaction.remove(allFragment);
                }
            }
        }
        if (fragmentTransaction != null) {
            fragmentTransaction.commitAllowingStateLoss();
        }

        // A new float fragment is created only when none survived recreation.
        if (floatFragment == null) {
            floatFragment = MapFloatFragment.newInstance();
            FragmentTransaction trans = getChildFragmentManager().beginTransaction();
            trans.add(R.id.fl_float, floatFragment, MAP_FLOAT_TAG).commitAllowingStateLoss();
        }

        messageIcon = fvById(view, R.id.iv_msg);
        messageRedDot = fvById(view, R.id.tv_message_red_dot);
        locationAlert = view.findViewById(R.id.ll_loc_alert);
        networkAlert = view.findViewById(R.id.ll_net_alert);
        registerHintLayout = view.findViewById(R.id.rl_register_hint);
        registerArrow = view.findViewById(R.id.iv_arrow);
        registerHintText = view.findViewById(R.id.tv_register_hint);
        markerLayout = view.findViewById(R.id.rl_marker);
        blueBounceIcon = view.findViewById(R.id.iv_blue_bounce);
        searchBundleView = view.findViewById(R.id.tv_search_bundle);
        carouselContainer = view.findViewById(R.id.fl_carousel);

        // savedInstanceBundle was captured in onCreate, which runs before the view exists, so the
        // MapView can restore its own state here.
        initMapView(savedInstanceBundle, view);
        updateMessageRedDot();
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }


    /**
     * Tags are compared by value; 2001 shows the location alert, 1019 refreshes the message dot,
     * 1014 clears the bike city and may switch the float tab, 1002 recomputes the top hint, 2006
     * clears the route, and 2007 carries a Boolean that turns location on or off.
     */
    @Override
    public void onEventBusListener(EventMessage<Object> msg) {
        super.onEventBusListener(msg);
        if (msg == null) return;

        if (msg.getTag() == 2001) {
            locationAlert.setVisibility(View.VISIBLE);
        } else if (msg.getTag() == 1019) {
            updateMessageRedDot();
        } else if (msg.getTag() == 1014) {
            CityAttributeManager.getInstance().setBikeCityId(null);
            if (msg.getData() != null && floatFragment != null) {
                floatFragment.selectTab(true);
            }
        } else if (msg.getTag() == 1002) {
            if (floatFragment == null || !floatFragment.isElBikeInfoExpanded()) {
                topHintShow();
            }
        } else if (msg.getTag() == 2006) {
            clearRouteAndMarker();
            // Only with both a fix and an address is the camera target reset to the device
            // position and the pending flag set, so nearestBikeMarker then opens the nearest bike.
            if (mCurrentLatLng != null && currentAddress != null) {
                mCameraLatLng = mCurrentLatLng;
                isNearestBikeMarkerPending = true;
            }
        } else if (msg.getTag() == 2007) {
            Object locationEnabledFlag = msg.getData();
            if (locationEnabledFlag instanceof Boolean) {
                locationEnabled = (boolean) locationEnabledFlag;
                if (locationEnabled) {
                    // deactivate had nulled the listener, so the saved copy re-activates location,
                    // and requestLocation starts the client because activate alone never starts
                    // it.
                    activate(savedLocationListener);
                    requestLocation();
                } else {
                    deactivate();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The MapView has to get the fragment lifecycle forwarded by hand.
        if (mapView != null) {
            mapView.onResume();
        }

        if (aMap != null) {
            // Permission may have changed while paused, so the location layer is re-enabled or
            // disabled to match.
            updateMyLocationEnabled();
        }

        resumeRefreshUserInfo();
        OnGoingOrderManager.getInstance().requestOrderGoing();

        // City validity is checked only once a bike city is known.
        if (!"0".equals(bikeCityId)) cityAttributePresenter.checkCityAttributeValid();
    }

    @Override
    public void accountChanged(boolean isLogin) {
        super.accountChanged(isLogin);

        // A logged-in user keeps any code other than START_ACT_PERSON_CENTER; both that case and a
        // logout reset the code to START_ACT_OTHER.
        if (isLogin && startActivityCode == START_ACT_PERSON_CENTER) {
            startActivityCode = START_ACT_OTHER;
        } else if (!isLogin) {
            startActivityCode = START_ACT_OTHER;
        }

        topHintShow();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state in the same bundle, which initMapView later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        KLog.d(LOG_TAG, "onPause");

        super.onPause();
        mapView.onPause();
        // deactivate destroys the location client; the next activate call builds a fresh one.
        deactivate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The sensor helper exists only if initMapServices ran, hence the null check before it is
        // unregistered.
        if (sensorHelper != null) {
            sensorHelper.unRegisterSensorListener();
            sensorHelper.setCurrentMarker(null);
            sensorHelper = null;
        }

        deactivate();
        // Resetting this makes the next successful fix redraw the circle and marker and move the
        // camera again.
        firstLocationDone = false;
        mapView.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        MQManager.getMqManager().disConnect();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceBundle = savedInstanceState;
    }

    /**
     * Stores the listener even when it returns early, so later onLocationChanged calls pass their
     * null check. It creates the client lazily with high-accuracy mode and a 5000 ms interval but
     * never calls startLocation; fixes begin only when requestLocation runs.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        KLog.d(LOG_TAG, "activate");

        aMap.setOnCameraChangeListener(this);
        locationChangedListener = listener;
        if (listener != null) {
            savedLocationListener = listener;
        }

        boolean hasLocPermission = hasLocationPermission();
        if (!locationEnabled || !hasLocPermission) {
            return;
        }

        if (locationClient == null) {
            try {
                locationClient = new AMapLocationClient(mActivity);
                locationOption = new AMapLocationClientOption();
                locationClient.setLocationListener(this);
                locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                locationOption.setInterval(5000);
                locationClient.setLocationOption(locationOption);
            } catch (Exception e) {
                KLog.e(e.getMessage());
                return;
            }
        }

        // floatFragment must be non-null here; for a logged-in user with an ongoing order or
        // reservation, the notification prompt is posted 500 ms later.
        if (UserAccount.getInstance().isLogin() && floatFragment.isOrderGoingOrSubscribe()) {
            new Handler().postDelayed(() -> {
                requestNotificationPermissionOnce();
            }, 500);
        }
    }

    @Override
    public void deactivate() {
        KLog.d(LOG_TAG, "deactivate");

        // Clearing the listener first makes any fix that still arrives be ignored by the guard at
        // the top of onLocationChanged.
        locationChangedListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.unRegisterLocationListener(this);
            locationClient.setLocationListener(null);
            locationOption.setNoLocReqCgiEnable(false);
            locationClient.onDestroy();
        }
        locationOption = null;
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are dropped while no listener is active, which is the state after deactivate.
        if (locationChangedListener == null) return;

        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            LatLng currentLatLng = new LatLng(aMapLocation.getLatitude(),
                    aMapLocation.getLongitude());

            // The first fix draws the circle and the location marker, gives the marker to the
            // sensor helper for heading, shows the centre pin and moves the camera to zoom 15.
            if (!firstLocationDone) {
                firstLocationDone = true;
                drawAccuracyCircle(currentLatLng);
                updateLocationMarker(currentLatLng);
                sensorHelper.setCurrentMarker(locationMarker);
                addMarkerInScreenCenter();
                changeCamera(currentLatLng, null);
            } else {
                // Later fixes create or move the location marker only while no order is ongoing.
                if (floatFragment != null && floatFragment.isNotOrderGoing() && locationMarker == null) {
                    updateLocationMarker(currentLatLng);
                    sensorHelper.setCurrentMarker(locationMarker);
                } else if (floatFragment != null && floatFragment.isNotOrderGoing() && locationMarker != null) {
                    locationMarker.setPosition(currentLatLng);
                }

                // The camera follows later fixes only until a camera move has finished and only
                // when there is no order or reservation.
                if (lastCameraLatLng == null && floatFragment != null && !floatFragment.isOrderGoingOrSubscribe()) {
                    changeCamera(currentLatLng, null);
                }
            }

            mCurrentLatLng = currentLatLng;

            // The city is re-resolved on the first fix, on an adCode change, or after moving more
            // than 150 m; for example a 120 m move within one district skips this block and a 200
            // m move enters it.
            if (lastGeocodeLatLng == null || !aMapLocation.getAdCode().equals(adCode) ||
                    AMapUtils.calculateLineDistance(mCurrentLatLng, lastGeocodeLatLng) > distanceThreshold) {
                lastGeocodeLatLng = currentLatLng;
                adCode = aMapLocation.getAdCode();
                String city = aMapLocation.getCity();
                String province = aMapLocation.getProvince();
                // The province stands in as the city when the city field is empty; with no
                // province nothing is set.
                if (!StringHelper.isEmpty(province)) {
                    if (StringHelper.isEmpty(city)) {
                        CityAttributeManager.getInstance().setCurrentCity(province);
                    } else {
                        CityAttributeManager.getInstance().setCurrentCity(city);
                    }
                }
                if (lastReverseGeocodeLatLng == null || AMapUtils.calculateLineDistance(mCurrentLatLng,
                        lastReverseGeocodeLatLng) > nearbyRadius) {
                    lastReverseGeocodeLatLng = currentLatLng;
                    reverseGeocode(currentLatLng);
                }
                UserAccount.getInstance().setCurrentLatLng(currentLatLng);
                // Saved as JSON under "lastLoc"; initMapView reads it back so the next launch
                // opens at this point.
                SPHelper.save("lastLoc", new Gson().toJson(currentLatLng));
            }
            // A successful fix hides the alert and returns, so the code below handles failed fixes
            // only.
            locationAlert.setVisibility(View.GONE);
            return;
        }

        // Error code 4 shows the network alert and also the location alert when the GPS provider
        // is off.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 4) {
            networkAlert.setVisibility(View.VISIBLE);
            LocationManager locationManager = (LocationManager) CtxHelper.getApp().getSystemService(Context.LOCATION_SERVICE);
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationAlert.setVisibility(View.VISIBLE);
            }
        }

        // Code 12 only shows the alert; any other failure after the first fix retries through
        // requestLocation.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 12) {
            locationAlert.setVisibility(View.VISIBLE);
        } else if (firstLocationDone) {
            requestLocation();
        }

        // Every failure path reaches this line, so the location alert is shown whatever the error
        // code.
        locationAlert.setVisibility(View.VISIBLE);
        // Without a city attribute or its threshold, the attribute is requested for the stored
        // user city so deposit rules can still be evaluated.
        if (CityAttributeManager.getInstance().getUserCityAttribute() == null ||
                CityAttributeManager.getInstance().getUserCityAttribute().getThreshold() == null) {
            String userCityId = CityAttributeManager.getInstance().getUserCityId();
            cityAttributePresenter.cityAttribute(userCityId, "", true);
        }
    }

    /**
     * Called repeatedly during a move; lastZoom of 0 marks the first callback of a new move, which
     * cancels a delayed reload that has not run yet and records the zoom at the start.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (lastZoom == 0 && lastCameraLatLng != null && pendingCameraTask != null && !skipCameraTask) {
            handler.removeCallbacks(pendingCameraTask);
            pendingCameraTask = null;
        }
        if (lastZoom == 0) {
            lastZoom = cameraPosition.zoom;
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        KLog.d("onCameraChangeFinish", "onCameraChangeFinish  当前zoom=" + cameraPosition.zoom);

        // mCameraLatLng is non-null only from the second finished move on, or after it was set
        // elsewhere, so the permission check is scheduled then and only once.
        if (mCameraLatLng != null) {
            scheduleLocationPermissionCheck();
        }

        mCameraLatLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);

        shouldRefreshOnCamera = true;
        // A zoom change redraws fences from the cached list and suppresses the reload; for example
        // a pinch from 15 to 16 redraws fences without reloading bikes, unless this is the first
        // finished move.
        if (lastZoom != cameraPosition.zoom) {
            shouldRefreshOnCamera = false;
            parkingAreaPresenter.dealWithFenceListResult(parkingAreaPresenter.mFenceInfoList);
            if (lastCameraLatLng == null) {
                shouldRefreshOnCamera = true;
            }
        }
        // Resetting to 0 marks the move complete so the next onCameraChange records a fresh start
        // zoom.
        lastZoom = 0;
        // Without a fix nothing below runs and lastCameraLatLng stays null, so the first finish
        // after a fix is treated as the initial one.
        if (mCurrentLatLng == null) {
            return;
        }

        floatFragment.setLocationIcon();

        // A pan under 150 m only records the new target; at 150 m or more with refresh allowed, a
        // reload is posted. For example a 400 m pan at a constant zoom reloads after 300 ms, while
        // a 400 m move that changed the zoom reloads nothing.
        if (lastCameraLatLng != null) {
            float dist = AMapUtils.calculateLineDistance(new LatLng(lastCameraLatLng.latitude, lastCameraLatLng.longitude), mCameraLatLng);
            if (dist < 150) {
                lastCameraLatLng = mCameraLatLng;
            } else if (shouldRefreshOnCamera) {
                // 移动距离较大时延迟 300ms 重新加载车辆
                skipCameraTask = false;
                pendingCameraTask = () -> reloadMapBikes();
                handler.postDelayed(pendingCameraTask, 300L);
            }
        } else if (shouldRefreshOnCamera) {
            playJumpAnimation();
            refreshList();
        }

        // Recorded in every branch, so the next move is always measured from this target.
        lastCameraLatLng = mCameraLatLng;

    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

    }

    @Override
    public void onMapLoaded() {
        // The custom style is applied only once the map has loaded.
        initialMapCustomStyle();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Tapping the already selected bike, matched by bike number, is consumed without doing
        // anything.
        if (marker != null && selectedMarker != null &&
                marker.getObject() instanceof Bike &&
                selectedMarker.getObject() instanceof Bike &&
                ((Bike) marker.getObject()).getNo().equals(((Bike) selectedMarker.getObject()).getNo())) {
            return true;
        }

        // The previous bike's normal icon is put back before the selection moves to the new
        // marker.
        restoreBikeIcon();

        selectedMarker = marker;

        if (marker != null && marker.getObject() != null && marker.getObject() instanceof Bike) {
            // Bike details arrive in getBikeDetailsSuccess, which starts the walking-route search.
            mapPresenter.getBikeDetails(((Bike) marker.getObject()).getNo());
        } else if (marker != null && marker.getObject() != null && marker.getObject() instanceof ParkingZones.ParkingZonesItem) {
            ParkingZones.ParkingZonesItem parkingZonesItem = ((ParkingZones.ParkingZonesItem) marker.getObject());
            // Parking-zone taps act only when the city attribute is missing or the city is not
            // small.
            if (CityAttributeManager.getInstance().getUserCityAttribute() == null ||
                    !CityAttributeManager.getInstance().getUserCityAttribute().isSmallCity()) {
                marker.showInfoWindow();
                LatLng target = new LatLng(
                        parkingZonesItem.getCenterLocation().getLatitude(),
                        parkingZonesItem.getCenterLocation().getLongitude());
                // The camera listener is detached during this move so recentring on a zone does
                // not trigger a reload; both onFinish and onCancel reattach it.
                aMap.setOnCameraChangeListener(null);
                changeCamera(target, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        aMap.setOnCameraChangeListener(MapFragment.this);
                        addMarkerInScreenCenter();
                    }

                    @Override
                    public void onCancel() {
                        aMap.setOnCameraChangeListener(MapFragment.this);
                    }
                });
            }
        }

        // Every marker tap is reported as handled, including taps that change nothing.
        return true;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // The latLng argument is not read, which is why switchMapModel can pass null. With a route
        // shown and no reservation, a tap drops the bike selection and refreshes around the
        // camera.
        if (routeOverlay != null && floatFragment.getBikeSubscribeInfo() == null) {
            currentBike = null;
            restoreBikeIcon();
            selectedMarker = null;
            refreshNearBike();
        }

        // A tap also closes an open parking-zone info window and clears that selection.
        if (selectedMarker != null &&
                selectedMarker.getObject() != null &&
                selectedMarker.getObject() instanceof ParkingZones.ParkingZonesItem &&
                selectedMarker.isInfoWindowShown()) {
            selectedMarker.hideInfoWindow();
            selectedMarker = null;
        }

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only result code 1000 is processed; any other code leaves the address and adCode
        // untouched.
        if (i != 1000) {
            return;
        }

        if (null != regeocodeResult && null != regeocodeResult.getRegeocodeAddress()) {
            adCode = regeocodeResult.getRegeocodeAddress().getAdCode();
            currentAddress = CommonUtils.createAddressFromRegeocode(regeocodeResult, i);
        }

        if (StringHelper.isNotEmpty(currentAddress)) {
            UserAccount.getInstance().setAddress(currentAddress);
            // The city attribute is requested by address, with "0" as city id, so the server
            // resolves the city.
            cityAttributePresenter.cityAttribute("0", currentAddress, true);
            if (needRefreshList) {
                refreshList();
                needRefreshList = false;
            }
        }

        KLog.d("onReGeoCodeSearched", "mAddress = " + currentAddress);

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int rCode) {
        // The result is used only while currentBike is set; locationClick and onMapClick clear it,
        // so a route that arrives late is dropped.
        if (rCode == 1000) {
            if (currentBike != null) {
                loadBikeLogoAndRoute(currentBike, walkRouteResult);
            }
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    public void locationPermissionResult(Boolean isLocationPermission) {
        // A null result is treated as a denial.
        if (isLocationPermission != null && isLocationPermission) {
            updateMyLocationEnabled();
            requestLocation();
            locationAlert.setVisibility(View.GONE);
        } else {
            locationAlert.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getNearestPark(Marker marker) {
    }

    @Override
    public void showMarkerView(boolean isShowToast) {
        hideMarkerLoading();
        if (isShowToast) {
            showToast(R.string.map_toast_no_bike);
        }

    }

    @Override
    public void hideMarkerLoading() {
        // The loading pin is hidden after a fixed 1000 ms delay.
        new Handler().postDelayed(() -> hideLoadingMarker(), 1000L);
    }

    @Override
    public void getCityId(String cityId, boolean isMq) {
        // The non-MQ path adopts only the first non-"0" id, since lastCityId then stops being "0";
        // for example ids "5" then "7" keep "5".
        if (!isMq) {
            if (!"0".equals(cityId) && "0".equals(lastCityId)) {
                lastCityId = cityId;
                CityAttributeManager.getInstance().setBikeCityId(lastCityId);
                cityAttributePresenter.cityAttribute(lastCityId, currentAddress, true);
            }
        } else {
            // The MQ path needs an address and adopts its id only while bikeCityId is still "0";
            // when the user city is also unknown it additionally fetches messages, banners and the
            // popup for that id.
            if (!StringHelper.isEmpty(currentAddress)) {
                if (!"0".equals(cityId) && "0".equals(bikeCityId)) {
                    bikeCityId = cityId;
                    if ("0".equals(userCityId)) {
                        userCityId = cityId;
                        MessageManager.getsInstance().fetchNewMessage(bikeCityId);
                        bannerPresenter.fetchBannerList(cityId, 0);
                        requestPopupOrRefresh(cityId);
                    }
                    CityAttributeManager.getInstance().setUserCityId(cityId);
                    syncUserCity(cityId);
                }
            }
        }
    }

    @Override
    public void getBikeDetailsSuccess(Bike bike) {
        currentBike = bike;

        // The route starts at the camera target, falling back to the device fix; with neither, or
        // with no bike, a failure toast is shown instead.
        if (bike != null && (mCameraLatLng != null || mCurrentLatLng != null)) {
            LatLng from = mCameraLatLng != null ? mCameraLatLng : mCurrentLatLng;
            LatLng to = new LatLng(bike.getLatitude(), bike.getLongitude());
            searchWalkRoute(from, to);
        } else {
            showToast("路径规划失败");
        }
    }

    @Override
    public void refreshCityRequestFence(String cityId) {
        // Fences are requested for a known id when no bike city is set, when the id differs, or
        // when no fence polygons are loaded; for example "12" against a loaded "12" only updates
        // the centre pin.
        if (!"0".equals(cityId) && "0".equals(bikeCityId) || (!"0".equals(cityId) && !cityId.equals(bikeCityId)) ||
                (!"0".equals(cityId) && parkingAreaPresenter.getFencePolygonsLatLngList().isEmpty())) {
            bikeCityId = cityId;
            CityAttributeManager.getInstance().setUserCityId(cityId);
            parkingAreaPresenter.queryFenceList(bikeCityId, false);
            syncUserCity(cityId);
        }
        addMarkerInScreenCenter();
    }

    @Override
    public void nearestBikeMarker(Marker marker) {
        // The pending flag is consumed once, and the nearest marker is selected through the normal
        // tap path.
        if (marker != null && isNearestBikeMarkerPending) {
            isNearestBikeMarkerPending = false;
            onMarkerClick(marker);
        }
    }

    @Override
    public void searchAddressQueryParkArea(boolean isShowToast) {
        hideMarkerLoading();
        if (isShowToast) {
            showToast(R.string.map_toast_no_parking_area);
        }
    }

    @Override
    public void fetchFailed() {
    }

    public void switchMapModel(boolean isParkingModel) {
        isParkingMode = isParkingModel;
        // A reload still waiting from the last camera move is cancelled so it cannot land after
        // the mode switch.
        if (lastCameraLatLng != null && pendingCameraTask != null && !skipCameraTask) {
            handler.removeCallbacks(pendingCameraTask);
            pendingCameraTask = null;
        }
        if (lastCameraLatLng != null) {
            playJumpAnimation();
        }
        // Parking mode clears bike markers and queries parking zones through refreshList, and
        // drops any bike selection when there is no order or reservation; the camera listener is
        // attached only during a reservation.
        if (isParkingModel) {
            mapPresenter.setShowP(true);
            if (aMap != null && floatFragment.isSubscribe()) {
                aMap.setOnCameraChangeListener(this);
            }
            if (!floatFragment.isOrderGoingOrSubscribe() && currentBike != null) {
                onMapClick(null);
            }
            mapPresenter.changeBikePoints(new ArrayList<>());
            refreshList();
        } else {
            // Bike mode clears zone markers and points; with an order or reservation it returns
            // before reloading bikes.
            mapPresenter.setShowP(false);
            if (aMap != null && floatFragment.isSubscribe()) {
                aMap.setOnCameraChangeListener(null);
            }
            parkingAreaPresenter.parkingZonesListResult(new ArrayList<>());
            parkingAreaPresenter.changeBikePoints(new ArrayList<>());
            if (floatFragment.isOrderGoingOrSubscribe()) {
                return;
            }
            refreshBikeList();
        }
    }

    @Override
    public void showPopup(PopupInfo popupInfo) {
        if (popupInfo != null) {
            // At most one popup dialog exists, found by its "popu" tag, and it is shown only while
            // MainActivity is the current activity.
            if (getChildFragmentManager().findFragmentByTag("popu") != null) {
                return;
            }
            BaseActivity currAct = BaseActivity.getCurrentAct();
            if (currAct instanceof MainActivity) {
                FragmentTransaction imageDialog = getChildFragmentManager().beginTransaction();
                PopupFragment f = PopupFragment.newInstance(popupInfo);
                f.show(imageDialog, "popu");
            }
        }
    }

    @Override
    public void showBannerNew(@Nullable List<? extends BannerNew> banners) {
        // A non-empty list is stored and the top hint recomputed, which ends in
        // updateCarouselVisibility(false); null or empty hides the carousel.
        if (banners != null && !banners.isEmpty()) {
            bannerList = banners;
            topHintShow();
        } else {
            updateCarouselVisibility(true);
        }
    }

    public final void playJumpAnimation() {
        // Skipped during a reservation; the loading indicator follows the jump 500 ms later.
        if (floatFragment != null && !floatFragment.isSubscribe()) {
            mapPresenter.startJumpAnimation(markerLayout);
            new Handler().postDelayed(() -> showLoadingMarker(), 500);
        }
    }

    public final void showLoadingMarker() {
        mapPresenter.showMarkerLoading(blueBounceIcon);
    }

    public final void hideLoadingMarker() {
        mapPresenter.hideMarkerLoading(blueBounceIcon);
    }

    /**
     * The shared bike list is cleared in place and the empty list re-rendered before new bikes are
     * requested.
     */
    public final void reloadMapBikes() {
        mapPresenter.getmBikeList().clear();
        mapPresenter.changeBikePoints(mapPresenter.getmBikeList());
        if (floatFragment != null && !floatFragment.isSubscribe()) {
            addMarkerInScreenCenter();
            playJumpAnimation();
        }
        refreshList();
        // Marks the posted task as run, so a later onCameraChange or switchMapModel does not try
        // to cancel it.
        skipCameraTask = true;
    }

    /**
     * True when regStatus is 0 or when no exemption applies: no pre-authorisation, no free pledge,
     * zmVerified 0, pledge under 0.001 (treated as none), no free days and a city without free
     * pledge. Unlike isPledgeRequired it has no VIP exemption; regStatus 1, pledge 0 and VIP with
     * nothing else gives true here and false there.
     */
    public static boolean isDepositRequired(UserInfo userInfo) {
        boolean isFree = CityAttributeManager.getInstance().getUserCityAttribute() != null &&
                CityAttributeManager.getInstance().getUserCityAttribute().getThreshold() != null &&
                CityAttributeManager.getInstance().getUserCityAttribute().getThreshold().isCityFreePledge();

        return userInfo.getRegStatus() == 0 || (!userInfo.isZmPreAuth() && !userInfo.isFreePledge() &&
                userInfo.getZmVerified() == 0 && userInfo.getPledge() < 0.001f &&
                userInfo.getFreeDays() <= 0 && !isFree);
    }

    /**
     * Drives the recharge hint in updateTopHint; a VIP user or any positive pledge, for example
     * 0.01, makes it false.
     */
    public static boolean isPledgeRequired(UserInfo userInfo) {
        boolean isFreed = CityAttributeManager.getInstance().getUserCityAttribute() != null &&
                CityAttributeManager.getInstance().getUserCityAttribute().getThreshold() != null &&
                CityAttributeManager.getInstance().getUserCityAttribute().getThreshold().isCityFreePledge();

        return userInfo.getPledge() < 0.001f &&
                !userInfo.isVipUser() &&
                !userInfo.isZmPreAuth() &&
                !userInfo.isFreePledge() &&
                userInfo.getZmVerified() == 0 &&
                userInfo.getFreeDays() <= 0 &&
                !isFreed;
    }

    /**
     * The host must be MainActivity, since the cast would otherwise fail.
     */
    private void askLocationPermission() {
        if (mActivity == null) return;

        ((MainActivity) mActivity).requestLocationPermission();
    }

    /**
     * Only on API 33 and above; a stored preference flag makes the prompt appear at most once, and
     * the flag is saved before the request.
     */
    private void requestNotificationPermissionOnce() {
        if (mActivity == null || Build.VERSION.SDK_INT < 33) return;

        if (SPHelper.getBoolean("SP_MAIN_PAGE_HAS_REQUEST_NOTIFICATION_PERMISSION", false)) {
            SPHelper.saveBoolean("SP_MAIN_PAGE_HAS_REQUEST_NOTIFICATION_PERMISSION", true);
            return;
        }

        SPHelper.saveBoolean("SP_MAIN_PAGE_HAS_REQUEST_NOTIFICATION_PERMISSION", true);

        MainActivity mainActivity = (MainActivity) mActivity;
        if (mainActivity == null) return;

        mainActivity.requestNotificationPermission();
    }

    /**
     * The result arrives asynchronously in onWalkRouteSearched; before initMapServices has created
     * routeSearch, nothing is sent.
     */
    private void searchWalkRoute(LatLng startLatLng, LatLng endLatLng) {
        LatLonPoint start = new LatLonPoint(startLatLng.latitude, startLatLng.longitude);
        LatLonPoint end = new LatLonPoint(endLatLng.latitude, endLatLng.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo);

        if (routeSearch != null) {
            routeSearch.calculateWalkRouteAsyn(query);
        }
    }

    private void initMapListeners() {
        updateMyLocationEnabled();
        aMap.setOnMapLoadedListener(this);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMapTouchListener(this);
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * Safe to call repeatedly; listeners are registered only the first time the map is obtained.
     */
    public final void ensureMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            initMapListeners();
        }
    }

    public final void scheduleLocationPermissionCheck() {
        if (isLocationCheckScheduled) {
            return;
        }

        isLocationCheckScheduled = true;
        // Runs checkLocationPermissionAuthorization 2000 ms after the first qualifying camera
        // finish.
        new Handler().postDelayed(this::checkLocationPermissionAuthorization, 2000);
    }

    public final void initMapView(Bundle savedInstanceState, View rootView) {
        // This fixed coordinate is used only when no last location has been saved.
        LatLng defaultLatLng = new LatLng(39.904989, 116.405285);
        LatLng cachedLatLng = StringHelper.isEmpty(SPHelper.get("lastLoc", "")) ? defaultLatLng :
                BaseParamManager.jsonToObject(SPHelper.get("lastLoc", ""), LatLng.class);

        AMapOptions aMapOptions = new AMapOptions();
        aMapOptions.zoomControlsEnabled(false);
        aMapOptions.scaleControlsEnabled(true);
        aMapOptions.rotateGesturesEnabled(false);
        aMapOptions.tiltGesturesEnabled(false);

        // Starts at zoom 10 with no bearing or tilt; the first fix later moves to zoom 15.
        CameraPosition cameraPosition = new CameraPosition(cachedLatLng, 10, 0, 0);
        aMapOptions.camera(cameraPosition);

        // The MapView is built in code with these options and added into fl_map, then given the
        // saved state.
        mapView = new MapView(getContext(), aMapOptions);
        FrameLayout flMap = fvById(rootView, R.id.fl_map);
        flMap.addView(mapView);
        mapView.onCreate(savedInstanceState);
        ensureMap();
    }

    @NonNull
    public final WalkAbstractRouteOverlay createWalkOverlay(WalkRouteResult walkResult, Bitmap bitmap) {
        // Only the first path is drawn, so callers must check that paths is non-empty, as
        // drawWalkRoute does.
        WalkPath walkPath = walkResult.getPaths().get(0);
        WalkAbstractRouteOverlay walkRouteOverlay = new WalkAbstractRouteOverlay(aMap, walkPath,
                walkResult.getStartPos(),
                walkResult.getTargetPos(), bitmap);
        walkRouteOverlay.setNodeIconVisibility(false);

        // removeFromMap before addToMap keeps a repeated call from drawing the overlay twice.
        walkRouteOverlay.removeFromMap();
        walkRouteOverlay.addToMap();

        if (floatFragment.mShowSubscribeNeedZoom) {
            walkRouteOverlay.zoomToSpan();
        }

        return walkRouteOverlay;
    }

    /**
     * Logged out, the hint appears only when the city has no attribute. Logged in, it shows in
     * order of priority: real-name prompt, under-16 or over-64 notice with the arrow hidden,
     * city-not-open notice, or recharge prompt when isPledgeRequired.
     */
    public final void updateTopHint(UserInfo userInfo) {
        if (userInfo == null) {
            KLog.d("顶部通栏部分显示~~~~~~~~~~~~~~~~~~未登录");
            if (CityAttributeManager.getInstance().getUserCityAttribute() == null) {
                registerHintLayout.setVisibility(View.VISIBLE);
                registerHintText.setText(R.string.account_top_notice_city_does_not_open_attract_investment);
            } else registerHintLayout.setVisibility(View.GONE);
        } else {
            KLog.d("顶部通栏部分显示~~~~~~~~~~~~~~~~~~已登录");
            if (!userInfo.isAuthentication()) {
                registerHintLayout.setVisibility(View.VISIBLE);
                registerHintText.setText(R.string.account_top_notice_to_real_name);
            } else if (userInfo.getAge() < 16) {
                registerHintLayout.setVisibility(View.VISIBLE);
                registerHintText.setText(R.string.account_top_notice_under_sixteen_year_old);
                registerArrow.setVisibility(View.INVISIBLE);
            } else if (userInfo.getAge() > 64) {
                registerHintLayout.setVisibility(View.VISIBLE);
                registerHintText.setText(R.string.account_top_notice_more_than_sixty_year_old);
                registerArrow.setVisibility(View.INVISIBLE);
            } else {
                if (CityAttributeManager.getInstance().getUserCityAttribute() == null) {
                    registerHintLayout.setVisibility(View.VISIBLE);
                    registerHintText.setText(R.string.account_top_notice_city_does_not_open_attract_investment);
                } else {
                    boolean shouldShowHint = isPledgeRequired(userInfo);
                    registerHintLayout.setVisibility(shouldShowHint ? View.VISIBLE : View.GONE);
                    if (shouldShowHint) {
                        registerHintText.setText(R.string.account_top_notice_to_recharge_deposit);
                    }
                }
            }
            // With bike info expanded in the float fragment, the carousel is left as it is.
            if (floatFragment != null && floatFragment.isElBikeInfoExpanded()) return;
        }
        updateCarouselVisibility(false);
    }

    /**
     * Tapping the hint routes to real-name verification, to the join page when the city has no
     * attribute, or to deposit recharge; ages outside 16 to 64 do nothing, matching the hidden
     * arrow in updateTopHint.
     */
    public final void openUserAction(UserInfo userInfo) {
        if (mActivity == null || userInfo == null) {
            showToast(R.string.app_page_not_exist);
            return;
        }

        if (!userInfo.isAuthentication()) {
            StepRealNameAuthenticationActivity.actionStart(mActivity);
        } else if (userInfo.getAge() >= 16 && userInfo.getAge() <= 64) {
            if (CityAttributeManager.getInstance().getUserCityAttribute() == null) {
                String username = userInfo.getRealName() == null ? "" : userInfo.getRealName();
                String phone = userInfo.getPhone() == null ? "" : userInfo.getPhone();
                // Name and phone are URL-encoded, with null replaced by an empty string.
                Router.open(API.H5_PREFIX_URL + "/gala/join-us/index.html" + "?username=" + Uri.encode(username) + "&phone=" + Uri.encode(phone));
            } else {
                if (isDepositRequired(userInfo)) {
                    // Only regStatus 1 passes true to the recharge screen.
                    if (userInfo.getRegStatus() == 1) {
                        StepDepositRechargeActivity.actionStart(mActivity, true);
                    } else {
                        StepDepositRechargeActivity.actionStart(mActivity);
                    }
                }
            }
        }
    }

    public final void updateMessageRedDot() {
        // INVISIBLE rather than GONE keeps the icon's layout unchanged when the dot hides.
        if (MessageManager.getsInstance().isHasNewActivity()) {
            messageRedDot.setVisibility(View.VISIBLE);
        } else {
            messageRedDot.setVisibility(View.INVISIBLE);
        }
    }

    public final boolean hasLocationPermission() {
        return PermissionUtils.INSTANCE.isGranted(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION));
    }

    public final void updateMyLocationEnabled() {
        if (aMap == null) {
            return;
        }
        // The location layer follows the current permission state.
        aMap.setMyLocationEnabled(hasLocationPermission());
    }

    public int getStartActivity() {
        return startActivityCode;
    }

    public void setStartActivity(int startActivityCode) {
        this.startActivityCode = startActivityCode;
    }

    /**
     * Reached only through checkUpdate(true); the sensor helper that onLocationChanged uses and
     * the route search both come into being here.
     */
    private void initMapServices() {
        sensorHelper = new SensorEventHelper();
        sensorHelper.registerSensorListener();
        aMap.setOnMapClickListener(this);
        aMap.setLocationSource(this);

        updateMyLocationEnabled();

        try {
            routeSearch = new RouteSearch(mActivity);
            routeSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            KLog.e(e.getMessage());
        }

        mapPresenter.setAMap(aMap);
        parkingAreaPresenter.setAMap(aMap);
        mapPresenter.fetchConfigBase();
    }

    public final void drawAccuracyCircle(LatLng latLng) {
        if (accuracyCircle != null) {
            accuracyCircle.remove();
        }
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.strokeWidth(1f);
        circleOptions.fillColor(CIRCLE_FILL_COLOR);
        circleOptions.strokeColor(CIRCLE_STROKE_COLOR);
        circleOptions.center(latLng);
        // The circle is drawn with radius 0 at the first fix.
        circleOptions.radius(0);
        accuracyCircle = aMap.addCircle(circleOptions);
    }

    public final void syncUserCity(String userCityId) {
        // A null id clears both the user city id and its attribute.
        if (userCityId == null) {
            CityAttributeManager.getInstance().setUserCityIdAndUserCityAttribute(null, null);
            return;
        }

        // No request is made when the cached attribute already belongs to this city.
        if (CityAttributeManager.getInstance().getUserCityAttribute() != null &&
                CityAttributeManager.getInstance().getUserCityAttribute().getCityId() != null &&
                CityAttributeManager.getInstance().getUserCityAttribute().getCityId().equals(userCityId)) {
            return;
        }

        cityAttributePresenter.cityAttribute(userCityId, "", true);
    }

    /**
     * Removes a carousel held by the activity's own fragment manager under the same tag, separate
     * from the one this fragment keeps in its child manager.
     */
    public final void removeCarousel(MainActivity mainActivity) {
        FragmentManager fm = mainActivity.getmFragmentManager();
        Fragment f = fm.findFragmentByTag(carouselTag);
        if (f instanceof CarouselFragment)
            fm.beginTransaction().remove(f).commitNowAllowingStateLoss();
    }

    public final void updateCarouselVisibility(boolean isForceHidden) {
        if (carouselContainer != null && mActivity != null) {
            MainActivity mainActivity = (MainActivity) mActivity;
            // Any carousel in the activity is removed first; this fragment's own carousel lives in
            // its child manager.
            if (mainActivity == null) return;
            removeCarousel(mainActivity);
            FragmentManager fm = getChildFragmentManager();
            if (isForceHidden) {
                carouselContainer.setVisibility(View.GONE);
                CarouselFragment f = (CarouselFragment) fm.findFragmentByTag(carouselTag);
                if (f != null)
                    fm.beginTransaction().remove(f).commitNowAllowingStateLoss();
            } else {
                if (registerHintLayout == null) return;
                // Shown only when the hint is hidden and banners exist, and then only while the
                // main activity's current tab is 1; otherwise visibility is left unchanged.
                int visibility = isVisible(registerHintLayout) || bannerList == null || bannerList.isEmpty() ?
                        View.GONE : View.VISIBLE;
                if (visibility != View.VISIBLE) {
                    carouselContainer.setVisibility(visibility);
                } else if (1 == mainActivity.getmCurrentTab()) {
                    carouselContainer.setVisibility(visibility);
                    CarouselFragment f = (CarouselFragment) fm.findFragmentByTag(carouselTag);
                    adjustCarouselHeight();
                    // An existing carousel gets the new banner list and is shown; otherwise a new
                    // one is added.
                    if (f == null)
                        addCarouselFragment();
                    else {
                        f.setBannerList(bannerList);
                        fm.beginTransaction().show(f).commitNowAllowingStateLoss();
                    }
                }
            }
        }
    }

    public final void restoreBikeIcon() {
        if (selectedMarker != null && originalBikeIcon != null &&
                selectedMarker.getObject() instanceof Bike) {
            // Putting the saved icon back ends the enlarged-logo state, so the saved icon is
            // cleared.
            selectedMarker.setIcon(originalBikeIcon);
            originalBikeIcon = null;
        }
    }

    public void setHasOrderGoing(boolean isHasOrderGoing) {
        if (null != floatFragment)
            floatFragment.setIsHasOrderGoing(isHasOrderGoing);
    }

    public void locationClick(boolean isLocRmb) {
        if (aMap == null || mCurrentLatLng == null) return;
        // During an order or reservation the camera only animates to the fix at zoom 15, keeping
        // the route and selection.
        if (floatFragment.isOrderGoingOrSubscribe() && mCurrentLatLng != null) {
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(mCurrentLatLng,
                    zoomLevel, 0, 0));
            aMap.animateCamera(update);
            return;
        }

        currentBike = null;

        // Exact float comparison: a zoom of 15.2 counts as different, so the camera zooms to 15
        // over 400 ms first and relocates on finish; a cancelled zoom does not relocate.
        if (zoomLevel == aMap.getCameraPosition().zoom) {
            relocateCurrent(isLocRmb);
        } else {
            aMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel), animDuration, new AMap.CancelableCallback() {
                @Override
                public void onFinish() {
                    relocateCurrent(isLocRmb);
                }

                @Override
                public void onCancel() {
                }
            });
        }

        restoreBikeIcon();
        selectedMarker = null;
    }

    public final void relocateCurrent(boolean isRefresh) {
        aMap.setOnCameraChangeListener(this);
        addMarkerInScreenCenter();
        // isOldLevel false keeps the current zoom, which locationClick has already set to 15.
        changeCamera(mCurrentLatLng, null, false, animDuration);
        if (routeOverlay != null) {
            clearRouteAndMarker();
        }
        if (isRefresh) {
            // Parking mode queries zones around the camera target with radius argument 1.0 and the
            // small-city flag as 1 or 0; bike mode reloads bikes.
            int smallCity = CityAttributeManager.getInstance().getUserCityAttribute() != null
                    && CityAttributeManager.getInstance().getUserCityAttribute().isSmallCity() ? 1 : 0;
            if (isParkingMode) {
                mapPresenter.disposeNearestBikesDisposable();
                parkingAreaPresenter.queryParkingZones(mCameraLatLng, currentAddress, "", 1.0, smallCity, true);
                return;
            }
            refreshBikeList();
        }
    }

    public final void showViolationOrPopup(UserInfo userInfo) {
        // The flag is set before any request, so requestPopupOrRefresh below goes straight to the
        // popup presenter instead of looping through refreshUserInfo again.
        if (hasShownViolationPopup) return;

        hasShownViolationPopup = true;
        if (userInfo != null && userInfo.getViolationRecordId() != null) {
            // A pending violation record produces a local popup whose link carries the record id,
            // instead of the server popup.
            PopupInfo popupInfo = new PopupInfo();
            popupInfo.setImage("https://static.bikeshare.example/img/violation_inform.png?t=" + System.currentTimeMillis());
            popupInfo.setJumpUrl("evmera://personal/inform?inform_id=" + userInfo.getViolationRecordId());
            showPopup(popupInfo);
        } else {
            requestPopupOrRefresh(userCityId);
        }
    }

    @Override
    public void refreshUserInfo(UserInfo userInfo, boolean isTopHint) {
        // isTopHint chooses between updating the hint and acting on a hint tap; a null user on the
        // tap path shows a data error toast.
        if (userInfo != null) {
            if (isTopHint) {
                updateTopHint(userInfo);
            } else {
                openUserAction(userInfo);
            }
        } else {
            if (isTopHint) {
                updateTopHint(null);
            }
            else {
                showToast(R.string.str_data_error);
            }
        }
        showViolationOrPopup(userInfo);
    }

    public final void requestPopupOrRefresh(String cityId) {
        // The first call for a logged-in user fetches user info; its reply reaches
        // showViolationOrPopup, which sets the flag and calls back here, and then the popup
        // request is sent.
        if (!UserAccount.getInstance().isLogin() || hasShownViolationPopup) {
            popupPresenter.requestPopup(cityId, 1);
        } else {
            mapPresenter.refreshUserInfo(false);
        }
    }

    public final void reverseGeocode(LatLng latLng) {
        if (latLng != null) {
            LatLonPoint lonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
            // A 200 m search radius in the map's own coordinate system; the result arrives in
            // onRegeocodeSearched.
            RegeocodeQuery query = new RegeocodeQuery(lonPoint, 200, GeocodeSearch.AMAP);
            if (geocodeSearch != null) {
                geocodeSearch.getFromLocationAsyn(query);
            }
        }
    }

    public final void updateCameraListener(boolean isShowMapLocation) {
        if (aMap == null) {
            return;
        }

        // True enters route display: the camera listener is detached and the centre pin and search
        // bar hidden. False reattaches the listener and shows the pin.
        aMap.setOnCameraChangeListener(isShowMapLocation ? null : this);
        if (isShowMapLocation) {
            hideSearchAndMarker();
        } else {
            addMarkerInScreenCenter();
        }

        // Leaving route display after a camera move has been recorded zooms back to 15 and clears
        // the route.
        if (!isShowMapLocation && lastCameraLatLng != null) {
            aMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel), animDuration, null);
            clearRouteAndMarker();
        }
    }

    public final void hideSearchAndMarker() {
        if (isVisible(searchBundleView)) {
            searchBundleView.setVisibility(View.GONE);
        }
        markerLayout.setVisibility(View.GONE);
    }

    public void refreshList() {
        // In parking mode refreshBikeList is the method that queries parking zones; bike mode
        // requests bikes directly.
        if (!mapEnabled && !isParkingMode && UserAccount.getInstance().isLogin()) {
            return;
        }

        if (isParkingMode) {
            refreshBikeList();
        } else {
            parkingAreaPresenter.disposeNearestParkingDisposable();
            // Without an address the request is deferred until onRegeocodeSearched supplies one.
            if (StringHelper.isEmpty(currentAddress)) {
                needRefreshList = true;
                return;
            } else {
                LatLng latLng = mCameraLatLng != null ? mCameraLatLng : mCurrentLatLng;
                mapPresenter.requestBikes(latLng, currentAddress);
            }
        }
    }

    public void refreshBikeList() {
        // Nothing reloads while an order is ongoing; the small-city flag is passed as 1 or 0 to
        // the zone query.
        if (floatFragment.isNotOrderGoing()) {
            boolean isFree = CityAttributeManager.getInstance().getUserCityAttribute() != null &&
                    CityAttributeManager.getInstance().getUserCityAttribute().isSmallCity();

            if (isParkingMode) {
                mapPresenter.disposeNearestBikesDisposable();
                LatLng latLng = mCameraLatLng != null ? mCameraLatLng : mCurrentLatLng;
                parkingAreaPresenter.queryParkingZones(latLng, currentAddress, "", 1.0, isFree ? 1 : 0, true);
            } else {
                parkingAreaPresenter.disposeNearestParkingDisposable();
                LatLng latLng = mCameraLatLng != null ? mCameraLatLng : mCurrentLatLng;
                mapPresenter.requestBikes(latLng, currentAddress);
            }
        }
    }

    public void refreshNearBike() {
        // The target is the current camera target, and both a fix and a finished camera move are
        // required.
        if (mCurrentLatLng != null && lastCameraLatLng != null) {
            LatLng target = mCameraLatLng;
            moveCameraAndRefresh(target);
        }
    }

    public final void moveCameraAndRefresh(LatLng target) {
        aMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel), animDuration, null);
        // The listener is reattached before the move so its finish goes through the usual reload
        // logic in onCameraChangeFinish.
        aMap.setOnCameraChangeListener(this);
        changeCamera(target, null);
        if (routeOverlay != null) {
            clearRouteAndMarker();
        }

        if (!isParkingMode) {
            // A move of 150 m or less only gets recorded in onCameraChangeFinish, so bike mode
            // refreshes explicitly here; larger moves are left to the delayed reload.
            if (lastCameraLatLng != null && mCameraLatLng != null
                    && AMapUtils.calculateLineDistance(lastCameraLatLng, mCameraLatLng) <= distanceThreshold) {
                if (StringHelper.isEmpty(currentAddress) || PLACEHOLDER_ADDRESS.equals(currentAddress)) {
                    refreshList();
                } else {
                    refreshBikeList();
                }
            }
        }

        if (isMarkerVisible()) return;
        addMarkerInScreenCenter();
    }

    public final void clearRouteAndMarker() {
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay = null;
        }

        // A bike marker with a saved icon is restored and stays selected; any other live selected
        // marker is removed.
        if (selectedMarker != null && originalBikeIcon != null && selectedMarker.getObject() instanceof Bike) {
            selectedMarker.setIcon(originalBikeIcon);
            originalBikeIcon = null;
        } else if (selectedMarker != null && !selectedMarker.isRemoved()) {
            selectedMarker.remove();
            selectedMarker = null;
            originalBikeIcon = null;
        }

        // When no bikes are listed, even a restored bike marker is removed, since the list holds
        // none.
        if (selectedMarker != null && mapPresenter.getmBikeList().isEmpty()) {
            selectedMarker.remove();
            selectedMarker = null;
            originalBikeIcon = null;
        }

        // Closes the bike details panel in the float fragment.
        floatFragment.bikeShowDetails(false, currentBike, 0);
    }

    public final boolean isMarkerVisible() {
        return isVisible(markerLayout);
    }

    @Override
    public void addMarkerInScreenCenter() {
        // While the route overlay shows the map location, the pin and search bar stay hidden.
        if (routeOverlay != null && routeOverlay.isShowMapLocation()) {
            KLog.d("addMarkerInScreenCenter", "stop showing location icon");
            hideSearchAndMarker();
        } else {
            updateMarkerVisibility();
        }
    }

    public final void updateMarkerVisibility() {
        // During a reservation the pin and search bar stay hidden; otherwise the pin shows and the
        // search bar only outside small cities.
        if (floatFragment != null && isSubscribe()) {
            hideSearchAndMarker();
        } else {
            markerLayout.setVisibility(View.VISIBLE);
            searchBundleView.setVisibility(isSmallCity ? View.GONE : View.VISIBLE);
        }
    }

    public void showSubscribeRouter(Bike bike, BikeLatLng bikeLatLng) {
        // The walk starts at the given point rather than the device fix, and existing bike markers
        // are cleared first.
        if (routeSearch == null || bike == null || bikeLatLng == null) {
            return;
        }

        clearMapBike();
        hideSearchAndMarker();
        currentBike = bike;

        LatLng from = new LatLng(bikeLatLng.getLatitude(), bikeLatLng.getLongitude());
        LatLng to = new LatLng(bike.getLatitude(), bike.getLongitude());
        searchWalkRoute(from, to);
    }

    public void clearMapBike() {
        mapPresenter.getmBikeList().clear();
        mapPresenter.changeBikePoints(mapPresenter.getmBikeList());
        hideSearchAndMarker();
    }

    public void onScanClick() {
        if (floatFragment != null) {
            floatFragment.scanClick();
        }
    }

    public void setRefreshUserInfo(boolean canRefresh) {
        canRefreshUserInfo = canRefresh;
    }

    public void setEnableMap(boolean isEnable) {
        mapEnabled = isEnable;
    }

    public void requestLocation() {
        // Location starts only with permission, an existing client and location switched on.
        if (hasLocationPermission()) {
            if (locationClient != null && locationEnabled) {
                locationClient.startLocation();
            }
        }
    }

    public final void addBikeMarker(Bike bike, WalkRouteResult result, Bitmap src, int size, boolean isRecycle) {
        // The source is scaled to size by size pixels, and the same scaled bitmap is used for the
        // route overlay and the marker.
        Bitmap icon = Bitmap.createScaledBitmap(src, size, size, true);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(icon);
        drawWalkRoute(result, icon);

        // A removed selected marker is replaced by a new one; a selected bike outside a
        // reservation keeps its marker with a swapped icon and saved original; with no selection
        // outside a reservation the marker is left alone.
        if (selectedMarker != null && selectedMarker.isRemoved()) {
            MarkerOptions markerOption = new MarkerOptions()
                    .icon(descriptor)
                    .position(new LatLng(bike.getLatitude(), bike.getLongitude()))
                    .draggable(false);
            selectedMarker = aMap.addMarker(markerOption);
        } else if (selectedMarker != null && selectedMarker.getObject() instanceof Bike && !floatFragment.isSubscribe()) {
            originalBikeIcon = selectedMarker.getOptions().getIcon();
            selectedMarker.setIcon(descriptor);
        } else if (floatFragment.isSubscribe()) {
            if (selectedMarker != null && selectedMarker.getObject() instanceof Bike) {
                originalBikeIcon = selectedMarker.getOptions().getIcon();
                selectedMarker.setIcon(descriptor);
            } else {
                if (selectedMarker != null && !selectedMarker.isRemoved()) {
                    selectedMarker.remove();
                }
                MarkerOptions markerOption = new MarkerOptions()
                        .icon(descriptor)
                        .position(new LatLng(bike.getLatitude(), bike.getLongitude()))
                        .draggable(false);
                selectedMarker = aMap.addMarker(markerOption);
            }
        }

        icon.recycle();
        // Only bitmaps decoded here are recycled; bitmaps delivered by Glide are owned by Glide.
        if (isRecycle) {
            src.recycle();
        }
    }

    public void hintNoBidingRentalBike(boolean isRestore) {
        // Restoring hides the hint and refetches user info to rebuild it; otherwise the logged-out
        // hint state is shown.
        if (isRestore) {
            hideTopHint();
            mapPresenter.refreshUserInfo(true);
        } else {
            updateTopHint(null);
        }
    }

    public void hideTopHint() {
        registerHintLayout.setVisibility(View.GONE);
        updateCarouselVisibility(true);
    }

    public void checkUpdate(boolean isCustomMap) {
        // Map services, including the location source and route search, are set up only when the
        // flag is true.
        if (isCustomMap) {
            initMapServices();
        }

        mapPresenter.updateVersion();
    }

    public void initialMapCustomStyle() {
        File styleFile_1 = new File(FileUtil.getLocalProductPath() + "new_version_map_style.data");
        File styleFile_2 = new File(FileUtil.getLocalProductPath() + "new_version_map_style_extra.data");
        // The stored style is applied only when both style files exist; otherwise the manager's
        // customMapStyle is called with the activity.
        if (styleFile_1.exists() && styleFile_2.exists()) {
            CustomMapStyleManager.getInstance().setCustomMapStyle(aMap);
        } else {
            CustomMapStyleManager.getInstance().customMapStyle(aMap, mActivity);
        }
    }

    public void setLastCameraPositionLatLng(LatLng latLng) {
        // Setting both targets makes the next finished move measure from this point.
        mCameraLatLng = latLng;
        lastCameraLatLng = mCameraLatLng;
    }

    @Override
    public boolean isSubscribe() {
        return floatFragment.isSubscribe();
    }

    @Override
    public void requestOnGoing() {
        if (floatFragment != null) {
            floatFragment.requestOnGoing();
        }
    }

    public void resumeRefreshUserInfo() {
        // Skipped on the first resume, while refresh is disabled, and during a reservation.
        if (UserAccount.getInstance().isLogin() && !isFirstResume && canRefreshUserInfo) {
            if (!isSubscribe()) {
                mapPresenter.refreshUserInfo(true);
            }
        }
        isFirstResume = false;
    }

    @Override
    public void showPrivacy() {
        // Nothing happens without a privacy config.
        if (AppBaseConfigManager.getInstance() == null ||
                AppBaseConfigManager.getInstance().getmAppBaseConfigInfo() == null ||
                AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getPrivacy() == null) {
            return;
        }

        long updateTime = SPHelper.getLong("SP_PRIVACY_AGREEMENT_TIME", 0);
        long privacyTime = AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getPrivacy().getUpdateTime();
        KLog.d("updateTime is " + updateTime + " privacyTime is " + privacyTime);
        // The dialog shows when the stored acceptance time is older than the config's update time;
        // a stored 0 means never accepted, so any positive update time shows it. The tag lookup
        // keeps a second copy from being added.
        if (updateTime < privacyTime) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                if (fragmentManager.findFragmentByTag("TAG_PRIVACY_UPDATE") == null) {
                    PrivacyFragment.newInstance().show(fragmentManager.beginTransaction(), "TAG_PRIVACY_UPDATE");
                }
            }
        }
    }

    @Override
    public void setBikeOrParkingAreaEnable(boolean isEnable) {
        if (floatFragment != null) {
            floatFragment.setTabClickable(isEnable);
        }
    }

    public final void loadBikeLogoAndRoute(Bike bike, WalkRouteResult result) {
        // A bike without a logo uses the bundled icon at 65 dp, which is recycled after use.
        if (bike.getBikeLogo() == null || bike.getBikeLogo().isEmpty()) {
            Bitmap src = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), R.drawable.homepage_evmera_icon);
            addBikeMarker(bike, result, src, DisplayUtil.dip2px(CtxHelper.getApp(), 65), true);
            return;
        }

        Glide.with(CtxHelper.getApp())
                .asBitmap()
                .load(bike.getBikeLogo())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Downloaded logos are drawn at 55 dp; a failed load falls back to the
                        // bundled 65 dp icon.
                        int size = DisplayUtil.dip2px(CtxHelper.getApp(), 55);
                        addBikeMarker(bike, result, resource, size, false);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Bitmap src = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), R.drawable.homepage_evmera_icon);
                        int size = DisplayUtil.dip2px(CtxHelper.getApp(), 65);
                        addBikeMarker(bike, result, src, size, true);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    public final void drawWalkRoute(WalkRouteResult result, Bitmap bitmap) {
        // The previous route is removed before the empty-result check, so an empty result still
        // clears the old route.
        hideSearchAndMarker();
        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
        }

        if (result == null || result.getPaths() == null || result.getPaths().isEmpty()) {
            return;
        }

        // Route display detaches the camera listener, so fitting the route to the screen does not
        // reload bikes.
        updateCameraListener(true);
        WalkAbstractRouteOverlay walkRouteOverlay = createWalkOverlay(result, bitmap);
        if (currentBike != null) {
            LatLng currentBikeLatLng = new LatLng(currentBike.getLatitude(), currentBike.getLongitude());
            // Straight-line metres from the camera target to the bike, truncated to int, or 0 when
            // no camera target is known.
            float distance = mCameraLatLng != null ? AMapUtils.calculateLineDistance(currentBikeLatLng, mCameraLatLng) : 0;

            floatFragment.bikeShowDetails(true, currentBike, (int) distance);
            routeOverlay = walkRouteOverlay;
            floatFragment.mShowSubscribeNeedZoom = true;
        } else {
            showToast("路径规划失败");
        }
    }

    public void launchJourney() {
        // Only the ongoing-order result is acted on; reservation results are ignored.
        if (floatFragment != null)
            floatFragment.checkOrderGoing(new ICheckOrderListener() {
                @Override
                public void checkOnGoing(boolean hasOrderGoing, OrderInfo orderInfo) {
                    if (hasOrderGoing && orderInfo != null) {
                        floatFragment.launchJourneying(orderInfo);
                    }
                }

                @Override
                public void checkSubscribe(boolean hasSubscribe, BikeSubscribeInfo subscribeInfo) {

                }
            });
    }

    public final void updateLocationMarker(LatLng currentLatLng) {
        // 清除原有定位标注
        if (locationMarker != null) {
            locationMarker.remove();
        }

        Bitmap rawBitmap = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), R.mipmap.homepage_currentlocation);

        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(rawBitmap);

        MarkerOptions options = new MarkerOptions();
        options.icon(descriptor);
        // A centred anchor keeps the position on the icon's centre rather than its bottom edge.
        options.anchor(0.5f, 0.5f);
        options.position(currentLatLng);
        options.zIndex(1.0f);

        locationMarker = aMap.addMarker(options);
        locationMarker.setTitle(LOCATION_MARKER_FLAG);
    }

    public void checkLocationPermissionAuthorization() {
        // With permission the location layer and client start right away; otherwise MainActivity
        // is asked to request it.
        if (hasLocationPermission()) {
            locationPermissionResult(true);
        } else {
            askLocationPermission();
        }
    }

    public void setOnCameraChangeListener(boolean isChange) {
        // Always recentres on the fix when leaving route display.
        setOnCameraChangeListener(isChange, true);
    }

    public void setOnCameraChangeListener(boolean isChange, boolean isChangeCameraPosition) {
        updateCameraListener(isChange);
        // True clears the route; false reattaches the listener, may recentre on the fix, and drops
        // the selection completely by restoring the icon and then removing the marker.
        if (isChange) {
            clearRouteAndMarker();
        } else {
            if (isChangeCameraPosition) {
                changeCamera(mCurrentLatLng, null);
            }
            if (selectedMarker != null) {
                if (selectedMarker.getObject() instanceof Bike && originalBikeIcon != null) {
                    selectedMarker.setIcon(originalBikeIcon);
                    originalBikeIcon = null;
                }
                if (!selectedMarker.isRemoved()) {
                    selectedMarker.remove();
                }
                selectedMarker = null;
            }
        }
        // During an order or reservation bike markers are cleared in both cases.
        if (floatFragment.isOrderGoingOrSubscribe()) {
            mapPresenter.getmBikeList().clear();
            mapPresenter.changeBikePoints(mapPresenter.getmBikeList());
        }
    }
    public void topHintShow() {
        KLog.d( "顶部通栏部分显示~~~~~~~~~~~~~~~~~~");
        // A logged-in user without cached info triggers a refetch whose reply updates the hint
        // through refreshUserInfo.
        if (UserAccount.getInstance().isLogin()) {
            UserInfo userInfo = UserAccount.getInstance().getUserInfo();
            if (userInfo == null) {
                mapPresenter.refreshUserInfo(true);
            } else {
                updateTopHint(userInfo);
            }

        } else {
            updateTopHint(null);
        }

    }

    /**
     * Unlike clearRouteAndMarker, the marker is removed without its icon being restored and the
     * details panel is left as it is.
     */
    public void removeLineAndIcon() {
        if (selectedMarker != null && !selectedMarker.isRemoved()) {
            selectedMarker.remove();
            selectedMarker = null;
            originalBikeIcon = null;
        }

        if (routeOverlay != null) {
            routeOverlay.removeFromMap();
            routeOverlay = null;
        }
    }

    public void setmCurClickBike(Bike currentBike) {
        this.currentBike = currentBike;
    }

    public final void addCarouselFragment() {
        FragmentManager fm = getChildFragmentManager();
        CarouselFragment f = CarouselFragment.Companion.newInstance();
        f.setBannerList(bannerList);
        // commitNow makes the carousel findable by tag immediately, which updateCarouselVisibility
        // relies on.
        fm.beginTransaction().add(R.id.fl_carousel, f, carouselTag).commitNowAllowingStateLoss();
    }

    public void netReConnect() {
        // The mapPresenter null check guards calls made before initPresenter; only banners for the
        // stored user city are refetched.
        if (mapPresenter == null) {
            return;
        }

        String userCityId = CityAttributeManager.getInstance().getUserCityId();
        bannerPresenter.fetchBannerList(userCityId, 0);
    }

    public LatLng getmCurrentLatLng() {
        return mCurrentLatLng;
    }

    public void netStatus(boolean isShow) {
        // true hides the network alert and false shows it.
        networkAlert.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    public final void adjustCarouselHeight() {
        ViewGroup.LayoutParams params = carouselContainer.getLayoutParams();
        int padding = 16;
        // Width is the screen width minus 16 px, with height at 219/1074 of it; for a 1080 px
        // screen the width is 1064 and the height 1064*219/1074, which is 216 after integer
        // division.
        params.width = DisplayUtil.getScreenWidth() - padding;
        params.height = params.width*219/1074;
        carouselContainer.setLayoutParams(params);
    }

    @Override
    public void cityAttribute(CityAttribute cityAttribute) {
        // This local userCityId shadows the field, so this.userCityId below refers to the stored
        // value.
        String userCityId = cityAttribute.getCityId();
        isSmallCity = cityAttribute.isSmallCity();
        if (floatFragment != null) {
            floatFragment.showBikeAndParkingTabView(isSmallCity);
        }

        if (isMarkerVisible() && !isSmallCity && !isVisible(searchBundleView)) {
            searchBundleView.setVisibility(View.VISIBLE);
        }

        floatFragment.requestModelSuccess();
        // Fences are requested for a known id when no bike city is set, when it differs, or when
        // no fences are loaded; the first time a city becomes known, banners and the popup are
        // also fetched.
        if (!"0".equals(userCityId) && ("0".equals(bikeCityId) || !userCityId.equals(bikeCityId) || parkingAreaPresenter.getFencePolygonsLatLngList().isEmpty())) {
            parkingAreaPresenter.queryFenceList(userCityId, false);
            if ("0".equals(bikeCityId) && "0".equals(this.userCityId)) {
                this.userCityId = userCityId;
                bannerPresenter.fetchBannerList(userCityId, 0);
                requestPopupOrRefresh(userCityId);
            }
            bikeCityId = userCityId;
        }
        if (UserAccount.getInstance().isLogin()) {
            updateTopHint(UserAccount.getInstance().getUserInfo());
        } else {
            updateTopHint(null);
        }
        MessageManager.getsInstance().fetchNewMessage(userCityId);
    }

    public void changeCamera(LatLng latlng, AMap.CancelableCallback callbackAMap) {
        // Always animates to the fixed zoom 15.
        changeCamera(latlng, callbackAMap, true, animDuration);
    }

    public void changeCamera(LatLng latlng, AMap.CancelableCallback callbackAMap, boolean isOldLevel, int animDuration) {
        // A missing map or target, or a latitude of exactly 0, which is treated as unset, skips
        // the move; for example LatLng(0, 116) is ignored.
        if (aMap == null || latlng == null || latlng.latitude == 0) return;

        if (Const.DEBUG) KLog.d("changeCamera", latlng.toString());

        CameraUpdate update;
        // isOldLevel true uses the fixed zoomLevel, while false keeps the zoom the map currently
        // has.
        if (isOldLevel) {
            update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, zoomLevel, 0,
                    0));
        } else {
            update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latlng, aMap.getCameraPosition().zoom,
                    0, 0));
        }
        aMap.animateCamera(update, animDuration, callbackAMap);
    }
}
