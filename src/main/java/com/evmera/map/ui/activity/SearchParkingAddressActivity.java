/*
 * Drives a destination search screen. Text typed into the search box becomes AMap input-tip
 * requests limited to the current city, and the list shows either those tips or, when the box is
 * empty, the saved history. Choosing a tip resolves its coordinates, through a one-result POI
 * search if the tip has none, then moves the map, draws destination markers and asks
 * ParkingAreaPresenter for the nearest parking zone. The presenter answers through getNearestPark,
 * which treats that zone's marker as clicked, so a ride route from the destination to the zone
 * centre is requested, drawn when it returns, and the start button and warnings are set by
 * distance. History is held in searchHistories, persisted through SPHelper under HISTORY_KEY, and
 * addToHistory keeps it to ten entries with the newest first.
 */
package com.evmera.map.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.welbetia.library.KLog;
import com.welbetia.xrecyclerview.CustomFooterViewCallBack;
import com.welbetia.xrecyclerview.XRecyclerView;
import com.evmera.account.bean.BikeLatLng;
import com.evmera.account.bean.BikeSubscribeInfo;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.activity.LoginActivity;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.constant.Const;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.controller.CustomMapStyleManager;
import com.evmera.base.controller.UMengManager;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.FileUtil;
import com.evmera.base.util.PermissionUtils;
import com.evmera.base.view.ClearEditText;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.map.R;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.ParkingZones;
import com.evmera.map.bean.SearchTip;
import com.evmera.map.bean.UnLockBean;
import com.evmera.map.map.RideAbstractRouteOverlay;
import com.evmera.map.mvp.presenter.MapFloatPresenter;
import com.evmera.map.mvp.presenter.ParkingAreaPresenter;
import com.evmera.map.mvp.view.IMapFloatView;
import com.evmera.map.mvp.view.IParkingAreaView;
import com.evmera.map.ui.adapter.SearchAddressAdapterAbstract;
import com.evmera.util.CtxHelper;
import com.evmera.util.GlideHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 停车区域位置搜索页面
 */
