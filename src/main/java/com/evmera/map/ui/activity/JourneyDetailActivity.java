/*
 * Shows the details of one finished ride. The order id from the launching intent drives a
 * presenter request on every resume, and the result comes back through showOrderInfo into
 * bindOrderInfo. bindOrderInfo fills the text views, switches between the paid and unpaid button
 * sets, rebuilds the feedback item and redraws the route on the map. The map view is created in
 * code inside a container, configured once by init, and forwarded the activity's create, pause,
 * resume, save and destroy calls. An event bus message with tag 21 sets the stored order's pay
 * status to 1 and rebinds it without a new request.
 */
package com.evmera.map.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.evmera.account.bean.CostBean;
import com.evmera.account.bean.HistoryJourneyItem;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.ui.activity.FeedbackActivity;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.CustomMapStyleManager;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.FileUtil;
import com.evmera.base.util.PermissionUtils;
import com.evmera.base.util.ViewUtils;
import com.evmera.map.R;
import com.evmera.map.bean.PaySuccess;
import com.evmera.map.mvp.presenter.OrderDetailsPresenter;
import com.evmera.map.mvp.view.IOrderDetailsView;
import com.evmera.util.CtxHelper;
import com.evmera.util.DateHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;
import com.evmera.util.TimeFormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * 行程详情
 */
public class JourneyDetailActivity extends BaseActivity implements IOrderDetailsView {
    /**
     * Shared by actionStart when writing the extra and initBundleExtras when reading it, so both
     * sides must keep using this same key.
     */
    private static final String ORDER_ID_KEY = "EXTRA_ORDER_ID";
    /**
     * Target zoom and duration in milliseconds of the camera animation run once in init, starting
     * from the zoom of 10 set in initMapView.
     */
    private static final int ZOOM_LEVEL = 15;
    private static final int ANIMATION_DURATION = 500;
    private MapView mapView;
    /**
     * Null until init fetches it from mapView; drawTracks and fitCameraToPoints rely on it having
     * been set during onCreate.
     */
    private AMap aMap;
    private FrameLayout mapContainer;
    private Button feedbackButton;
    private TextView rideTimeView;
    private TextView rideDistanceView;
    private TextView endTimeView;
    private TextView startTimeView;
    private TextView automaticDeductionView;
    private TextView costTitleView;
    private TextView costDetailsView;
    private TextView bikeNoView;
    /**
     * When StringHelper.isEmpty reports this as empty, onResume sends no request and the
     * placeholders from initData stay on screen.
     */
    private String orderId;
    private OrderDetailsPresenter presenter;
    /**
     * The order most recently passed to bindOrderInfo; the cost and pay buttons hand it to
     * JourneyCostActivity, and the tag 21 event updates it in place.
     */
    private OrderInfo orderInfo;
    /**
     * Rebuilt from the order on every bind; if a feedback button is clicked before any bind, the
     * listener creates an empty item instead.
     */
    private HistoryJourneyItem journeyItem;
    private LinearLayout payAndFeedbackLayout;
    private Button goToPayButton;
    private Button feedbackNotPayButton;

    /**
     * Does nothing when the caller is null or already finishing, so no launch is attempted from an
     * activity that is going away.
     */
    public static void actionStart(Activity context, String orderId) {
        if (context != null && !context.isFinishing()) {
            Intent intent = new Intent(context, JourneyDetailActivity.class);
            intent.putExtra(ORDER_ID_KEY, orderId);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_journey_detail;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        orderId = bundle.getString(ORDER_ID_KEY);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Placeholder values shown until the first bind: zero cost, zero minutes, a "0" distance
        // and the empty-text resource for bike number and both times.
        costTitleView.setText(StringHelper.ls(R.string.map_journeying_cost, 0f));
        rideTimeView.setText(StringHelper.ls(R.string.map_journeying_num_minutes, 0));
        rideDistanceView.setText(StringHelper.ls(R.string.map_num_distance, "0"));
        bikeNoView.setText(R.string.person_center_text_empty);
        startTimeView.setText(R.string.person_center_text_empty);
        endTimeView.setText(R.string.person_center_text_empty);
    }

    @Override
    public void initListener() {
        // One listener serves all four views and dispatches by view id; both feedback buttons take
        // the same path.
        AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (view.getId() == R.id.btn_feedback || view.getId() == R.id.btn_feedback_not_pay) {
                    if (journeyItem == null) {
                        // Ensures FeedbackActivity always receives a non-null item, even when the
                        // order has not arrived yet.
                        journeyItem = new HistoryJourneyItem();
                    }
                    FeedbackActivity.Companion.actionStart(JourneyDetailActivity.this, journeyItem);
                } else if (view.getId() == R.id.tv_cost_details) {
                    // Cost details and pay open the same screen with the two boolean flags
                    // reversed: (true, false) here and (false, true) for the pay button.
                    JourneyCostActivity.actionStart(JourneyDetailActivity.this, orderInfo, true, false);
                } else if (view.getId() == R.id.btn_go_to_pay) {
                    JourneyCostActivity.actionStart(JourneyDetailActivity.this, orderInfo, false, true);
                }
            }
        };

