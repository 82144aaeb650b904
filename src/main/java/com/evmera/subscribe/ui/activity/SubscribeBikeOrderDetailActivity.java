/*
 * Shows the details of one monthly-rental bike order: the bike number, start and end times,
 * battery percentages, ride distance and time, and income, next to an AMap map. initData asks
 * SubscribeBikeInfoPresenter for the order by bike id and order id, and the answer comes back
 * through showBikeOrderDetails. That method fills the text views and then hands the same order to
 * presenter.setMapInfo. setupMap gives the configured map to the presenter through setAMap and
 * routes map and marker clicks to the presenter's marker methods. The MapView is built in
 * onCreate, and its lifecycle follows the activity's.
 */
package com.evmera.subscribe.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.contorller.CustomMapStyleManager;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.FileUtil;
import com.evmera.subscribe.R;
import com.evmera.subscribe.bean.BikeOrderDetailInfo;
import com.evmera.subscribe.bean.MySubscribeBike;
import com.evmera.subscribe.bean.MySubscribeCard;
import com.evmera.subscribe.bean.MySubscribeIncome;
import com.evmera.subscribe.bean.MySubscribeInfo;
import com.evmera.subscribe.bean.SubscribeBikeDetail;
import com.evmera.subscribe.bean.SubscribeBikeTrack;
import com.evmera.subscribe.mvp.presenter.SubscribeBikeInfoPresenter;
import com.evmera.subscribe.mvp.view.ISubscribeBikeView;
import com.evmera.util.CtxHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;

import java.io.File;
import java.util.List;

/**
 * 包月租赁订单详情界面
 */
public class SubscribeBikeOrderDetailActivity extends BaseActivity implements AMap.OnMapClickListener, AMap.OnMarkerClickListener, ISubscribeBikeView {

    /**
     * Key for the order id extra; the bike id uses the same "EXTRA_BIKE_ID" string as
     * SubscribeBikeFootprintActivity.
     */
    private static final String BIKE_ORDER_ID_EXTRA = "EXTRA_BIKE_ORDER_ID";
    private static final int ZOOM_LEVEL = 15;
    private static final int ANIMATION_DURATION = 500;

    private TextView bikeNoText;
    private TextView startDateText;
    private TextView endDateText;
    private TextView startPowerText;
    private TextView endPowerText;
    private TextView rideDistanceText;
    private TextView rideTimeText;
    private TextView incomeText;

    private FrameLayout mapContainer;
    private MapView mapView;
    private AMap aMap;

    private String bikeId;
    private String bikeOrderId;
    private SubscribeBikeInfoPresenter presenter;

    /**
     * Does nothing for a null or finishing caller; otherwise it packs both ids into the extras
     * read back in initBundleExtras.
     */
    public static void actionStart(Activity activity, String bikeId, String bikeOrderId) {
        if (activity == null || activity.isFinishing()) return;
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_BIKE_ID", bikeId);
        bundle.putString(BIKE_ORDER_ID_EXTRA, bikeOrderId);
        activity.startActivity(new Intent(activity, SubscribeBikeOrderDetailActivity.class).putExtras(bundle));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because mapContainer is set only in initView. setupMap follows
        // initMapView because it needs the MapView created there.
        initMapView(savedInstanceState);
        setupMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The AMap MapView gets its resume, pause, state saving and destroy calls only through
        // this method and the next three.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_bike_order_detail;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        presenters.add(presenter = new SubscribeBikeInfoPresenter(this));
    }

    @Override
    public void initView() {
        mapContainer = findViewById(R.id.fl_map);
        bikeNoText = findViewById(R.id.tv_bike_no);
        startDateText = findViewById(R.id.tv_start_date);
        endDateText = findViewById(R.id.tv_end_date);
        startPowerText = findViewById(R.id.tv_start_power);
        endPowerText = findViewById(R.id.tv_end_power);
        rideDistanceText = findViewById(R.id.tv_ride_distance);
        rideTimeText = findViewById(R.id.tv_ride_time);
        incomeText = findViewById(R.id.tv_order_income);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Sent without an empty check, so null ids from missing extras go straight to the
        // presenter.
        presenter.subscribeBikeOrderDetails(bikeId, bikeOrderId);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        bikeId = bundle.getString("EXTRA_BIKE_ID");
        bikeOrderId = bundle.getString(BIKE_ORDER_ID_EXTRA);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Any tap on bare map tells the presenter to remove its time marker.
        presenter.removeTimeBundleMarker();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returns true after passing the tapped marker to the presenter, which marks the click as
        // handled.
        presenter.addTimeBundleMarker(marker);
        return true;
    }