public class SearchParkingAddressActivity extends BaseActivity
        implements PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener,
        TextWatcher, IParkingAreaView, IMapFloatView, AMap.OnMarkerClickListener,
        AMap.OnMapClickListener, RouteSearch.OnRouteSearchListener {

    public static final String LOG_TAG = "SearchParkingAddress";
    /**
     * SPHelper key under which saveHistory stores the history list and loadHistory reads it back.
     */
    public static final String HISTORY_KEY = "searchHistoryList";
    /**
     * Bundle keys written by the page-type actionStart overload and read back in initBundleExtras.
     */
    public static final String PAGE_TYPE_KEY = "EXTRA_SEARCH_PAGE_TYPE";
    public static final String CITY_ID_KEY = "EXTRA_CITY_ID";

    public static final int PAGE_SIZE = 15;
    /**
     * Distance bands in metres used by getNearestPark: up to 500 is near, above 500 up to 2000 is
     * far, and beyond 2000 is too far. showRouteOverlay also asks for nearby parking zones only
     * when a route is within the near band.
     */
    public static final int NEAR_DISTANCE_METERS = 500;
    public static final int FAR_DISTANCE_METERS = 2000;

    public SearchAddressAdapterAbstract adapter;
    public RouteSearch routeSearch;
    public RideAbstractRouteOverlay routeOverlay;
    public PoiSearch.Query poiQuery;
    /**
     * The tip currently shown on the map. It is set before a POI lookup so onPoiSearched can fill
     * in its coordinates, and onMarkerClick reads it as the start point of the ride route.
     */
    public SearchTip selectedTip;
    /**
     * City last passed to queryInputTips. onGetInputtips shows the empty view for an empty answer
     * only when this value and the manager's current city are both non-empty.
     */
    public String currentCity;
    /**
     * Page type from the extras. It is 0 when the unlock-flow actionStart was used, because that
     * overload puts no type and getInt then returns 0. Types 2001 and 2003 select specific
     * branches further down.
     */
    public int pageType;
    /**
     * True for every page type except 0. It decides whether history is kept, whether warnings are
     * shown and what the start button does.
     */
    public boolean isFromMapPage;
    /**
     * Unlock data supplied by the first actionStart. It is required when pageType is 0, and the
     * start button passes it on to UnLockConfirmActivity.
     */
    public UnLockBean unLockBean;
    /**
     * The scan flag and position are copied out of unLockBean so the back handler can reopen
     * ScanOpenActivity at the same spot.
     */
    public boolean isJumpFromScan;
    public double unlockLatitude;
    public double unlockLongitude;

    /**
     * Kept in a field so onDestroy can detach the same listener instance.
     */
    public RecyclerView.OnScrollListener scrollListener;
    public ParkingAreaPresenter parkingAreaPresenter;
    public MapFloatPresenter mapFloatPresenter;

    public ClearEditText searchInput;
    public Button clearHistoryButton;
    public XRecyclerView searchList;
    public TextView emptyView;
    public TextView cancelView;
    public ImageView bannerView;
    public ImageView shaderView;
    public TextView clearHistoryText;
    public Button startUseBikeButton;
    public RelativeLayout searchContentLayout;
    public RelativeLayout reasonNoticeLayout;
    public RelativeLayout searchWarningLayout;
    public TextView warningTitle;
    public FrameLayout mapContainer;

    public AMap aMap;
    public MapView mapView;
    public UiSettings uiSettings;
    /**
     * destinationMarker and distanceMarker are the pair drawn at the chosen place. parkingMarker
     * is the parking-zone marker clicked last, and its zone centre is the route end.
     */
    public Marker destinationMarker;
    public Marker parkingMarker;
    public Marker distanceMarker;
    /**
     * Id of the selected parking zone, or empty when there is none. It is compared with the
     * presenter's nearest id to choose the anchor of the distance label.
     */
    public String parkingId = "";
    /**
     * "0" means no city is known yet. initData then shows the operation fence instead of querying
     * fences, and getCityId replaces it with the first non-zero id the presenter reports.
     */
    public String cityId = "0";
    /**
     * True while the list holds history rather than tips. Only then does a long press offer to
     * delete an entry.
     */
    public boolean isHistoryShown = true;
    /**
     * One-shot flag. The first route drawn since the box was last emptied may query nearby parking
     * zones. showRouteOverlay then sets it to false, and afterTextChanged sets it back only when
     * it sees empty text.
     */
    public boolean isParkingAreaQueried = true;
    /**
     * History with the newest entry first, shared by the list, long-press deletion and
     * persistence.
     */
    public final List<SearchTip> searchHistories = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_parking_address;
    }

    /**
     * Reads the page type. Type 0 needs an UnLockBean under EXTRA_KEY_UNLOCK; if it is missing the
     * page shows a toast and finishes, so the unlock code later can rely on unLockBean being set.
     * Every other type counts as coming from the map page, and type 2003 also carries a city id
     * that defaults to "0".
     */
    @Override
    public void initBundleExtras(Bundle bundle) {
        int intExtra = bundle.getInt(PAGE_TYPE_KEY);
        this.pageType = intExtra;
        if (intExtra == 0) {
            this.isFromMapPage = false;
            UnLockBean unLockBean = (UnLockBean) bundle.getSerializable("EXTRA_KEY_UNLOCK");
            this.unLockBean = unLockBean;
            if (unLockBean != null) {
                this.unlockLatitude = unLockBean.getLatitude();
                this.unlockLongitude = this.unLockBean.getLongitude();
                this.isJumpFromScan = this.unLockBean.isJumpFromScan();
            } else {
                showToast(R.string.str_data_error);
                finish();
            }
        } else {
            if (intExtra == 2003) {
                this.cityId = bundle.getString(CITY_ID_KEY, "0");
            }
            this.isFromMapPage = true;
        }
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Both presenters are added to the list BaseActivity supplies. parkingAreaPresenter must exist
     * before initData runs, because initData calls it and init hands it the map.
     */
    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
        this.parkingAreaPresenter = new ParkingAreaPresenter(this);
        this.mapFloatPresenter = new MapFloatPresenter(this);
        list.add(this.parkingAreaPresenter);
        list.add(this.mapFloatPresenter);
    }

    @Override
    public void initView() {
        this.searchContentLayout = findViewById(R.id.rl_search_content);
        this.searchInput = findViewById(R.id.cet_search);
        this.searchList = findViewById(R.id.xrcy_search_list);
        this.emptyView = findViewById(R.id.tv_empty);
        this.cancelView = findViewById(R.id.tv_cancel);
        this.reasonNoticeLayout = findViewById(R.id.rl_reason_notice);
        this.searchWarningLayout = findViewById(R.id.rl_search_warning);
        this.warningTitle = findViewById(R.id.tv_warning_title);
        this.clearHistoryButton = findViewById(R.id.btn_clear_history);
        this.bannerView = findViewById(R.id.iv_banner);
        this.shaderView = findViewById(R.id.iv_shader);
        this.startUseBikeButton = findViewById(R.id.btn_start_use_bike);
        this.mapContainer = findViewById(R.id.fl_map_content);

        // The clear-history footer is attached with empty callbacks because pull-to-refresh and
        // load-more are both disabled. It starts hidden.
        View clearHistoryView = View.inflate(this, R.layout.foot_clear_history_record, null);
        this.clearHistoryText = clearHistoryView.findViewById(R.id.tv_clear_history);
        this.searchList.setPullRefreshEnabled(false);
        this.searchList.setLoadingMoreEnabled(false);
        this.searchList.setFootView(clearHistoryView, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View footView) {

            }

            @Override
            public void onSetNoMore(View footView, boolean noMore) {

            }

            @Override
            public void onLoadMoreComplete(View footView) {

            }
        });
        clearHistoryView.setVisibility(View.GONE);
    }

    @Override
    public void initData(Bundle bundle) {
        // Order matters here. History is loaded before the adapter is filled, and the map is
        // built, which gives the presenter its AMap, before the fence query runs.
        if (this.isFromMapPage) {
            loadHistory();
            GlideHelper.displayAutoLayout(AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getSearchBannerImg(), this.bannerView);
        } else {
            // The unlock flow shows a fixed banner image instead of the configured one.
            GlideHelper.displayAutoLayout("https://assets.example/config/search_banner190117.png", this.bannerView);
        }
        initMapView(bundle);

        this.adapter = new SearchAddressAdapterAbstract(this);
        this.searchList.setLayoutManager(new LinearLayoutManager(this));
        this.searchList.setAdapter(this.adapter);
        this.adapter.addAll(this.searchHistories);

        String inputText = this.searchInput.getText() != null ? this.searchInput.getText().toString() : "";
        // The empty view is shown only when there is no history but some text is present. The
        // banner is shown only when both are empty; otherwise it is made INVISIBLE so it keeps its
        // space.
        this.emptyView.setVisibility((searchHistories.isEmpty() && !StringHelper.isEmpty(inputText)) ? View.VISIBLE : View.GONE);
        this.bannerView.setVisibility((searchHistories.isEmpty() && StringHelper.isEmpty(inputText)) ? View.VISIBLE : View.INVISIBLE);

        // With no city id the operation fence is shown; otherwise the fences of the given city are
        // queried.
        if ("0".equalsIgnoreCase(cityId)) {
            parkingAreaPresenter.showOperationFence();
        } else {
            parkingAreaPresenter.queryFenceList(cityId, false);
        }
        // Pressing back in a flow that started at the scanner reopens ScanOpenActivity at the
        // saved unlock position before this page closes.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (isJumpFromScan) {
                    ScanOpenActivity.actionStart(SearchParkingAddressActivity.this, unlockLatitude, unlockLongitude);
                }
                SearchParkingAddressActivity.this.finish();
            }
        });
    }

    /**
     * The camera starts at the last location saved as JSON under lastLoc, or at a fixed fallback
     * coordinate, at zoom 10. The MapView is built in code so these options take effect, and it
     * must receive onCreate with the saved state before init reads the map from it.
     */
    private void initMapView(Bundle bundle) {
        LatLng latLng = new LatLng(30.28, 120.15);
        LatLng lastLatLng = latLng;
        if (!StringHelper.isEmpty(SPHelper.get("lastLoc", ""))) {
            lastLatLng = BaseParamManager.jsonToObject(SPHelper.get("lastLoc", ""), LatLng.class);
        }
        AMapOptions aMapOptions = new AMapOptions();
        aMapOptions.camera(new CameraPosition(lastLatLng, 10.0f, 0.0f, 0.0f));

        mapView = new MapView(this, aMapOptions);
        mapContainer.addView(mapView);
        mapView.onCreate(bundle);
        init();
    }

    /**
     * Entry point for the unlock flow. It puts no page type, so initBundleExtras reads 0 and
     * requires the bean. Nothing happens if the caller is null or finishing.
     */
    public static void actionStart(Activity activity, Serializable unLockBean) {
        if (activity != null && !activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("EXTRA_KEY_UNLOCK", unLockBean);
            Intent intent = new Intent(activity, SearchParkingAddressActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Entry point for the map-page flows, with an explicit page type and city id. Like the other
     * overload, it does nothing for a null or finishing caller.
     */
    public static void actionStart(Activity activity, int pageType, String cityId) {
        if (activity != null && !activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putInt(PAGE_TYPE_KEY, pageType);
            bundle.putString(CITY_ID_KEY, cityId);
            Intent intent = new Intent(activity, SearchParkingAddressActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * The null check on aMap means styling and settings are applied once. The custom style is
     * loaded from local files when both files exist; otherwise the manager is asked to build it.
     * If RouteSearch fails to construct, the error is only logged and routeSearch stays null,
     * which calculateRideRoute checks for.
     */
    private void init() {
        if (this.aMap == null) {
            this.aMap = this.mapView.getMap();
            File mapStyleFile = new File(FileUtil.getLocalProductPath() + "new_version_map_style.data");
            File mapStyleExtraFile = new File(FileUtil.getLocalProductPath() + "new_version_map_style_extra.data");
            if (mapStyleFile.exists() && mapStyleExtraFile.exists()) {
                CustomMapStyleManager.getInstance().setCustomMapStyle(this.aMap);
            } else {
                CustomMapStyleManager.getInstance().customMapStyle(this.aMap, this);
            }
            this.uiSettings = this.aMap.getUiSettings();
            initMapSettings();
        }
        this.uiSettings.setZoomControlsEnabled(false);
        this.uiSettings.setScaleControlsEnabled(false);
        try {
            this.routeSearch = new RouteSearch(this);
            this.routeSearch.setRouteSearchListener(this);
        } catch (AMapException e) {
            KLog.e(LOG_TAG, e.getMessage() != null ? e.getMessage() : "");
        }
        this.parkingAreaPresenter.setAMap(this.aMap);
    }

    /**
     * Disables the location button, rotate and tilt gestures and the location layer. Marker clicks
     * and map clicks are routed to this activity.
     */
    private void initMapSettings() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(Color.argb(255, 255, 0, 180));
        myLocationStyle.strokeWidth(0.0f);

        this.aMap.getUiSettings().setMyLocationButtonEnabled(false);
        this.aMap.getUiSettings().setRotateGesturesEnabled(false);
        this.aMap.getUiSettings().setTiltGesturesEnabled(false);
        this.aMap.setMyLocationEnabled(false);
        this.aMap.setOnMarkerClickListener(this);
        this.aMap.setOnMapClickListener(this);
    }

    @Override
    public void initListener() {
        this.searchInput.addTextChangedListener(this);
        this.searchInput.setOnEditorActionListener((textView, action, event) ->
                handleEditorAction(textView, action, event)
        );

        // One no-double-click listener serves five views and dispatches on the view id. Both
        // clear-history controls wipe the list, the stored copy and the related views. Cancel
        // closes the page. The start button goes to unlock confirmation in the unlock flow, goes
        // through the warning dialog when a warning is shown, and otherwise goes straight to the
        // login check. Tapping the box while the map is shown returns to the list.
        AbstractNoDoubleClickListener noDoubleClickListener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                int id = view.getId();
                if (id != R.id.tv_clear_history && id != R.id.btn_clear_history) {
                    if (id == R.id.tv_cancel) {
                        finish();
                    } else if (id == R.id.btn_start_use_bike) {
                        if (!isFromMapPage) {
                            unLockBean.setCheckBalance(true);
                            UnLockConfirmActivity.actionStart(SearchParkingAddressActivity.this, unLockBean);
                            finish();
                        } else if (isVisible(searchWarningLayout)) {
                            showWarningDialog();
                        } else {
                            checkLoginAndStartUnlock();
                        }
                    } else if (id == R.id.cet_search && isVisible(mapContainer)) {
                        searchContentLayout.setVisibility(View.VISIBLE);
                        mapContainer.setVisibility(View.INVISIBLE);
                        gone(startUseBikeButton, shaderView);
                        // Clearing the text fires afterTextChanged, which removes the markers and
                        // the route and shows history again.
                        searchInput.setText("");
                    }
                } else {
                    searchHistories.clear();
                    adapter.clear();
                    saveHistory();
                    updateHistoryViews();
                }
            }
        };

        this.clearHistoryButton.setOnClickListener(noDoubleClickListener);
        this.clearHistoryText.setOnClickListener(noDoubleClickListener);
        this.searchInput.setOnClickListener(noDoubleClickListener);
        this.cancelView.setOnClickListener(noDoubleClickListener);
        this.startUseBikeButton.setOnClickListener(noDoubleClickListener);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Hides the keyboard as soon as the user starts dragging the list.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideInputSoftware(searchInput);
                }
            }
        };
        this.searchList.addOnScrollListener(scrollListener);
    }

    /**
     * Consumes only the IME search action, and only hides the keyboard for it, because tips are
     * already requested on every text change.
     */
    public final boolean handleEditorAction(TextView textView, int action, KeyEvent event) {
        if (action == EditorInfo.IME_ACTION_SEARCH) {
            hideInputSoftware(this.searchInput);
            return true;
        }
        return false;
    }

    /**
     * A logged-in user is checked at their current position, passed as both positions with mode 1.
     * Anyone else is sent to log in.
     */
    private void checkLoginAndStartUnlock() {
        if (UserAccount.getInstance().isLogin()) {
            mapFloatPresenter.checkUserInfo(UserAccount.getInstance().getCurrentLatLng(),
                    UserAccount.getInstance().getCurrentLatLng(), null, 1);
        } else {
            LoginActivity.actionStart(this);
        }
    }

    public final void hideKeyboardOnSearch() {
        hideInputSoftware(searchInput);
    }

    /**
     * Rebuilds history from the stored value by casting each element to SearchTip. A missing
     * value, a non-list value or an empty list leaves searchHistories unchanged. Only a non-empty
     * result replaces the list and shows the clear button.
     */
    public final void loadHistory() {
        Object savedObj = SPHelper.getObject(HISTORY_KEY);
        List<SearchTip> parsedHistories = new ArrayList<>();

        if (savedObj instanceof ArrayList) {
            for (Object item : (ArrayList<?>) savedObj) {
                parsedHistories.add((SearchTip) item);
            }
        }

        if (!parsedHistories.isEmpty()) {
            this.searchHistories.clear();
            this.searchHistories.addAll(parsedHistories);
            this.isHistoryShown = true;

            if (!parsedHistories.isEmpty()) {
                visible(this.clearHistoryButton);
            } else {
                gone(this.clearHistoryButton);
            }
        }
    }

    /**
     * The banner and the clear button are shown as alternatives: the banner when both history and
     * text are empty, the clear button in every other case.
     */
    public final void updateHistoryViews() {
        String inputText = this.searchInput.getText() != null ? this.searchInput.getText().toString() : "";
        if (this.searchHistories.isEmpty() && StringHelper.isEmpty(inputText)) {
            visible(this.bannerView);
            gone(this.clearHistoryButton);
        } else {
            visible(this.clearHistoryButton);
            gone(this.bannerView);
        }
    }

    /**
     * Ignores a null map, a null point or a point whose latitude is exactly 0. Otherwise it
     * animates the camera to the point over 500 ms.
     */
    public final void moveCamera(LatLng latLng) {
        if (this.aMap != null && latLng != null && latLng.latitude != 0.0) {
            if (Const.DEBUG) {
                KLog.d("changeCamera", latLng.toString());
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(latLng);
            this.aMap.animateCamera(cameraUpdate, 500L, null);
        }
    }

    /**
     * Draws two markers at the same point: a text label (z 101, anchor y 1.7, so it sits above the
     * point) over the destination icon (z 100). The old pair is removed first, so at most one pair
     * is on the map.
     */
    public final void addDestinationMarkers(LatLng latLng) {
        clearDestinationMarkers();
        View infoWindowView = View.inflate(CtxHelper.getApp(), R.layout.view_park_distance_infowindow, null);
        ((TextView) infoWindowView.findViewById(R.id.tv_park_distance)).setText(R.string.map_str_destination);

        this.distanceMarker = this.aMap.addMarker(new MarkerOptions()
                .zIndex(101.0f)
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromView(infoWindowView))
                .anchor(0.5f, 1.7f)
                .draggable(false));

        this.destinationMarker = this.aMap.addMarker(new MarkerOptions()
                .zIndex(100.0f)
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_search_destination)));
    }

    /**
     * Returns 1 when the city attribute marks a small city and 0 otherwise, including when no
     * attribute is available. Page type 2003 reads the bike city attribute instead of the user's.
     */
    public final int getSmallCityFlag() {
        int flag = 0;
        CityAttribute cityAttr = CityAttributeManager.getInstance().getUserCityAttribute();
        if (this.pageType == 2003) {
            cityAttr = CityAttributeManager.getInstance().getBikeCityAttribute();
        }
        if (cityAttr != null) {
            flag = cityAttr.isSmallCity() ? 1 : 0;
        }
        return flag;
    }

    public final void clearDestinationMarkers() {
        if (this.destinationMarker != null) {
            this.destinationMarker.remove();
        }
        if (this.distanceMarker != null) {
            this.distanceMarker.remove();
        }
    }

    /**
     * An existing entry that matches on both poi id and name is moved to the front instead of
     * being added twice. The list is then trimmed to ten entries and saved. Example: with ten
     * entries and a new tip, the insert at index 0 makes eleven, and the oldest entry, now at
     * index 10, is removed.
     */
    public final void addToHistory(SearchTip tip) {
        for (SearchTip existing : this.searchHistories) {
            if (existing.getPoiId().equals(tip.getPoiId()) && existing.getName().equals(tip.getName())) {
                this.searchHistories.remove(existing);
                break;
            }
        }
        this.searchHistories.add(0, tip);
        if (this.searchHistories.size() > 10) {
            this.searchHistories.remove(10);
        }
        saveHistory();
    }

    public final void saveHistory() {
        SPHelper.saveObject(HISTORY_KEY, this.searchHistories);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Runs after every edit and always refreshes the tips, which falls back to showing history
     * when the text is empty. For empty text it also resets the page: it re-arms the parking-zone
     * query, hides warnings and the start button, and clears the route and parking selection
     * through onMapClick(null). It then removes the destination and parking markers.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        requestInputTipsForCity();
        if (StringHelper.isEmpty(this.searchInput)) {
            this.isParkingAreaQueried = true;
            gone(this.reasonNoticeLayout, this.searchWarningLayout, this.startUseBikeButton, this.shaderView);
            // Only the map-page flow reloads history; the unlock flow keeps the clear button
            // hidden.
            if (this.isFromMapPage) {
                loadHistory();
            } else {
                gone(this.clearHistoryButton);
            }
            onMapClick(null);
            clearDestinationMarkers();
            parkingAreaPresenter.removeParkingAreaMarker();
            parkingAreaPresenter.removeParkingMarker();
        }
        // The clear icon is shown only while the box contains text.
        this.searchInput.setClearIconImage(R.drawable.search_empty, !StringHelper.isEmpty(this.searchInput));

        String inputText = this.searchInput.getText() != null ? this.searchInput.getText().toString() : "";
        this.bannerView.setVisibility(this.searchHistories.isEmpty() && StringHelper.isEmpty(inputText) ? View.VISIBLE : View.INVISIBLE);
    }

    public final void requestInputTipsForCity() {
        String city = CityAttributeManager.getInstance().getCurrentCity();
        queryInputTips(city);
    }

    /**
     * Empty text restores the history list instead of sending a query. Otherwise an asynchronous
     * input-tip request limited to the city is sent and answered in onGetInputtips. Errors while
     * building the request are only logged.
     */
    public final void queryInputTips(String city) {
        this.currentCity = city;
        String searchText = this.searchInput.getText() != null ? this.searchInput.getText().toString() : "";
        if (StringHelper.isEmpty(searchText)) {
            this.adapter.clear();
            this.adapter.addAll(this.searchHistories);
            this.isHistoryShown = true;
            this.clearHistoryButton.setVisibility(this.searchHistories.isEmpty() ? View.GONE : View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            return;
        }
        try {
            InputtipsQuery inputtipsQuery = new InputtipsQuery(this.searchInput.getText().toString(), city);
            inputtipsQuery.setCityLimit(true);
            Inputtips inputtips = new Inputtips(this, inputtipsQuery);
            inputtips.setInputtipsListener(this);
            inputtips.requestInputtipsAsyn();
            this.clearHistoryButton.setVisibility(View.GONE);
        } catch (Exception e) {
            KLog.e(LOG_TAG, e.getMessage() != null ? e.getMessage() : "");
        }
    }

    /**
     * Scales the park icon to a 40 dp square, draws the route, and gives that icon to the clicked
     * marker if it is a parking zone. Both bitmaps are recycled once the icon has been set.
     */
    public final void drawRideRoute(RideRouteResult rideRouteResult) {
        int iconSize = DisplayUtil.dip2px(CtxHelper.getApp(), 40.0f);
        Bitmap originalBitmap = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), R.drawable.homepage_park_icon);
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, iconSize, iconSize, true);

        showRouteOverlay(rideRouteResult);

        if (this.parkingMarker != null
                && this.parkingMarker.getObject() instanceof ParkingZones.ParkingZonesItem) {
            this.parkingMarker.setIcon(BitmapDescriptorFactory.fromBitmap(scaledBitmap));
        }

        originalBitmap.recycle();
        scaledBitmap.recycle();
    }

    // 绘制骑行路线，并在距离较近时查询起点附近的停车区域
    public final void showRouteOverlay(RideRouteResult rideRouteResult) {
        // Only one route overlay is kept, so the previous one is removed first.
        if (this.routeOverlay != null) {
            this.routeOverlay.removeFromMap();
        }
        if (rideRouteResult != null && rideRouteResult.getPaths() != null && !rideRouteResult.getPaths().isEmpty()) {
            // Only the first path is drawn. The start marker and node icons are hidden, and the
            // view zooms to fit the route with 30 dp of padding.
            RidePath ridePath = (RidePath) rideRouteResult.getPaths().get(0);
            RideAbstractRouteOverlay overlay = new RideAbstractRouteOverlay(this.aMap, ridePath,
                    rideRouteResult.getStartPos(), rideRouteResult.getTargetPos());
            overlay.setShowStartMarkerVisible(false);
            overlay.setNodeIconVisibility(false);
            overlay.removeFromMap();
            overlay.addToMap();
            overlay.zoomToSpan(DisplayUtil.dip2px(CtxHelper.getApp(), 30.0f));
            int distance = (int) ridePath.getDistance();
            // Example: a 350 m route while the flag is set queries zones with a radius argument of
            // 0.5 around the route start, which is the destination. A 600 m route sends no query.
            // In both cases the flag is cleared afterwards.
            if (this.isParkingAreaQueried && distance <= NEAR_DISTANCE_METERS) {
                int smallCityFlag = getSmallCityFlag();
                // True for every page type except 2003.
                boolean notAddBikeParking = this.pageType != 2003;
                parkingAreaPresenter.queryParkingZones(
                        new LatLng(rideRouteResult.getStartPos().getLatitude(),
                                rideRouteResult.getStartPos().getLongitude()),
                        UserAccount.getInstance().getAddress(), cityId, 0.5, smallCityFlag, notAddBikeParking);
            }
            this.isParkingAreaQueried = false;
            this.routeOverlay = overlay;
            // The distance label sits higher, with anchor y 2.1 instead of 1.9, when the clicked
            // zone is the nearest one.
            float anchorY = this.parkingId.equals(parkingAreaPresenter.getNearestParkingId()) ? 2.1f : 1.9f;
            parkingAreaPresenter.addParkDistanceMarket(
                    new LatLng(rideRouteResult.getTargetPos().getLatitude(),
                            rideRouteResult.getTargetPos().getLongitude()),
                    distance, anchorY);
        }
    }

    /**
     * When the warning title holds the too-far text, the dialog swaps in the longer warning
     * string. Confirming runs the same login check that the start button uses.
     */
    public final void showWarningDialog() {
        if (!isFinishing()) {
            String warningText = this.warningTitle.getText().toString();
            if (StringHelper.ls(R.string.map_destination_too_far_away_from_nearest_parking).equals(warningText)) {
                warningText = StringHelper.ls(R.string.map_destination_too_far_away_from_nearest_parking_warning);
            }

            showMessageDialog(2,
                    warningText,
                    StringHelper.ls(R.string.map_destination_too_far_away_from_parking_warning),
                    StringHelper.ls(R.string.account_cancel),
                    StringHelper.ls(R.string.map_start_use_bike),
                    new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                        @Override
                        public void onBtnOkClick() {
                            checkLoginAndStartUnlock();
                        }

                        @Override
                        public void onBtnCancelClick() {
                        }
                    });
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {
    }

    /**
     * Answers the lookup started by searchListClick. A failure code, a null result or a null query
     * shows a not-found toast. When there are no POIs, the toast appears only if there are no
     * suggested cities either. The loading indicator is hidden first in every case.
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        hideLoading();
        if (resultCode != 1000) {
            showToast(R.string.map_toast_not_find_result);
            return;
        }
        if (poiResult != null && poiResult.getQuery() != null) {
            // Compared with poiQuery so that an answer to an earlier tap is dropped once another
            // tip has been tapped.
            if (poiResult.getQuery().equals(this.poiQuery)) {
                ArrayList<PoiItem> poiItems = poiResult.getPois();
                List<SuggestionCity> suggestionCities = poiResult.getSearchSuggestionCitys();
                if (poiItems == null || poiItems.isEmpty()) {
                    if (suggestionCities == null || suggestionCities.isEmpty()) {
                        showToast(R.string.map_toast_not_find_result);
                        return;
                    }
                    return;
                }
                for (PoiItem item : poiItems) {
                    if (item.getLatLonPoint() != null) {
                        // Only the first POI that has coordinates is used, and selection then
                        // continues as it would for a tip that already had coordinates.
                        this.selectedTip.setLatLng(new BikeLatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
                        onTipSelected(this.selectedTip);
                        return;
                    }
                }
                return;
            }
            return;
        }
        showToast(R.string.map_toast_not_find_result);
    }

    @Override
    public void onEventBusListener(EventMessage<Object> eventMessage) {
        super.onEventBusListener(eventMessage);
        // Event tag 17 redraws the operation fence on every page type except 2003.
        if (eventMessage.getTag() == 17 && this.pageType != 2003) {
            parkingAreaPresenter.showOperationFence();
        }
    }

    /**
     * The request is asynchronous, and onRideRouteSearched draws the result. Nothing is sent if
     * routeSearch could not be built.
     */
    public final void calculateRideRoute(LatLng start, LatLng end) {
        LatLonPoint startPoint = new LatLonPoint(start.latitude, start.longitude);
        LatLonPoint endPoint = new LatLonPoint(end.latitude, end.longitude);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(fromAndTo);
        if (this.routeSearch != null) {
            this.routeSearch.calculateRideRouteAsyn(rideRouteQuery);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mapView.onResume();
        // If the map is showing when the page resumes, the keyboard is hidden after a 100 ms
        // delay.
        if (isVisible(this.mapContainer)) {
            new Handler().postDelayed(() -> hideKeyboardOnSearch(), 100L);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mapView.onPause();
        if (this.searchInput != null) {
            hideInputSoftware(this.searchInput);
        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        this.mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Listeners are detached and view references cleared before super.onDestroy; the MapView
        // is destroyed last.
        if (this.searchInput != null) {
            this.searchInput.removeTextChangedListener(this);
            this.searchInput = null;
        }
        if (this.searchList != null) {
            this.searchList.removeOnScrollListener(this.scrollListener);
            this.searchList = null;
        }
        super.onDestroy();
        this.mapView.onDestroy();
    }

    @Override
    public void onGetInputtips(List<Tip> list, int resultCode) {
        // Only code 1000 updates the list. An empty answer while both cities are known shows the
        // empty view. Otherwise each tip becomes a SearchTip, with null coordinates when the tip
        // has no point, and the empty view follows the size of the list. After either branch the
        // list no longer counts as history.
        if (resultCode == 1000) {
            this.adapter.clear();
            if (list.isEmpty() && !StringHelper.isEmpty(CityAttributeManager.getInstance().getCurrentCity()) && !StringHelper.isEmpty(this.currentCity)) {
                this.isHistoryShown = false;
                this.emptyView.setVisibility(View.VISIBLE);
                this.bannerView.setVisibility(View.INVISIBLE);
            } else {
                List<SearchTip> tips = new ArrayList<>();
                for (Tip tip : list) {
                    tips.add(new SearchTip(tip.getName(), tip.getDistrict(), tip.getPoiID(),
                            tip.getPoint() == null ? null : new BikeLatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude())));
                }
                this.adapter.addAll(tips);
                this.isHistoryShown = false;
                this.emptyView.setVisibility(!tips.isEmpty() ? View.GONE : View.VISIBLE);
                this.bannerView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Deletion is offered only while history is listed. On confirm, the position is used as an
     * index into searchHistories, the tip is removed from the adapter separately, and the result
     * is saved.
     */
    public void onLongItemClick(SearchTip searchTip, final int position) {
        if (this.isHistoryShown) {
            showMessageDialog(2,
                    StringHelper.ls(R.string.map_delete_search_history_hint),
                    "",
                    StringHelper.ls(R.string.account_cancel),
                    StringHelper.ls(R.string.account_confirm),
                    new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                @Override
                public void onBtnOkClick() {
                    searchHistories.remove(position);
                    adapter.remove(searchTip);
                    saveHistory();
                    updateHistoryViews();
                }

                @Override
                public void onBtnCancelClick() {
                }
            });
        }
    }

    /**
     * Clears the selected parking zone and its distance label only when the last clicked marker
     * was a parking zone, and always removes the route. afterTextChanged also calls it with null.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (this.parkingMarker != null && this.parkingMarker.getObject() != null
                && this.parkingMarker.getObject() instanceof ParkingZones.ParkingZonesItem) {
            parkingAreaPresenter.removeParkDistanceMarket();
            this.parkingMarker = null;
            this.parkingId = "";
        }
        if (this.routeOverlay != null) {
            this.routeOverlay.removeFromMap();
            this.routeOverlay = null;
        }
    }

    /**
     * Only parking-zone markers are acted on. The clicked zone becomes the selection, and when the
     * chosen place has coordinates, a route from that place to the zone centre is requested. Every
     * click returns true, marking it as handled.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        if (marker != null && marker.getObject() != null) {
            Object obj = marker.getObject();
            if (obj instanceof ParkingZones.ParkingZonesItem) {
                ParkingZones.ParkingZonesItem item = (ParkingZones.ParkingZonesItem) obj;
                this.parkingMarker = marker;
                this.parkingId = item.getId();
                if (this.selectedTip != null && this.selectedTip.getLatLng() != null) {
                    calculateRideRoute(
                            new LatLng(this.selectedTip.getLatLng().getLatitude(),
                                    this.selectedTip.getLatLng().getLongitude()),
                            new LatLng(item.getCenterLocation().getLatitude(),
                                    item.getCenterLocation().getLongitude()));
                }
            }
        }
        return true;
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int resultCode) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int resultCode) {
        // Only a successful result is drawn; any other code is ignored.
        if (resultCode == 1000) {
            drawRideRoute(rideRouteResult);
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int resultCode) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int resultCode) {
    }

    public void searchListClick(SearchTip searchTip) {
        // 检查 POI ID 是否有效
        if (searchTip.getPoiId() == null) {
            showToast(R.string.map_toast_not_find_result);
            return;
        }
        // 若已有坐标信息，直接处理
        if (searchTip.getLatLng() != null) {
            // A tip that already has coordinates skips the lookup but still switches to the map
            // view with the loading indicator.
            showSearchLoading(); // 显示搜索加载UI
            onTipSelected(searchTip);
            return;
        }
        // 保存当前选中项
        this.selectedTip = searchTip;

        // 获取搜索关键词
        String query = searchTip.getName() != null ? searchTip.getName() : "";
        // The query uses the tapped tip's name, not the current input text, and is limited to the
        // current city. Only the first hit is needed, for its coordinates.
        this.poiQuery = new PoiSearch.Query(query, "", CityAttributeManager.getInstance().getCurrentCity());
        this.poiQuery.setPageSize(1);
        this.poiQuery.setPageNum(0);

        showSearchLoading(); // 显示搜索加载UI

        try {
            // 创建POI搜索实例并设置监听器
            PoiSearch poiSearch = new PoiSearch(this, this.poiQuery);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn(); // 异步执行搜索
        } catch (AMapException e) {
            KLog.e(LOG_TAG, e.getMessage() != null ? e.getMessage() : "");
        }
    }

    // 显示搜索加载状态UI
    public final void showSearchLoading() {
        showLoading(R.string.map_loading_search_result);
        hideInputSoftware(this.searchInput); // 隐藏软键盘
        this.searchContentLayout.setVisibility(View.GONE); // 隐藏内容区
        visible(this.mapContainer, this.shaderView); // 显示地图容器和遮罩层
    }

    // 处理Tip选择逻辑，更新地图
    public final void onTipSelected(SearchTip searchTip) {
        // Replacing selectedTip means later marker clicks route from this place.
        this.selectedTip = searchTip;
        // Setting the text fires afterTextChanged, which requests tips for the name. Because the
        // text is non-empty, no page reset happens.
        this.searchInput.setText(searchTip.getName()); // 输入框填充选中项的名称
        this.searchInput.setSelection(searchTip.getName().length()); // 光标定位到文本末尾
        // 埋点上报选择事件
        HashMap<String, String> params = new HashMap<>(16);
        params.put("address", searchTip.getName());
        UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.search_result_click, params);

        // 若来自地图页，更新历史记录
        if (this.isFromMapPage) {
            addToHistory(searchTip);
        }

        // 权限检查（对于特定页面类型）
        if (this.pageType == 2001
                && PermissionUtils.INSTANCE.isDenied(Manifest.permission.ACCESS_FINE_LOCATION)) {
            // On page type 2001 without fine-location permission, the page type is posted on the
            // event bus and the page closes instead of showing the map.
            EventBus.getDefault().post(new EventMessage<>(pageType));
            finish();
            return;
        }

        // 更新地图视角和标记点
        LatLng latLng = new LatLng(
                searchTip.getLatLng().getLatitude(),
                searchTip.getLatLng().getLongitude());
        moveCamera(latLng); // 移动地图到目标位置
        addDestinationMarkers(latLng); // 添加目的地标记

        // 查询最近停车区域
        boolean isSmallCity = (this.pageType != 2003);
        parkingAreaPresenter.queryNearestParking(
                latLng,
                UserAccount.getInstance().getAddress(),
                cityId,
                isSmallCity
        );
    }

    /**
     * The callbacks this page does not act on are left empty, and isSubscribe always reports
     * false.
     */
    @Override
    public void cancelBikeSubscribe(boolean isSuccess, boolean tripEnd) {

    }

    @Override
    public void showMarkerView(boolean show) {

    }

    @Override
    public void addMarkerInScreenCenter() {

    }

    @Override
    public void hideMarkerLoading() {

    }

    @Override
    public void requestOnGoing() {

    }

    @Override
    public boolean isSubscribe() {
        return false;
    }

    @Override
    public void checkOrderGoingResult(boolean isOrderGoing, OrderInfo orderInfo) {

    }

    @Override
    public void refreshUserInfo(UserInfo userInfo, boolean isForeground) {

    }

    @Override
    public void getBikeDetailsSuccess(Bike bike) {

    }

    @Override
    public void bikeSubscribeInfo(BikeSubscribeInfo bikeSubscribeInfo) {

    }

    @Override
    public void fetchFailed() {

    }

    @Override
    public void refreshCountDown(String time) {

    }

    @Override
    public void findRingSuccess() {

    }

    @Override
    public void setBikeOrParkingAreaEnable(boolean isBike) {

    }

    @Override
    public void refreshCityRequestFence(String time) {

    }

    @Override
    public void nearestBikeMarker(Marker marker) {

    }

    /**
     * While the page still holds "0", the first non-zero id reported is kept. A city id given in
     * the extras is never replaced.
     */
    @Override
    public void getCityId(String cityId, boolean move) {
        if (!"0".equals(cityId) && "0".equals(this.cityId)) {
            this.cityId = cityId;
        }
    }

    /**
     * Treats the nearest zone as clicked so its route is drawn, then sets the start button from
     * the presenter's distance in metres. Example: 300 hides the warnings and enables the button.
     * 1200 enables it and, on the map page, shows the far warning. 2500 on the map page enables it
     * with the too-far warning, while the unlock flow disables it and shows the reason notice.
     */
    @Override
    public void getNearestPark(Marker marker) {
        if (marker != null) {
            onMarkerClick(marker);
            int distance = parkingAreaPresenter.getNearestDistance();
            if (distance <= NEAR_DISTANCE_METERS) {
                // -1 falls inside the near band because it is below 500, so it is checked there.
                // It only shows the no-parking toast and returns early, leaving the button
                // unchanged.
                if (distance == -1) {
                    showToast(R.string.map_toast_no_parking_area);
                    return;
                } else {
                    gone(this.searchWarningLayout, this.reasonNoticeLayout);
                    this.startUseBikeButton.setVisibility(View.VISIBLE);
                    this.startUseBikeButton.setEnabled(true);
                }
            } else if (distance <= FAR_DISTANCE_METERS) {
                this.reasonNoticeLayout.setVisibility(View.GONE);
                this.startUseBikeButton.setVisibility(View.VISIBLE);
                this.startUseBikeButton.setEnabled(true);
                if (this.isFromMapPage) {
                    this.searchWarningLayout.setVisibility(View.VISIBLE);
                    this.warningTitle.setText(R.string.map_destination_far_away_from_nearest_parking);
                }
            } else {
                this.startUseBikeButton.setVisibility(View.VISIBLE);
                if (this.isFromMapPage) {
                    this.startUseBikeButton.setEnabled(true);
                    this.searchWarningLayout.setVisibility(View.VISIBLE);
                    this.warningTitle.setText(R.string.map_destination_too_far_away_from_nearest_parking);
                } else {
                    this.startUseBikeButton.setEnabled(false);
                    this.reasonNoticeLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // A null marker means no zone was found, so only a toast is shown.
            showToast(R.string.map_toast_no_parking_area);
        }
        // Runs after every branch except the -1 return, so page type 2003 never shows the start
        // button.
        if (pageType == 2003) {
            startUseBikeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void searchAddressQueryParkArea(boolean move) {

    }

    @Override
    public void showPrivacy() {

    }
}
