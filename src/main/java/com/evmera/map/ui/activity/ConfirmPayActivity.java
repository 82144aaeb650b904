/*
 * Shows a finished ride's fare breakdown over a map of its route and lets the user confirm
 * payment. The map is built in code inside the map container and centred on the last saved
 * location or a fixed fallback. initMap then styles the map and zooms it. Order data arrives
 * either from the launch intent, via a delayed runnable, or through showOrderInfo. Both paths go
 * through bindOrderInfo, which fills the fare rows, draws the track with start and end markers,
 * fits the camera and scrolls to the order panel. Each activity lifecycle callback is forwarded to
 * the map view, and the static access methods give outside helper classes the private state they
 * need.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.trace.TraceOverlay;
import com.evmera.account.bean.OrderInfo;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.FileUtil;
import com.evmera.base.util.FontStyleUtil;
import com.evmera.base.util.SensorEventHelper;
import com.evmera.base.view.PartClickableTextView;
import com.evmera.map.R;
import com.evmera.map.bean.OrderList;
import com.evmera.map.bean.PaySuccess;
import com.evmera.map.mvp.presenter.OrderDetailsPresenter;
import com.evmera.map.mvp.view.IOrderDetailsView;
import com.evmera.util.CtxHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.greenrobot.eventbus.EventBus;

import unnamed.SecurityPartClickListener;
import unnamed.DelayedOrderInfoRunnable;
import unnamed.ScrollToOrderInfoRunnable;
import unnamed.ConfirmPayClickListener;

public class ConfirmPayActivity extends BaseActivity implements IOrderDetailsView {

    public static final String LOCATION_MARKER_FLAG = "mylocation";
    private final static String EXTRA_ORDER_BEAN_KEY = "extra_order_bean";
    /**
     * Fallback key that initBundleExtras reads only when no OrderInfo came with the intent; start
     * never sets it.
     */
    private final static String EXTRA_ORDER_ID_KEY = "EXTRA_ORDER_ID";
    /**
     * Key under which start stores the serialized OrderInfo.
     */
    private final static String EXTRA_ORDER_INFO_KEY = "EXTRA_ORDER_INFO";
    private static final int MASK_COLOR = Color.argb(0x33, 0x87, 0xAE, 0xF0);
    private static final int OVERLAY_COLOR = Color.argb(0x33, 0x87, 0xAE, 0xF0);
    /**
     * Time of the previous back press; onBackPressed compares it against the current press to
     * decide between warning and exiting.
     */
    protected Date lastBackPressedTime;
    protected FrameLayout mFlMap;
    protected RelativeLayout mRlToolbar;
    protected ImageView mIvHelp;
    public LinearLayout mLlOrderInfo;
    public ScrollView mScrollView;
    protected PartClickableTextView mPctvAmount;
    protected TextView mTvReductionExemption;
    public LinearLayout mLlShowDetails;
    //Details
    public LinearLayout mLlDetails;
    protected TextView mTvTime;
    protected TextView mTvDistance;
    protected RelativeLayout mRlFreeRading;
    protected TextView mTvFreeRadingTime;
    protected RelativeLayout mRlMonthCardInfo;
    protected TextView mTvMonthCardCouponTime;
    protected RelativeLayout mRlCouponInfo;
    protected TextView mTvCouponAmount;
    protected RelativeLayout mRlDispatchInfo;
    protected TextView mTvDispatchAmount;

    protected Button mBtnConfirmPay;
    protected PartClickableTextView mTvSecurityAssurance;
    private MapView mapView;
    private AMap aMap;
    /**
     * Reassigned for every track in drawTrackLines, so after drawing it holds only the last
     * track's filtered points.
     */
    private List<LatLng> routePoints;
    private OrderList.OrdersBean ordersBean;
    private String orderId;
    private OrderInfo orderInfo;
    private OrderDetailsPresenter orderDetailsPresenter;
    private SensorEventHelper sensorHelper;
    /**
     * Zoom level the map animates to once after creation, replacing the zoom of 10 set in
     * initMapView.
     */
    private final int defaultZoom = 15;
    private Bundle savedBundle;
    /**
     * Duration in milliseconds of the initial zoom animation.
     */
    private final int animationDuration = 500;
    private ConcurrentMap<Integer, TraceOverlay> traceOverlays = new ConcurrentHashMap<Integer, TraceOverlay>();

    /* Accessors used by the helper classes in the unnamed package */
    public static OrderInfo accessOrderInfo(ConfirmPayActivity activity) {
        // Returns the field directly, so it is null when the screen was opened without an
        // OrderInfo extra.
        return activity.orderInfo;
    }

    public static void accessBindOrderInfo(ConfirmPayActivity activity, OrderInfo orderInfo) {
        // Takes the same binding path as showOrderInfo. It touches views and the map, so callers
        // must be on the UI thread.
        activity.bindOrderInfo(orderInfo);
    }

    public static String accessOrderId(ConfirmPayActivity activity) {
        // Holds either the id taken from the OrderInfo extra or the plain id string extra,
        // depending on how initBundleExtras found the bundle.
        return activity.orderId;
    }

    public static OrderDetailsPresenter accessPresenter(ConfirmPayActivity activity) {
        // Gives helpers the same presenter instance that initPresenter registered.
        return activity.orderDetailsPresenter;
    }

    public static void accessScrollToOrderInfo(ConfirmPayActivity activity) {
        activity.scrollToOrderInfo();
    }

    public static void start(Activity activity, OrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        // The whole OrderInfo travels in the intent, so initBundleExtras takes orderId from it
        // rather than from the id extra.
        bundle.putSerializable(EXTRA_ORDER_INFO_KEY, orderInfo);

        activity.startActivity(new Intent(activity, ConfirmPayActivity.class)
                .putExtras(bundle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        savedBundle = savedInstanceState;
        super.onCreate(savedInstanceState);
        // initMapView must run before initMap, because initMap reads mapView.getMap(). mFlMap is
        // assigned only in initView, so the map can be built only after that has happened.
        initMapView(savedInstanceState);
        initMap();
    }

    /**
     * Runs the map setup once, while aMap is still null. The sensor helper, however, is created
     * and registered on every call, and onDestroy unregisters it.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            File file = new File(FileUtil.getLocalProductPath() + "style_json.json");
            if (!file.exists()) {//从res copy到sdcard
                // The copy happens only when the style file is missing, so an existing file is
                // reused as is.
                InputStream inputStream = getResources().openRawResource(R.raw.map_style);
                //写copy
                FileUtil.writeFile(FileUtil.getLocalProductPath() + "style_json.json", inputStream);
            }
            // The style path is applied the same way whether the file was just written or already
            // existed.
            aMap.setCustomMapStylePath(FileUtil.getLocalProductPath() + "style_json.json");
            aMap.setMapCustomEnable(true);
            aMap.getUiSettings().setMyLocationButtonEnabled(false);
            aMap.getUiSettings().setZoomControlsEnabled(false);
            aMap.animateCamera(CameraUpdateFactory.zoomTo(defaultZoom), animationDuration, null);
        }
        sensorHelper = new SensorEventHelper();
        if (sensorHelper != null) {
            sensorHelper.registerSensorListener();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view has no lifecycle of its own; this callback and the pause, save and destroy
        // callbacks each forward to it.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The sensor listener registered in initMap is released here, after the map is destroyed.
        mapView.onDestroy();
        if (sensorHelper != null) {
            sensorHelper.unRegisterSensorListener();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_pay;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    protected void initPresenter(List<BasePresenter<? extends IBaseView>> presenterList) {
        // Also kept in a field, so the helper classes can reach it through accessPresenter.
        orderDetailsPresenter = new OrderDetailsPresenter(this);
        presenterList.add(orderDetailsPresenter);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // If the OrderInfo extra is missing, orderId falls back to the id string extra, which
        // getString returns as null when it is absent too.
        orderInfo = (OrderInfo) bundle.getSerializable(EXTRA_ORDER_INFO_KEY);
        if (orderInfo == null) {
            orderId = bundle.getString(EXTRA_ORDER_ID_KEY);
        } else {
            orderId = orderInfo.getOrderId();
        }
    }

    @Override
    protected void initView() {
        mFlMap = findViewById(R.id.fl_map);
        mRlToolbar = findViewById(R.id.rl_toolbar);
        mIvHelp = findViewById(R.id.iv_help);

        mLlOrderInfo = findViewById(R.id.ll_order_info);
        mScrollView = findViewById(R.id.scrollview);
        mPctvAmount = findViewById(R.id.pctv_amount);
        mTvReductionExemption = findViewById(R.id.tv_reduction_exemption);
        mLlShowDetails = findViewById(R.id.ll_show_details);
        //Details
        mLlDetails = findViewById(R.id.ll_details);
        mTvTime = findViewById(R.id.tv_time);
        mTvDistance = findViewById(R.id.tv_distance);
        mRlFreeRading = findViewById(R.id.rl_free_rading);
        mTvFreeRadingTime = findViewById(R.id.tv_free_rading_time);
        mRlMonthCardInfo = findViewById(R.id.rl_month_card_info);
        mTvMonthCardCouponTime = findViewById(R.id.tv_month_card_coupon_time);
        mRlCouponInfo = findViewById(R.id.rl_coupon_info);
        mTvCouponAmount = findViewById(R.id.tv_coupon_amount);
        mRlDispatchInfo = findViewById(R.id.rl_dispatch_info);
        mTvDispatchAmount = findViewById(R.id.tv_dispatch_amount);

        mBtnConfirmPay = findViewById(R.id.btn_confirm_pay);
        mTvSecurityAssurance = findViewById(R.id.tv_security_assurance);

        // Applies the custom font style to the amount text view.
        FontStyleUtil.setFontStyle(mPctvAmount);
    }

    /*
    * 初始化地图
    * */
    private void initMapView(Bundle savedInstanceState) {
        // Fallback centre used only when nothing has been stored under "lastLoc".
        LatLng defaultMapCenter = new LatLng(39.904989, 116.405285);
        LatLng mapCenter = defaultMapCenter;
        // A non-empty "lastLoc" value is parsed as JSON into a LatLng; an empty value keeps the
        // fallback centre.
        if (!StringHelper.isEmpty(SPHelper.get("lastLoc", ""))) {
            mapCenter = BaseParamManager.jsonToObject(SPHelper.get("lastLoc", ""), LatLng.class);
        }
        AMapOptions options = new AMapOptions();
        // Starts at zoom 10 with no tilt and no bearing; initMap then animates to defaultZoom.
        options.camera(new CameraPosition(mapCenter, 10, 0, 0));
        // The map view is created in code rather than in the layout, so this starting camera can
        // be passed through AMapOptions.
        mapView = new MapView(this, options);
        mFlMap.addView(mapView);
        // The map view must receive onCreate with the saved state before getMap is used in
        // initMap.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initListener() {
        // The confirm button, the details toggle and the help icon share one listener. It is a
        // field initialised when the activity is constructed, so it is already set here.
        mBtnConfirmPay.setOnClickListener(clickListener);
        mLlShowDetails.setOnClickListener(clickListener);
        mIvHelp.setOnClickListener(clickListener);
        mTvSecurityAssurance.setOnPartTextClickListener(new SecurityPartClickListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Zero placeholders shown until real order data is bound.
        mTvTime.setText(String.format(StringHelper.ls(R.string.map_num_minutes), 0L));
        mTvDistance.setText(String.format(StringHelper.ls(R.string.map_num_distance), "0"));
        mPctvAmount.setTextContent(String.format(StringHelper.ls(R.string.app_float2_text), 0f));
        // Only an intent-supplied OrderInfo is bound here, after a 500 ms delay on the main
        // thread's handler. Without it, the placeholders stay until showOrderInfo is called.
        if (orderInfo != null) {
            new Handler().postDelayed(new DelayedOrderInfoRunnable(this), 500);
        }
    }

    private void bindOrderInfo(OrderInfo orderInfo) {
        // Each optional row is shown only when its amount is above zero and is explicitly hidden
        // otherwise. Rebinding with new data therefore never leaves an old row visible.
        mTvTime.setText(String.format(StringHelper.ls(R.string.map_num_minutes), orderInfo.getRideTime()));
        mTvDistance.setText(orderInfo.getRideDistanceStr());
        mPctvAmount.setTextContent(String.format(StringHelper.ls(R.string.app_float2_text),
                orderInfo.getAmount()));
        // For example, an outside amount of 0 hides the dispatch row, while 3.5 shows it with the
        // formatted string from getOutsideAmountStr.
        if (orderInfo.getOutsideAmount() > 0) {
            mRlDispatchInfo.setVisibility(View.VISIBLE);
            mTvDispatchAmount.setText(String.format(StringHelper.ls(R.string.app_str_yuan),
                    orderInfo.getOutsideAmountStr()));
        } else {
            mRlDispatchInfo.setVisibility(View.GONE);
        }
        if (orderInfo.getFreeAmount() > 0) {
            mRlFreeRading.setVisibility(View.VISIBLE);
            mTvFreeRadingTime.setText(String.format(StringHelper.ls(R.string.app_str_yuan),
                    orderInfo.getFreeAmountStr()));
        } else {
            mRlFreeRading.setVisibility(View.GONE);
        }
        if (orderInfo.getCouponAmount() > 0) {
            mRlCouponInfo.setVisibility(View.VISIBLE);
            mTvCouponAmount.setText(String.format(StringHelper.ls(R.string.app_str_yuan),
                    orderInfo.getCouponAmount()));
        } else {
            mRlCouponInfo.setVisibility(View.GONE);
        }
        if (orderInfo.getMonthCardAmount() > 0) {
            mRlMonthCardInfo.setVisibility(View.VISIBLE);
            mTvMonthCardCouponTime.setText(String.format(StringHelper.ls(R.string.app_str_yuan),
                    orderInfo.getMonthCardAmountStr()));
        } else {
            mRlMonthCardInfo.setVisibility(View.GONE);
        }
        // The reduction banner appears only for a positive total deduction and shows that total in
        // its text.
        if (orderInfo.getTotalDeductionAmount() > 0) {
            mTvReductionExemption.setVisibility(View.VISIBLE);
            mTvReductionExemption.setText(String.format(StringHelper.ls(R.string.map_journeying_reduction_exemption),
                    orderInfo.getTotalDeductionAmount()));
        } else {
            mTvReductionExemption.setVisibility(View.GONE);
        }

        // Drawing and scrolling come after the text binding, so the panel is filled before it is
        // scrolled into view.
        drawOrderTrack(orderInfo);
        scrollToOrderInfo();
    }

    private void drawOrderTrack(final OrderInfo orderInfo) {
        // Null or empty track lists draw nothing and leave the camera as it was.
        if (orderInfo != null && orderInfo.getTracks() != null && orderInfo.getTracks().size() > 0) {
            drawTrackLines(orderInfo.getTracks());
        }
    }

    /**
     * Joins every track, in order, into one list and draws it as a single polyline, so the end of
     * one track connects straight to the start of the next.
     */
    private void drawTrackLines(List<OrderInfo.Track> trackList) {

        // 记录所有的轨迹线点
        List<LatLng> mapList = new ArrayList<LatLng>();
        for (OrderInfo.Track track : trackList) {
            routePoints = new ArrayList<LatLng>();
            // A track with a null coordinate list is treated as having no points.
            List<List<Double>> lists = track.getBikeLatLngList() != null ? track.getBikeLatLngList() : new ArrayList<List<Double>>();
            for (List<Double> point : lists) {
                // Each point is a [longitude, latitude] pair. Empty pairs and the pair (0, 0) are
                // skipped; for example, [0.0, 0.0] is dropped.
                boolean unUseful = point.size() == 0 || (point.get(0) == 0 && point.get(1) == 0);
                if (unUseful) {
                    continue;
                }
                // Index 1 becomes latitude and index 0 becomes longitude, so [x, y] becomes
                // LatLng(y, x).
                LatLng lng = new LatLng(point.get(1), point.get(0));
                routePoints.add(lng);
            }
            mapList.addAll(routePoints);
        }

        // The polyline is added even when every point was filtered out; markers and camera fitting
        // happen only when points remain.
        aMap.addPolyline(new PolylineOptions().
                addAll(mapList).
                setCustomTexture(BitmapDescriptorFactory.fromResource(R.drawable.route_line_icon)).// 纹理图片
                width(12));
        // 绘制起点和终点
        if (mapList.size() > 0) {
            // Start is the first kept point of the first track, and end is the last kept point of
            // the last track.
            LatLng start = new LatLng(mapList.get(0).latitude, mapList.get(0).longitude);
            LatLng end = new LatLng(mapList.get(mapList.size() - 1).latitude, mapList.get(mapList.size() - 1).longitude);
            // Marker 绘制
            Bitmap bitmap = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), R.drawable.duringthetrip_end);
            // Marker icons are scaled to a 40 dp square converted to pixels, so their size stays
            // the same across screen densities.
            bitmap = Bitmap.createScaledBitmap(bitmap, DisplayUtil.dip2px(CtxHelper.getApp(), 40), DisplayUtil.dip2px(CtxHelper.getApp(), 40), true);
            MarkerOptions options = new MarkerOptions().
                    position(end).
                    icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            aMap.addMarker(options);

            bitmap = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(), R.drawable.duringthetrip_origin);
            bitmap = Bitmap.createScaledBitmap(bitmap, DisplayUtil.dip2px(CtxHelper.getApp(), 40), DisplayUtil.dip2px(CtxHelper.getApp(), 40), true);
            options = new MarkerOptions().
                    position(start).
                    icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            aMap.addMarker(options);

            zoomToFitRoute(mapList);
        }

    }

    private void zoomToFitRoute(List<LatLng> ps) {

        // Works on a copy, so the caller's list is not changed when repeated points are removed.
        List<LatLng> points = new ArrayList<LatLng>();
        if (ps != null && ps.size() > 0) {
            points.addAll(ps);
            List<LatLng> deletes = new ArrayList<LatLng>();
            LatLng last = null;
            // Collects every point that equals the point right before it. The removals below drop
            // one entry per repeat, so [A, A, A] shrinks to [A] and takes the single-point branch.
            for (LatLng point : ps) {
                if (last == null) {
                    last = point;
                    continue;
                }
                if (last.longitude == point.longitude && last.latitude == point.latitude) {
                    deletes.add(point);
                }
                last = point;
            }
            if (deletes.size() > 0) {
                for (LatLng delete : deletes) {
                    points.remove(delete);
                }
            }
        }
        // With two or more points, the camera fits the min/max latitude and longitude box with 100
        // px padding. It is then scrolled vertically by a fifth of the screen height, for example
        // 400 px on a 2000 px-tall screen.
        if (1 < points.size()) {
            LatLng first = points.get(0);
            double minLng = first.longitude;
            double maxLng = first.longitude;
            double minLat = first.latitude;
            double maxLat = first.latitude;
            LatLng item;
            // The loop starts again at index 0; that first point only repeats the initial min and
            // max values.
            for (int i = 0, l = points.size(); i < l; i++) {
                item = points.get(i);
                if (item.longitude < minLng) {
                    minLng = item.longitude;
                }
                if (item.longitude > maxLng) {
                    maxLng = item.longitude;
                }
                if (item.latitude < minLat) {
                    minLat = item.latitude;
                }
                if (item.latitude > maxLat) {
                    maxLat = item.latitude;
                }
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                    new LatLngBounds(new LatLng(minLat, minLng), new LatLng(maxLat, maxLng)), 100);
            aMap.moveCamera(cameraUpdate);
            aMap.moveCamera(CameraUpdateFactory.scrollBy(0, DisplayUtil.getScreenHeight() / 5));
        } else if (points.size() == 1) {
            // A single point is centred and shown at zoom 13.
            aMap.moveCamera(CameraUpdateFactory.newLatLng(points.get(0)));
            aMap.moveCamera(CameraUpdateFactory.zoomTo(13));
        } else {
            // With no points, only the zoom changes, to 11, and the centre stays where it was.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(11));
        }
    }

    @Override
    public void showOrderInfo(OrderInfo orderInfo) {
        // Uses the same binding as the delayed intent path.
        bindOrderInfo(orderInfo);
    }

    @Override
    public void paySuccess(PaySuccess paySuccess) {
        hideLoading();
        EventMessage eventMessage = new EventMessage();
        // Broadcasts a message with tag 1018 on the default EventBus so that other subscribers can
        // react to the payment.
        eventMessage.setTag(1018);
        EventBus.getDefault().post(eventMessage);
        // Passes orderInfo on, which is null when this screen was opened by id alone.
        PaySuccessActivity.start(this, orderInfo, paySuccess);
        // Finishing means the payment screen is not returned to from the success screen.
        finish();
    }

    /**
     * Handles the confirm, show-details and help clicks through one no-double-click listener bound
     * to this activity.
     */
    AbstractNoDoubleClickListener clickListener = new ConfirmPayClickListener(this);

    @Override
    public void onBackPressed() {
        // Example: a press at 0 ms shows the warning, a press at 1500 ms exits, and a press at
        // 2500 ms only resets the time and warns again. super is never called, so back never
        // simply closes this screen.
        Date curDate = new Date();
        if (lastBackPressedTime != null
                && curDate.getTime() - lastBackPressedTime.getTime() < 2000) {
            exitProgram();
        } else {
            lastBackPressedTime = curDate;
            showToast(R.string.app_exit_warning);
        }
    }

    /*滚动到目的地*/
    private void scrollToOrderInfo() {
        // Posting to the panel's view queues the scroll on the UI thread, after the view changes
        // just made by bindOrderInfo.
        mLlOrderInfo.post(new ScrollToOrderInfoRunnable(this));
    }
}