    @Override
    public void showSubscribeBikeInfo(MySubscribeBike response) {
    }

    @Override
    public void showSubscribeRentInfo(MySubscribeInfo response) {
    }

    @Override
    public void showSubscribeBikeDetail(SubscribeBikeDetail subscribeBikeDetail) {
    }

    @Override
    public void showSubscribeBikeTracks(SubscribeBikeTrack tracks) {
    }

    @Override
    public void showBikeOrderDetails(BikeOrderDetailInfo orderDetailList) {
        // A null answer leaves the views as they were laid out.
        if (orderDetailList != null)
            showOrderDetails(orderDetailList);
    }

    @Override
    public void showBlackGoldCardInfo(MySubscribeCard subscribeCard) {

    }

    @Override
    public void showIncome(MySubscribeIncome subscribeIncome) {

    }

    private void showOrderDetails(BikeOrderDetailInfo orderDetailList) {
        bikeNoText.setText(orderDetailList.getBikeNo());
        startDateText.setText(orderDetailList.getBeginTime());
        endDateText.setText(orderDetailList.getEndTime());
        // The percentages get a literal "%" suffix; distance and time are formatted through their
        // own string resources.
        startPowerText.setText(orderDetailList.getBeginPowerPercent() + "%");
        endPowerText.setText(orderDetailList.getEndPowerPercent() + "%");
        rideDistanceText.setText(StringHelper.ls(R.string.subscribe_bike_ride_mileage, orderDetailList.getRideDistance()));
        rideTimeText.setText(StringHelper.ls(R.string.subscribe_bike_ride_minute, orderDetailList.getRideTime()));
        float outsideAmount = orderDetailList.getOutsideAmount();
        // Amounts at or below 0.001 count as zero to absorb float noise. For example, 0.0005 shows
        // only the plain amount, while 2.5 uses the string that also shows the outside fee.
        if (outsideAmount > 0.001f) {
            incomeText.setText(StringHelper.ls(R.string.subscribe_stop_out_side_fee, orderDetailList.getAmount(), outsideAmount));
        } else {
            incomeText.setText(StringHelper.ls(R.string.account_float_text_yuan, orderDetailList.getAmount()));
        }
        // Called after the text is filled, so the map update works from the same order object.
        presenter.setMapInfo(orderDetailList);
    }

    private void initMapView(Bundle bundle) {
        LatLng defaultLatLng = new LatLng(39.904989, 116.405285);
        // The start position is the last location saved as JSON under "lastLoc", or the fixed
        // default coordinate when nothing is stored.
        LatLng latLng = StringHelper.isEmpty(SPHelper.get("lastLoc", "")) ?
                defaultLatLng : BaseParamManager.jsonToObject(SPHelper.get("lastLoc", ""), LatLng.class);
        AMapOptions aMapOptions = new AMapOptions();
        aMapOptions.camera(new CameraPosition(latLng, 10, 0, 0));
        mapView = new MapView(this, aMapOptions);
        mapContainer.addView(mapView);
        mapView.onCreate(bundle);
    }

    private void setupMap() {
        // The map is configured only once, when aMap is still null.
        if (aMap == null) {
            aMap = mapView.getMap();
            // Without write-storage permission on API 23 and above, the custom style is skipped.
            // Otherwise both style files must exist for setCustomMapStyle; if either is missing,
            // customMapStyle is called.
            if (Build.VERSION.SDK_INT >= 23 && PackageManager.PERMISSION_GRANTED !=
                    ContextCompat.checkSelfPermission(CtxHelper.getApp(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                KLog.d("SubscribeOrderDetail", "no sdcard permission!");
            } else {
                boolean styleExistCheck = new File(FileUtil.getLocalProductPath() + "new_version_map_style.data").exists()
                        && new File(FileUtil.getLocalProductPath() + "new_version_map_style_extra.data").exists();
                if (!styleExistCheck) {
                    CustomMapStyleManager.getInstance().customMapStyle(aMap, this);
                } else {
                    CustomMapStyleManager.getInstance().setCustomMapStyle(aMap);
                }
            }
            // This activity receives map and marker taps and passes them on to the presenter.
            aMap.setOnMapClickListener(this);
            aMap.setOnMarkerClickListener(this);
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            aMap.animateCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL), ANIMATION_DURATION, null);
            // Centres on the full screen height, with no offset subtracted, so a 1920 px tall
            // screen puts the centre at y = 960.
            int mapHeight = DisplayUtil.getScreenHeight();
            aMap.setPointToCenter(DisplayUtil.getScreenWidth() / 2, mapHeight * 1 / 2);
            // The presenter gets the map only after styling, listeners and camera setup are done.
            presenter.setAMap(aMap);
        }
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
