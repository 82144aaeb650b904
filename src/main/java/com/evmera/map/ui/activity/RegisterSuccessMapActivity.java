/*
 * Shows a post-registration map screen that the user can leave only through a count-down button
 * once a configured number of seconds has passed. initData builds the map, starts the count-down
 * and asks ParkingAreaPresenter for a city id or that city's fences. The presenters call back into
 * cityAttribute and getCityId, and these share the noCityAttribute flag. An event bus message with
 * tag 17 reads the map centre, reverse-geocodes it after a delay, and then queries parking zones
 * around it through onRegeocodeSearched. The MapView's lifecycle calls are forwarded from the
 * activity's own lifecycle methods.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.welbetia.library.KLog;
import com.evmera.account.R;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.CityAttributePresenter;
import com.evmera.account.mvp.view.ICityAttributeView;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.controller.CustomMapStyleManager;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.FileUtil;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.util.ViewUtils;
import com.evmera.map.bean.Bike;
import com.evmera.map.mvp.presenter.ParkingAreaPresenter;
import com.evmera.map.mvp.view.IParkingAreaView;
import com.evmera.map.utils.CommonUtils;
import com.evmera.util.CtxHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * 注册成功地图定位
 */
public class RegisterSuccessMapActivity extends BaseActivity implements View.OnClickListener, IParkingAreaView, GeocodeSearch.OnGeocodeSearchListener, ICityAttributeView {

    public static final String LOG_TAG = "RegisterSuccessMap";
    /**
     * Set up in initView. The button stays disabled until startCountDown reaches zero, and
     * clicking it opens home and finishes.
     */
    Button btnCountDown;
    /**
     * Receives the MapView, which is created in code in initMap rather than inflated.
     */
    FrameLayout mapContainer;
    TextView dispatchInfoText;

    private ParkingAreaPresenter parkingAreaPresenter;
    private CityAttributePresenter cityAttributePresenter;

    private AMap aMap;

    /**
     * Seconds left on the button. It is loaded from the base config in initData and decreases by
     * one on each tick.
     */
    private int countDown = 0;//倒计时
    /**
     * Kept so that a timer can be stopped before a new one starts and when the activity is
     * destroyed.
     */
    private Disposable countDownDisposable;

    private MapView mapView;
    /**
     * Kept only after the first init, because the zoom and scale settings are applied to it every
     * time init runs.
     */
    private UiSettings uiSettings;
    //逆地址解析
    private GeocodeSearch geocodeSearch;

    /**
     * Map centre captured when the tag-17 event arrives. It is read both by the delayed
     * reverse-geocode and by onRegeocodeSearched.
     */
    private LatLng centerLatLng;

    /**
     * Holds the delayed geocode request. onDestroy clears its callbacks so that a pending request
     * cannot run after destruction.
     */
    private Handler uiHandler;

    /**
     * True when the last cityAttribute call had no cost info. getCityId then asks again for the
     * attribute, passing the user's address.
     */
    private boolean noCityAttribute;


