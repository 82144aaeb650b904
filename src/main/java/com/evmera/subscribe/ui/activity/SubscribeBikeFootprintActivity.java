/*
 * Shows a rented bike's footprint on an AMap map. The bike id comes from the launch intent;
 * initData and both map buttons ask SubscribeBikeInfoPresenter for that bike's tracks, and the
 * answer comes back through showSubscribeBikeTracks. The answer is drawn as a heatmap of order end
 * points plus one marker at the current location, and the camera pans to the marker without
 * changing the zoom. onCreate builds the MapView inside the fl_map container and configures it
 * once, and the resume, pause, save and destroy callbacks are passed on to that MapView. The
 * remaining ISubscribeBikeView callbacks do nothing here.
 */
package com.evmera.subscribe.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Gradient;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.constant.Const;
import com.evmera.base.contorller.CustomMapStyleManager;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.FileUtil;
import com.evmera.subscribe.R;
import com.evmera.subscribe.bean.BikeOrderDetailInfo;
import com.evmera.subscribe.bean.CoordinateBean;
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
import java.util.ArrayList;
import java.util.List;

/**
 * 租赁车辆足迹界面
 */
public class SubscribeBikeFootprintActivity extends BaseActivity implements ISubscribeBikeView {

    //地图默认展示级
    private static final int ZOOM_LEVEL = 15;

    //地图动画持续时间
    private static final int ANIMATION_DURATION = 500;

    private FrameLayout mapContainer;
    private ImageView locationButton;
    private ImageView refreshButton;
    private MapView mapView;
    private AMap aMap;

    /**
     * Read from EXTRA_BIKE_ID in initBundleExtras and null if the extra is absent; initData skips
     * the request when it is empty, but the button listener sends it as it is.
     */
    private String bikeId;

    /**
     * Only one bike marker is kept; showBikeMarker removes this one before adding a new one.
     */
    private Marker currentMarker;