        feedbackButton.setOnClickListener(clickListener);
        costDetailsView.setOnClickListener(clickListener);
        feedbackNotPayButton.setOnClickListener(clickListener);
        goToPayButton.setOnClickListener(clickListener);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
        // The same instance is added to the list supplied by the base class and later used by
        // onResume to request the order.
        presenter = new OrderDetailsPresenter(this);
        list.add(presenter);
    }

    @Override
    public void initView() {
        // initMapView runs right after super.onCreate and adds the map to mapContainer, so these
        // lookups must already have been done by then.
        mapContainer = (FrameLayout) findViewById(R.id.fl_map);
        bikeNoView = (TextView) findViewById(R.id.tv_bike_no);
        feedbackButton = (Button) findViewById(R.id.btn_feedback);
        rideTimeView = (TextView) findViewById(R.id.tv_ride_time);
        rideDistanceView = (TextView) findViewById(R.id.tv_ride_distance);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        automaticDeductionView = (TextView) findViewById(R.id.tv_automatic_deduction);
        costTitleView = (TextView) findViewById(R.id.tv_cost_title);
        costDetailsView = (TextView) findViewById(R.id.tv_cost_details);
        payAndFeedbackLayout = (LinearLayout) findViewById(R.id.ll_pay_and_feedback);
        goToPayButton = (Button) findViewById(R.id.btn_go_to_pay);
        feedbackNotPayButton = (Button) findViewById(R.id.btn_feedback_not_pay);
    }

    @Override
    public boolean isBindEventBus() {
        // Returning true makes onEventBusListener receive bus messages.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view must exist before init, since init obtains aMap from it.
        initMapView(savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onEventBusListener(EventMessage<Object> event) {
        super.onEventBusListener(event);
        // Tag 21 is handled by marking the stored order with pay status 1, so the rebind below
        // shows the paid text and the single feedback button.
        if (event.getTag() == 21) {
            orderInfo.setPayStatus(1);
            // 重新绑定数据.
            bindOrderInfo(orderInfo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Requests on every resume, so returning from the cost or pay screen reloads the order and
        // rebinds the views.
        if (!StringHelper.isEmpty(orderId)) {
            presenter.requestDetail(orderId);
        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Lets the map view store its state so mapView.onCreate can restore it from the same
        // bundle after recreation.
        mapView.onSaveInstanceState(bundle);
    }

    @Override
    public void paySuccess(PaySuccess result) {

    }

    @Override
    public void showOrderInfo(final OrderInfo info) {
        // The presenter's result goes straight to bindOrderInfo; a null order produces the error
        // toast there.
        bindOrderInfo(info);
    }

    @Override
    public void payFailedByBalance() {

    }

    @Override
    public void showRideCharges(CostBean bean) {

    }

    /**
     * 绑定数据
     *
     * @param info info
     */
    private void bindOrderInfo(final OrderInfo info) {
        // A null order leaves the previously stored order, the views and the map unchanged.
        if (info == null) {
            showToast(R.string.str_data_error);
            return;
        }
        orderInfo = info;
        // The feedback item below takes the raw end time, ride minutes and cost, as the list does.
        final String endTime = DateHelper.getFormatDateSecond(info.getFinishTime(), "yyyy-MM-dd HH:mm");
        final String timeString = TimeFormatUtils.formatRideTime(info.getRideTime(),
                StringHelper.ls(R.string.account_order_minute), StringHelper.ls(R.string.account_order_hour_minute));

        bikeNoView.setText(info.getBikeNo());
        startTimeView.setText(DateHelper.getFormatDateSecond(info.getCreateTime(), "yyyy-MM-dd HH:mm"));
        endTimeView.setText(endTime);
        rideTimeView.setText(timeString);
        rideDistanceView.setText(info.getRideDistanceStr());

        // A positive amount shows the deduction label and the formatted cost; zero or less hides
        // the label, keeps its space as INVISIBLE but removes its margins, and shows the free
        // text.
        if (info.getAmount() > 0) {
            automaticDeductionView.setVisibility(View.VISIBLE);
            costTitleView.setText(StringHelper.ls(R.string.map_journeying_cost,
                    info.getAmount()));
        } else {
            automaticDeductionView.setVisibility(View.INVISIBLE);
            ViewUtils.setViewMargins(automaticDeductionView, 0, 0, 0, 0);
            costTitleView.setText(R.string.map_journeying_cost_free);
        }
        // Only pay status 1 gives the paid text in the dark colour and the lone feedback button;
        // any other value gives the unpaid text in red, hides that button and shows the
        // pay-and-feedback row.
        if (info.getPayStatus() == 1) {
            automaticDeductionView.setText(R.string.pay_status_have_done);
            automaticDeductionView.setTextColor(getResources().getColor(R.color.color_323232));
            feedbackButton.setVisibility(View.VISIBLE);
            payAndFeedbackLayout.setVisibility(View.GONE);
        } else {
            automaticDeductionView.setText(R.string.pay_status_have_not_done);
            automaticDeductionView.setTextColor(getResources().getColor(R.color.color_D0021B));
            feedbackButton.setVisibility(View.GONE);
            payAndFeedbackLayout.setVisibility(View.VISIBLE);
        }
        // A new item is built each time so the feedback screen always gets the latest order id,
        // end time, ride time and cost.
        journeyItem = new HistoryJourneyItem();
        journeyItem.setOrderId(info.getOrderId());
        journeyItem.setEndTime(info.getFinishTime());
        journeyItem.setRideTime(info.getRideTime());
        journeyItem.setRideCost(info.getAmount());
        // Both feedback buttons are enabled here, once order data has been bound.
        feedbackButton.setEnabled(true);
        feedbackNotPayButton.setEnabled(true);
        // 显示轨迹
        showTracks(info);
    }

    /**
     * 初始化地图
     *
     * @param savedInstanceState savedInstanceState
     */
    private void initMapView(Bundle savedInstanceState) {
        // Fallback camera target used unless a "lastLoc" JSON string is stored, in which case that
        // string is parsed into a LatLng and used instead.
        LatLng location = new LatLng(39.904989, 116.405285);
        String local = SPHelper.get("lastLoc", "");
        if (!StringHelper.isEmpty(local)) {
            location = BaseParamManager.jsonToObject(local, LatLng.class);
        }
        AMapOptions mapOptions = new AMapOptions();
        // Initial camera: zoom 10 with zero tilt and zero bearing; init then animates to
        // ZOOM_LEVEL.
        mapOptions.camera(new CameraPosition(location, 10f, 0, 0));
        mapView = new MapView(this, mapOptions);
        mapContainer.addView(mapView);
        // The map view receives onCreate with the saved state before init calls getMap on it.
        mapView.onCreate(savedInstanceState);
    }

    /**
     * 初始化地图设置
     */
    private void init() {
        // The null check keeps the map configuration from running a second time.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setRotateGesturesEnabled(false);
            aMap.getUiSettings().setTiltGesturesEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.animateCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL), ANIMATION_DURATION, null);
            // Sets the map's centre point to half the screen width and two fifths of the height,
            // e.g. (540, 768) on a 1080 by 1920 screen, so it sits above the vertical middle.
            aMap.setPointToCenter(DisplayUtil.getScreenWidth() / 2, DisplayUtil.getScreenHeight() * 2 / 5);
            // The map style is applied only from the permission callback; the method reference
            // returns Unit because the Kotlin callback expects that type.
            PermissionUtils.INSTANCE.request(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, null, () -> applyMapStyle(), null);
        }
    }

    /**
     * 定制地图
     *
     * @return Unit
     */
    private Unit applyMapStyle() {
        // Style data is read from the product path; setCustomMapStyle is used only when both files
        // exist, otherwise customMapStyle is called with this activity.
        File styleFile = new File(FileUtil.getLocalProductPath() + "new_version_map_style.data");
        File styleExtraFile = new File(FileUtil.getLocalProductPath() + "new_version_map_style_extra.data");

        if (!styleFile.exists() || !styleExtraFile.exists()) {
            CustomMapStyleManager.getInstance().customMapStyle(aMap, this);
        } else {
            CustomMapStyleManager.getInstance().setCustomMapStyle(aMap);
        }
        // Returning null satisfies the Kotlin Unit return type when called from Java.
        return null;
    }

    /**
     * 显示轨迹
     *
     * @param orderInfo orderInfo
     */
    private void showTracks(OrderInfo orderInfo) {
        // With no tracks the map keeps whatever overlays and camera it already had.
        if (orderInfo != null && orderInfo.getTracks() != null && orderInfo.getTracks().size() > 0) {
            drawTracks(orderInfo.getTracks());
        }
    }

    /**
     * 居中显示轨迹点
     *
     * @param points points
     */
    private void fitCameraToPoints(List<LatLng> points) {
        // Works on a copy: each point identical to the one before it is collected, then one equal
        // entry per collected point is removed, so A, A, B becomes A, B.
        List<LatLng> list = new ArrayList<>();
        if (points != null && points.size() > 0) {
            list.addAll(points);
            List<LatLng> removeList = new ArrayList<>();
            LatLng lastLatLng = null;
            for (LatLng latLng : points) {
                if (lastLatLng != null && lastLatLng.longitude == latLng.longitude && lastLatLng.latitude == latLng.latitude) {
                    removeList.add(latLng);
                }
                lastLatLng = latLng;
            }
            if (removeList.size() > 0) {
                for (LatLng latLng : removeList) {
                    list.remove(latLng);
                }
            }
        }
        // Two or more points fit a bounding box; exactly one centres on it at zoom 13; none just
        // zooms to 11.
        if (list.size() > 1) {
            // The bounds start at the first point and widen as the loop finds smaller or larger
            // coordinates.
            double miLon = list.get(0).longitude;
            double maxLon = miLon;
            double miLat = list.get(0).latitude;
            double maxLat = miLat;

            for (LatLng latLng : list) {
                if (latLng.longitude < miLon) {
                    miLon = latLng.longitude;
                }
                if (latLng.longitude > maxLon) {
                    maxLon = latLng.longitude;
                }
                if (latLng.latitude < miLat) {
                    miLat = latLng.latitude;
                }
                if (latLng.latitude > maxLat) {
                    maxLat = latLng.latitude;
                }
            }

            LatLngBounds latLngBounds = new LatLngBounds(new LatLng(miLat, miLon), new LatLng(maxLat, maxLon));
            // The box is fitted with 100 px of padding, then the view is scrolled vertically by a
            // fifth of the screen height, e.g. 384 px on a 1920-px-tall screen.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
            aMap.moveCamera(CameraUpdateFactory.scrollBy(0, DisplayUtil.getScreenHeight() / 5.0f));
        } else if (list.size() == 1) {
            aMap.moveCamera(CameraUpdateFactory.newLatLng(list.get(0)));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        } else {
            aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
        }
    }

    /**
     * 绘制轨迹
     */
    private void drawTracks(List<OrderInfo.Track> tracks) {
        // 轨迹点，原始数据为[经度, 纬度]
        List<LatLng> mapTracks = new ArrayList<>();
        for (OrderInfo.Track track : tracks) {
            // A null point list is treated as empty, so that track adds no points.
            List<List<Double>> list = track.getBikeLatLngList() != null ? track.getBikeLatLngList() : new ArrayList();
            for (List<Double> d : list) {
                // 这里需要过滤空点和(0,0)点
                boolean isSuspensePoint = d.size() == 0 || d.get(0) == 0 && d.get(1) == 0;
                if (!isSuspensePoint) {
                    mapTracks.add(new LatLng(d.get(1), d.get(0)));
                }
            }
        }
        // Overlays from an earlier bind are removed before the track is drawn again.
        aMap.clear();
        // The textured polyline, 25 wide, is added even when no points survived the filter.
        PolylineOptions polylineOptions = new PolylineOptions()
                .addAll(mapTracks)
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.path)).width(25);
        aMap.addPolyline(polylineOptions);
        // 起点和终点标记.
        if (mapTracks.size() > 0) {
            // Both markers are scaled to a 40 dp square, converted to pixels for the current
            // screen density.
            int bitmapMinDimension = DisplayUtil.dip2px(CtxHelper.getApp(), 40);
            // The first filtered point gets the origin marker and the last gets the end marker;
            // with a single point both markers sit on it.
            LatLng latLng1 = new LatLng(mapTracks.get(0).latitude, mapTracks.get(0).longitude);
            LatLng latLng2 = new LatLng(mapTracks.get(mapTracks.size() - 1).latitude, mapTracks.get(mapTracks.size() - 1).longitude);
            //终点
            Bitmap bitmap = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), R.drawable.duringthetrip_end);
            Bitmap markerBitmap = Bitmap.createScaledBitmap(bitmap, bitmapMinDimension, bitmapMinDimension, true);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng2)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
            bitmap.recycle();
            markerBitmap.recycle();
            aMap.addMarker(markerOptions);

            //起点
            bitmap = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), R.drawable.duringthetrip_origin);
            markerBitmap = Bitmap.createScaledBitmap(bitmap, bitmapMinDimension, bitmapMinDimension, true);
            markerOptions = new MarkerOptions()
                    .position(latLng1)
                    .icon(BitmapDescriptorFactory.fromBitmap(markerBitmap));
            bitmap.recycle();
            markerBitmap.recycle();
            aMap.addMarker(markerOptions);
            // The camera is fitted only when there is at least one point, after both markers have
            // been added.
            fitCameraToPoints(mapTracks);
        }
    }
}