    /**
     * Does nothing for a null or finishing caller, so no activity is started from a dying screen.
     */
    public static void actionStart(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, RegisterSuccessMapActivity.class));
        }
    }

    @Override
    public void searchAddressQueryParkArea(boolean doRequest) {
        // The toast appears only when the presenter flags an actual request, so silent queries
        // produce no message.
        if (doRequest)
            showToast(com.evmera.map.R.string.map_toast_no_parking_area);
    }

    @Override
    public void addMarkerInScreenCenter() {

    }

    /**
     * Must run after mapView exists, because it takes the AMap from it. The presenter needs to be
     * created too, since init hands it the map and the parking icon.
     */
    private void init() {
        try {

            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);

        } catch (AMapException e) {
            // A geocoder failure is only logged. The map is still set up, but geocoding of the map
            // centre is skipped afterwards.
            KLog.e(LOG_TAG, e.getMessage() != null ? e.getMessage() : "");
        }
        // The map, its style and its settings are configured once. A later call would only reapply
        // the zoom and scale flags and the presenter setup.
        if (aMap == null) {
            aMap = mapView.getMap();
            // When both style files exist locally, the style is applied from them. Otherwise
            // customMapStyle is given this activity as well as the map.
            if (new File(FileUtil.getLocalProductPath() + "new_version_map_style.data").exists() &&
                    new File(FileUtil.getLocalProductPath() + "new_version_map_style_extra.data").exists()) {
                CustomMapStyleManager.getInstance().setCustomMapStyle(aMap);
            } else {
                CustomMapStyleManager.getInstance().customMapStyle(aMap, this);
            }
            uiSettings = aMap.getUiSettings();
            configureMap();
        }
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        parkingAreaPresenter.setAMap(aMap);
        parkingAreaPresenter.setSmallParkingIcon(R.drawable.ic_parking_rule_stop);
    }

    private LatLng getScreenCenterLatLng() {

        // Uses the MapView's own size, not the screen size. For example, with left 0, right 1080,
        // top 0 and bottom 900, the point (540, 450) is converted to a LatLng.
        Projection projection = aMap.getProjection();

        int width = mapView.getRight() - mapView.getLeft();
        int height = mapView.getBottom() - mapView.getTop();
        int x = width / 2;
        int y = height / 2;

        Point point = new Point(x, y);
        return projection.fromScreenLocation(point);
    }

    /**
     * Order matters here. The view is created with its camera, added to its container, given
     * onCreate and only then handed to init, which reads its map.
     */
    private void initMap(Bundle savedInstanceState) {

        //默认杭州
        LatLng latLng = new LatLng(30.2897920786, 120.0982475281);
        //获取上次保存的经纬度坐标
        if (!StringHelper.isEmpty(SPHelper.get("lastLoc", "")))
            latLng = BaseParamManager.jsonToObject(SPHelper.get("lastLoc", ""), LatLng.class);
        //普通的AMapOptions构造方法其中不包含地图的相机位置信息，这时需要通过CameraPosition构造其其中设置默认加载位置
        AMapOptions aMapOptions = new AMapOptions();
        aMapOptions.camera(new CameraPosition(latLng, 10, 0, 0));
        //调用带有参数的MapView的构造函数
        mapView = new MapView(this, aMapOptions);

        mapContainer.addView(mapView);

        mapView.onCreate(savedInstanceState);
        uiHandler = new Handler();
        init();
    }

    private void requestAddressAtCenter() {

        if (centerLatLng != null) {
            reverseGeocode(centerLatLng);
        }

    }

    private void reverseGeocode(LatLng latLng) {

        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);

        // Searches within 200 metres of the point. The result arrives asynchronously in
        // onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");

        if (geocodeSearch != null) {
            geocodeSearch.getFromLocationAsyn(query);
        }

    }


    private void configureMap() {
        //通过MyLocationStyle：
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Only the accuracy circle's fill colour is set, and the stroke width is set to zero. The
        // style object is not applied to the map in this method, and the location layer is
        // switched off a few lines further down.
        myLocationStyle.radiusFillColor(Color.argb(255, 255, 0, 180));

        myLocationStyle.strokeWidth(0);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);

        aMap.getUiSettings().setTiltGesturesEnabled(false);
        aMap.setMyLocationEnabled(false);

        // Moves the map's centre point up to leave room for the 270dp panel. For example, a screen
        // 1080 wide and 2000 high with a 810 px offset gives the point (540, 595).
        aMap.setPointToCenter(DisplayUtil.getScreenWidth() / 2,
                (DisplayUtil.getScreenHeight() - CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_270dp)) / 2);
    }


    @Override
    public void cityAttribute(CityAttribute cityAttribute) {

        // Missing cost info counts as no attribute and sets the retry flag. Otherwise the dispatch
        // cost is shown and the flag is cleared.
        if (cityAttribute != null && cityAttribute.getCostInfo() != null) {
            noCityAttribute = false;
            dispatchInfoText.setText(StringHelper.ls(R.string.account_str_dispatch_amount_format, cityAttribute.getCostInfo().getDispatchCost()));
        } else {
            noCityAttribute = true;
        }
    }

    @Override
    public void getCityId(String cityId, boolean isLocationNull) {
        // When the location is null, nothing is done, so neither the city id nor the retry flag
        // changes.
        if (!isLocationNull) {

            // A new city is adopted only while the stored city id is still "0" and the reported
            // one is not. It is then stored, and both its attribute and its fences are requested.
            if (!"0".equals(cityId) && "0".equals(CityAttributeManager.getInstance().getUserCityId())) {
                if (!cityId.equals(CityAttributeManager.getInstance().getUserCityId())) { //是新城市
                    CityAttributeManager.getInstance().setUserCityId(cityId);
                    cityAttributePresenter.cityAttribute(cityId, "", true);
                    parkingAreaPresenter.queryFenceList(cityId, true);
                }
            }
            // This retries the attribute lookup whenever the earlier lookup returned nothing,
            // whether or not the city changed above.
            if (noCityAttribute) {
                cityAttributePresenter.cityAttribute(cityId, UserAccount.getInstance().getAddress(), true);
            }//city attribute

        }
    }

    @Override
    public void requestOnGoing() {

    }

    @Override
    public void setBikeOrParkingAreaEnable(boolean enable) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_map_success;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initMap runs first because startCountDown and the presenter queries that follow rely on
        // the map and the views already existing.
        initMap(savedInstanceState);
        btnCountDown.setEnabled(false);
        // The cached city attribute is applied right away. If it is missing, noCityAttribute is
        // set so that getCityId can request it later.
        cityAttribute(CityAttributeManager.getInstance().getUserCityAttribute());
        countDown = AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getRuleTeachingCountDown();
        startCountDown();
        // A stored city id of "0" means the city is unknown, so the city id is resolved from the
        // current location. Otherwise fences are queried for the known city directly.
        if ("0".equals(CityAttributeManager.getInstance().getUserCityId())) {
            parkingAreaPresenter.queryCityId(UserAccount.getInstance().getCurrentLatLng(), UserAccount.getInstance().getAddress(), true);
        } else {
            parkingAreaPresenter.queryFenceList(CityAttributeManager.getInstance().getUserCityId(), true);
        }
        // The enabled callback has an empty body, so back presses are consumed and the count-down
        // button is the only way off this screen.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

            }
        });
    }

    @Override
    public void initListener() {

        btnCountDown.setOnClickListener(this);

    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        parkingAreaPresenter = new ParkingAreaPresenter(this);
        cityAttributePresenter = new CityAttributePresenter(this);

        presenters.add(parkingAreaPresenter);
        presenters.add(cityAttributePresenter);

    }

    @Override
    public void initView() {
        btnCountDown = findViewById(R.id.btn_count_down);
        mapContainer = findViewById(R.id.fl_map);
        // The corner radius is applied to the container, so the MapView added later in initMap is
        // clipped to the rounded shape.
        dispatchInfoText = (TextView) findViewById(R.id.tv_dispatch_info);

        mToolbar.setShowNabButton(false);

        ViewUtils.setViewRound(mapContainer,CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half_x));
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public void onClick(View v) {

        int i = v.getId();
        if (i == R.id.btn_count_down) {
            IntentUtils.startHome(this);
            finish();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the map release its resources. The disposal and handler cleanup that follow stop
        // late ticks or geocode requests from touching released views.
        mapView.onDestroy();
        disposeCountDown();
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

    }

    @Override
    public void onEventBusListener(EventMessage<Object> message) {
        super.onEventBusListener(message);
        switch (message.getTag()) {
            case 17:
                // The centre is captured now, but the geocode request runs 700 ms later. A second
                // event within that time overwrites centerLatLng before the earlier request reads
                // it.
                centerLatLng = getScreenCenterLatLng();
                uiHandler.postDelayed(() -> requestAddressAtCenter(), 700);
                break;
            default:
                break;

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

        String mAddress = CommonUtils.createAddressFromRegeocode(regeocodeResult, rCode);
        KLog.d("intercept","register_onRegeocodeSearched - mAddress = " + mAddress);


        // A small city is sent to queryParkingZones as 1 and any other case as 0, including a
        // missing attribute. The search radius passed is 0.5.
        boolean isSmall = CityAttributeManager.getInstance().getUserCityAttribute() != null && CityAttributeManager.getInstance().getUserCityAttribute().isSmallCity();

        parkingAreaPresenter.queryParkingZones(centerLatLng, mAddress, "", 0.5, isSmall ? 1 : 0, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void getNearestPark(Marker marker) {

    }

    @Override
    public void nearestBikeMarker(Marker marker) {

    }


    @Override
    public boolean isSubscribe() {
        return false;
    }

    @Override
    public void getBikeDetailsSuccess(Bike bike) {

    }

    @Override
    public void fetchFailed() {

    }

    @Override
    public void hideMarkerLoading() {

    }

    @Override
    public boolean isBindEventBus() {
        // Returning true here is what makes onEventBusListener receive the tag-17 event.
        return true;
    }

    @Override
    public void showMarkerView(boolean showMarker) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void refreshCityRequestFence(String cityId) {

    }

    @Override
    public void refreshUserInfo(UserInfo userInfo, boolean isNetworkRequest) {

    }

    @Override
    public void showPrivacy() {

    }

    private void startCountDown() {

        // Any running timer is stopped first, so repeated calls never leave two intervals
        // decrementing countDown.
        disposeCountDown();

        // The first tick arrives after one second. For example, with countDown at 3, the button
        // shows 2, then 1, and on the third tick it reaches 0, stops, is enabled and shows the
        // final text. A starting value of 0 or less enables the button after the first tick.
        Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {
                    @Override
                    public void onNext(@NotNull Long aLong) {
                        super.onNext(aLong);
                        countDown = countDown - 1;
                        btnCountDown.setText(String.format(StringHelper.ls(R.string.account_i_know_to_home_count_down), countDown));
                        if (countDown <= 0) {
                            disposeCountDown();
                            btnCountDown.setEnabled(true);
                            btnCountDown.setText(R.string.account_i_know_to_home);
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        // The Disposable is captured at subscription, so disposeCountDown can stop
                        // this interval from inside onNext and from onDestroy.
                        countDownDisposable = d;
                    }
                });

    }

    /**
     * Safe to call repeatedly. A null or already disposed Disposable is ignored.
     */
    private void disposeCountDown() {
        if (countDownDisposable != null && !countDownDisposable.isDisposed()) {
            countDownDisposable.dispose();
        }
    }
}