    /**
     * Five colours from low to high density; the first is fully transparent, so points at the
     * bottom of the scale draw nothing.
     */
    private static final int[] HEATMAP_GRADIENT_COLORS = {Color.argb(0, 0, 255, 255), Color.argb(170, 0, 255, 0),
            Color.rgb(125, 191, 0), Color.rgb(185, 71, 0), Color.rgb(255, 0, 0)};
    /**
     * Positions on the 0 to 1 intensity scale, one for each colour and in ascending order, so both
     * arrays must stay the same length; intensity 0.1 maps to the half-transparent green and 0.6
     * maps to the third colour.
     */
    public static final float[] ALT_HEATMAP_GRADIENT_START_POINTS = {0.0f, 0.1f, 0.2f, 0.6f, 1.0f};
    public static final Gradient ALT_HEATMAP_GRADIENT = new Gradient(HEATMAP_GRADIENT_COLORS, ALT_HEATMAP_GRADIENT_START_POINTS);
    /**
     * Held so that each new heatmap removes the previous overlay instead of stacking on it.
     */
    private TileOverlay heatmapOverlay;
    private SubscribeBikeInfoPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_bike_footprint;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        presenters.add(presenter = new SubscribeBikeInfoPresenter(this));
    }

    @Override
    public void initView() {
        mapContainer = findViewById(R.id.fl_map);
        locationButton = findViewById(R.id.iv_map_location);
        refreshButton = findViewById(R.id.iv_map_refresh);
    }

    @Override
    public void initListener() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the location and the refresh button fetch the full track again, which
                // redraws the heatmap and recentres the camera on the bike.
                if (v.getId() == R.id.iv_map_location) {
                    presenter.subscribeBikeTracks(bikeId);
                } else if (v.getId() == R.id.iv_map_refresh) {
                    presenter.subscribeBikeTracks(bikeId);
                }
            }
        };
        locationButton.setOnClickListener(onClickListener);
        refreshButton.setOnClickListener(onClickListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (!StringHelper.isEmpty(bikeId))
            presenter.subscribeBikeTracks(bikeId);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        bikeId = bundle.getString(EXTRA_BIKE_ID);
    }

    /**
     * super.onCreate has to come first because mapContainer is assigned only in initView and
     * initMapView adds the MapView to it; setupMap then needs the MapView that initMapView
     * created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initMapView(savedInstanceState);
        setupMap();
    }

    @Override
    public void onResume() {
        super.onResume();
        // AMap's MapView has no lifecycle of its own, so each activity stage is forwarded to it
        // here and in the next three methods.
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

    /**
     * Package-private key; SubscribeBikeOrderDetailActivity writes and reads the same
     * "EXTRA_BIKE_ID" string as a literal.
     */
    static final String EXTRA_BIKE_ID = "EXTRA_BIKE_ID";

    public static void actionStart(Activity activity, String bikeId) {
        // A null or finishing caller makes the launch a silent no-op.
        if (activity == null || activity.isFinishing()) return;
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_BIKE_ID, bikeId);
        activity.startActivity(new Intent(activity, SubscribeBikeFootprintActivity.class).putExtras(bundle));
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
        // A null answer leaves the map as it is. The heatmap is drawn before the marker, and a
        // missing current location skips only the marker.
        if (tracks != null) {
            List<CoordinateBean> heatMapTrack = tracks.getOrderEndTracks();
            showHeatmap(heatMapTrack);
            CoordinateBean pointBean = tracks.getCurrentLocation();
            if (pointBean != null)
                showBikeMarker(pointBean);
        }
    }

    private void showBikeMarker(CoordinateBean bean) {
        // Clears the previous marker so that repeated refreshes leave a single bike icon.
        if (currentMarker != null)
            currentMarker.remove();
        // Decodes the app icon and scales it to a square of 40 dp converted to pixels, so the
        // marker has the same physical size at any screen density.
        Bitmap markerBitmap = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), R.drawable.ic_evmera_icon);
        int mMapStartEndMarkerSize = DisplayUtil.dip2px(CtxHelper.getApp(), 40);
        markerBitmap = Bitmap.createScaledBitmap(markerBitmap, mMapStartEndMarkerSize, mMapStartEndMarkerSize, true);
        LatLng latLng = new LatLng(bean.getLatitude(), bean.getLongitude());
        MarkerOptions markerOption = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
        currentMarker = aMap.addMarker(markerOption);
        // Passes resetZoom false, so the camera moves to the bike but keeps whatever zoom the user
        // has set.
        changeCamera(latLng, null, false, ANIMATION_DURATION);
    }

    /**
     * Animates the camera to latLng over duration milliseconds, always with tilt and bearing reset
     * to 0. When resetZoom is true the zoom becomes ZOOM_LEVEL (15); otherwise the map's current
     * zoom is read and kept. The callback goes to animateCamera and may be null.
     */
    public void changeCamera(LatLng latLng, final AMap.CancelableCallback callback, boolean resetZoom, int duration) {
        if (aMap == null) return;
        // A latitude of exactly 0 counts as "no position", so a zero-filled coordinate never moves
        // the camera.
        if (latLng == null || latLng.latitude == 0) return;
        if (Const.DEBUG) {
            KLog.d("changeCamera", latLng.toString());
        }
        CameraPosition position = resetZoom ? new CameraPosition(latLng, ZOOM_LEVEL, 0, 0) : new CameraPosition(latLng, aMap.getCameraPosition().zoom, 0, 0);
        final CameraUpdate update = CameraUpdateFactory.newCameraPosition(position);
        aMap.animateCamera(update, duration, callback);
    }

    private void showHeatmap(List<CoordinateBean> heatMapTrack) {
        if (heatMapTrack == null) {
            return;
        }
        // Returning on a null or empty list keeps the old overlay visible rather than clearing the
        // map.
        if (heatMapTrack.size() == 0) return;
        if (heatmapOverlay != null)
            heatmapOverlay.remove();
        List<LatLng> latLngList = new ArrayList<>();
        int pointCount = heatMapTrack.size();
        // Copies each CoordinateBean into an AMap LatLng, keeping the order and any duplicates;
        // duplicate points add weight to the heatmap.
        for (int i = 0; i < pointCount; i++) {
            latLngList.add(new LatLng(heatMapTrack.get(i).getLatitude(), heatMapTrack.get(i).getLongitude()));
        }
        HeatmapTileProvider.Builder builder = new HeatmapTileProvider.Builder();
        // Every point gets the same weight, and the custom gradient replaces the provider's
        // default colours.
        builder.data(latLngList).gradient(ALT_HEATMAP_GRADIENT);
        HeatmapTileProvider provider = builder.build();
        TileOverlayOptions tileOverlayOption = new TileOverlayOptions();
        tileOverlayOption.tileProvider(provider);
        heatmapOverlay = aMap.addTileOverlay(tileOverlayOption);
    }

    @Override
    public void showBikeOrderDetails(BikeOrderDetailInfo orderDetailList) {
    }

    private void initMapView(Bundle bundle) {
        LatLng defaultLatLng = new LatLng(39.904989, 116.405285);
        // The last saved location is stored as JSON under "lastLoc" and read twice. An empty value
        // falls back to the fixed default coordinate above.
        LatLng latLng = StringHelper.isEmpty(SPHelper.get("lastLoc", "")) ?
                defaultLatLng : BaseParamManager.jsonToObject(SPHelper.get("lastLoc", ""), LatLng.class);
        AMapOptions aMapOptions = new AMapOptions();
        // Opens at zoom 10; setupMap then animates to ZOOM_LEVEL, so the view visibly zooms in
        // after creation.
        aMapOptions.camera(new CameraPosition(latLng, 10, 0, 0));
        mapView = new MapView(this, aMapOptions);
        mapContainer.addView(mapView);
        mapView.onCreate(bundle);
    }

    private void setupMap() {
        // The null check means the map is fetched and configured only on the first call.
        if (aMap == null) {
            aMap = mapView.getMap();
            // On API 23 and above without external-storage write permission, the custom style is
            // skipped and the default map look stays.
            if (Build.VERSION.SDK_INT >= 23 && PackageManager.PERMISSION_GRANTED !=
                    ContextCompat.checkSelfPermission(CtxHelper.getApp(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                KLog.d("JourneyDetail", "no sdcard permission!");
            } else {
                // The saved style is applied only when both style files exist under the local
                // product path; if either file is missing, customMapStyle is called instead.
                boolean styleExistCheck = new File(FileUtil.getLocalProductPath() + "new_version_map_style.data").exists()
                        && new File(FileUtil.getLocalProductPath() + "new_version_map_style_extra.data").exists();
                if (!styleExistCheck) {
                    CustomMapStyleManager.getInstance().customMapStyle(aMap, this);
                } else {
                    CustomMapStyleManager.getInstance().setCustomMapStyle(aMap);
                }
            }
            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setMyLocationButtonEnabled(false);
            uiSettings.setRotateGesturesEnabled(false);
            uiSettings.setTiltGesturesEnabled(false);
            uiSettings.setZoomControlsEnabled(false);
            // Zooms in from the initial level 10 to 15 over 500 ms.
            aMap.animateCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL), ANIMATION_DURATION, null);
            // Moves the map's centre point to half the screen height minus the common_145dp
            // offset. For example, a 1920 px tall screen with the offset at 435 px gives (1920 −
            // 435) × 1 / 2 = 742 after integer division.
            int mapHeight = DisplayUtil.getScreenHeight() - CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_145dp);
            aMap.setPointToCenter(DisplayUtil.getScreenWidth() / 2, mapHeight * 1 / 2);
        }
    }

    @Override
    public void showBlackGoldCardInfo(MySubscribeCard subscribeCard) {

    }

    @Override
    public void showIncome(MySubscribeIncome subscribeIncome) {

    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }
}
