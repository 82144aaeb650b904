/*
 * Runs the unlock-confirmation screen for one bike: it reads an UnLockBean from the intent, shows
 * a map with the bike's marker and nearby parking fences, and walks the user from a balance or
 * availability check to an unlock request. The unlock decision runs through startUnlockFlow, then
 * checkBeforeUnlock for optional face verification, then checkPayBeforeUnlock, which unlocks
 * directly, offers a password-free payment sheet or shows a recharge dialog. Presenter callbacks,
 * activity results and event-bus messages feed back into that chain, using shared flags such as
 * enoughBalance, beforeOrderConfig and the WeChat sign state. initData depends on initView and
 * initPresenter having run first, because initMap adds to mapContainer and init calls
 * parkingAreaPresenter.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.welbetia.library.KLog;
import com.evmera.account.bean.BeforeOrderConfig;
import com.evmera.account.bean.CheckOperationArea;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.bean.ValidateBikeNoResult;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.controller.ble.BlueController;
import com.evmera.account.controller.ble.BluetoothResponseType;
import com.evmera.account.controller.ble.LockResultBean;
import com.evmera.account.controller.ble.EvmeraBleManager;
import com.evmera.account.mvp.presenter.AgreementPayPresenter;
import com.evmera.account.mvp.presenter.BeforeOrderConfigPresenter;
import com.evmera.account.mvp.presenter.ChargePresenter;
import com.evmera.account.mvp.presenter.CheckBicycleCodePresenter;
import com.evmera.account.mvp.presenter.CityAttributePresenter;
import com.evmera.account.mvp.view.IAgreementPayView;
import com.evmera.account.mvp.view.IBeforeOrderConfigView;
import com.evmera.account.mvp.view.IChargeView;
import com.evmera.account.mvp.view.ICheckBicycleCodeView;
import com.evmera.account.mvp.view.ICityAttributeView;
import com.evmera.account.ui.activity.RechargeActivity;
import com.evmera.account.unitly.FaceIDVerify.FaceVerifyManager;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.CustomMapStyleManager;
import com.evmera.base.controller.UMengManager;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.DisplayUtil;
import com.evmera.base.util.FileUtil;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.util.PermissionRequestPopupHelper;
import com.evmera.base.util.PermissionUtils;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.map.R;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.BluetoothKeyInfo;
import com.evmera.map.bean.CityProtocol;
import com.evmera.map.bean.PopupInfo;
import com.evmera.map.bean.UnLockBean;
import com.evmera.map.bean.WechatPayCent;
import com.evmera.map.mq.MQManager;
import com.evmera.map.mvp.presenter.CityProtocolPresenter;
import com.evmera.map.mvp.presenter.ParkingAreaPresenter;
import com.evmera.map.mvp.presenter.PopupPresenter;
import com.evmera.map.mvp.presenter.UnLockConfirmPresenter;
import com.evmera.map.mvp.view.ICityProtocolAgreeView;
import com.evmera.map.mvp.view.ICityProtocolView;
import com.evmera.map.mvp.view.IParkingAreaView;
import com.evmera.map.mvp.view.IPopupCloseView;
import com.evmera.map.mvp.view.IPopupView;
import com.evmera.map.mvp.view.IUnlockConfirmView;
import com.evmera.map.ui.fragment.CityProtocolFragment;
import com.evmera.map.ui.fragment.JourneyingPriceFragment;
import com.evmera.map.ui.fragment.LoadingDialogFragment;
import com.evmera.map.ui.fragment.PopupFragment;
import com.evmera.map.ui.widget.UnlockAvoidPasswordPopupSheetView;
import com.evmera.map.ui.widget.UnlockConfirmPopupSheetView;
import com.evmera.map.ui.widget.UnlockWechatPayCentPopupSheetFragment;
import com.evmera.map.utils.CommonUtils;
import com.evmera.pay.BasePayActivity;
import com.evmera.pay.bean.PayOrder;
import com.evmera.pay.controller.AlipayManager;
import com.evmera.pay.controller.UpPayManager;
import com.evmera.pay.controller.WechatPayManager;
import com.evmera.util.CtxHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * Describe: 解锁确认页
 */
public class UnLockConfirmActivity extends BasePayActivity implements IUnlockConfirmView, ICheckBicycleCodeView, IParkingAreaView,
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerClickListener,
        UnlockConfirmPopupSheetView.IUnlockConfirmPopupPay, IChargeView, IPopupView, IAgreementPayView, IPopupCloseView,
        ICityProtocolView, ICityProtocolAgreeView, ICityAttributeView, IBeforeOrderConfigView,
        UnlockAvoidPasswordPopupSheetView.IUnlockConfirmPopupAvoidPassword,
        AlipayManager.AlipaySignDelegate,
        UnlockWechatPayCentPopupSheetFragment.IUnlockWechatPayCent {

    public static final String TAG = "UnLockConfirmActivity";
    /**
     * Tag under which JourneyingPriceFragment is added, so initPopupViews can find and reuse it
     * after recreation instead of stacking a second copy.
     */
    public static final String JOURNEYING_PRICE_TAG = "unlock_journeying_price";

    // 常量
    public static final String EXTRA_KEY_UNLOCK = "EXTRA_KEY_UNLOCK";

    /**
     * Does nothing if the caller is null or finishing. The target class is named by a string
     * literal, so renaming this activity means updating that literal too. initBundleExtras reads
     * the extra back as an UnLockBean, so callers must pass that type.
     */
    public static void actionStart(Activity activity, Serializable unLockBean, int requestCode) {
        if (null == activity || activity.isFinishing()) {
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_KEY_UNLOCK, unLockBean);

        intent.setClassName(activity, "com.evmera.map.ui.activity.UnLockConfirmActivity");
        intent.putExtras(bundle);

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the request-code overload, but starts the activity without expecting a result back.
     */
    public static void actionStart(Activity activity, Serializable unLockBean) {
        if (null == activity || activity.isFinishing()) {
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_KEY_UNLOCK, unLockBean);

        intent.setClassName(activity, "com.evmera.map.ui.activity.UnLockConfirmActivity");
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    // 成员变量
    public UnLockConfirmPresenter unLockConfirmPresenter;
    /**
     * Each presenter field is null until initPresenter builds it and registers it in the base
     * class's presenter list.
     */
    public CheckBicycleCodePresenter checkBicycleCodePresenter;
    public ParkingAreaPresenter parkingAreaPresenter;
    public ChargePresenter chargePresenter;
    public PopupPresenter popupPresenter;
    public AgreementPayPresenter agreementPayPresenter;
    public CityProtocolPresenter cityProtocolPresenter;
    public CityAttributePresenter cityAttributePresenter;
    public BeforeOrderConfigPresenter beforeOrderConfigPresenter;
    // 基础数据
    public boolean supportBlueToothUnlock;
    /**
     * When true, initData disables the unlock button and asks the server about availability, and
     * the button comes back in checkBikeNumber. When false, enoughBalance from the bean is used as
     * given.
     */
    public boolean checkBalance;
    /**
     * Scan-time coordinates passed to the availability check and the unlock call, and used once as
     * the first fence-query centre when both values are above 1.
     */
    public double latitude;
    public double longitude;
    public String bikeNo;
    /**
     * Set from the bean and later by updateBalanceState. When true, checkPayBeforeUnlock unlocks
     * without a payment sheet, and requestPopupIfNeeded may show a popup instead of unlocking.
     */
    public boolean enoughBalance;
    /**
     * When true, the back handler reopens ScanOpenActivity before finishing.
     */
    public boolean jumpFromScan;
    /**
     * When true, requestPopupIfNeeded skips the popup request and goes straight to
     * startUnlockFlow.
     */
    public boolean autoClickUnlock;
    // 成员变量
    public Marker bikeMarker;
    /**
     * City of the bike from getBikeDetailsSuccess. A value that differs from the stored bike city
     * triggers a fresh city-attribute request.
     */
    public String cityId;
    public BottomSheetLayout bottomSheet;
    public FrameLayout mapContainer;
    public RelativeLayout rechargeLayout;
    public Button agreeUnlockButton;
    public TextView surplusDistanceView;
    public RelativeLayout parkingNoticeLayout;
    public TextView parkingNoticeView;
    public TextView outsideParkingNoticeView;
    public ImageView parkingNoticeShader;
    public ViewAnimator parkingNoticeAnimator;
    /**
     * Found again or created in initPopupViews; forbid and onPaySuccess call into it, so it must
     * exist before those callbacks arrive.
     */
    public JourneyingPriceFragment journeyingPriceFragment;
    // dialog
    public LoadingDialogFragment loadingDialogFragment;
    /**
     * The three payment sheets are built in initPopupViews with this activity as their callback
     * target.
     */
    public UnlockConfirmPopupSheetView confirmPopupSheetView;
    public UnlockAvoidPasswordPopupSheetView avoidPasswordPopupSheetView;
    public UnlockWechatPayCentPopupSheetFragment wechatPayCentPopupSheet;
    /**
     * Protocol held from showCityProtocol until the user agrees or declines; both paths reset it
     * to null, so a second agree click sends nothing.
     */
    public CityProtocol cityProtocol;
    /**
     * One-shot 1.5 s delay started after a successful Alipay sign; onDestroy disposes it if it is
     * still pending.
     */
    public Disposable signDisposable;
    /**
     * Once true, checkPayBeforeUnlock unlocks without balance. Set by a status of 1 in
     * wechatPayCentData or by a successful wechatPayCentQuery.
     */
    public boolean wechatPayCentSigned;
    /**
     * True while an auth code from event 2008 is being queried. It stops onResume from refetching
     * the status, and wechatPayCentQuery clears it.
     */
    public boolean wechatPayCentAuthorized;
    /**
     * Set on every 2008 event and not cleared anywhere in this class. Once set,
     * checkPayBeforeUnlock no longer offers the WeChat sheet and falls back to the recharge
     * dialog.
     */
    public boolean wechatPayCentPending;
    /**
     * Null until a non-null config arrives. checkBeforeUnlock and requestPopupIfNeeded treat null
     * as trip-app verification being off.
     */
    public BeforeOrderConfig beforeOrderConfig;
    /**
     * Pending 1 s retry timer for the config fetch; disposed in onDestroy.
     */
    public Disposable configTimerDisposable;

    /**
     * mapView is created in initMap, and aMap and uiSettings are taken from it once in init; all
     * three are null before initData.
     */
    public MapView mapView;
    public AMap aMap;
    public UiSettings uiSettings;

    public GeocodeSearch geocodeSearch;

    /**
     * Main-looper handler created in initMap, used for the 700 ms camera and re-geocode delays;
     * onDestroy clears it.
     */
    public Handler handler;
    /**
     * Target of the last finished camera move, used by onCameraSettled and by later
     * reverse-geocode results.
     */
    public LatLng centerLatLng;
    /**
     * Anchor point of the last move that was processed. Null means the next finished move only
     * records an anchor, and event 17 resets it to null.
     */
    public LatLng lastLatLng;
    /**
     * Zoom captured on the first onCameraChange of a gesture. Zero means no gesture is being
     * tracked, and onCameraChangeFinish resets it to zero.
     */
    public double lastZoom;

    /**
     * Delayed onCameraSettled call; a new gesture cancels it if it has not run yet.
     */
    public Runnable pendingCameraRunnable = null;
    /**
     * Set once a delayed settle has run; onCameraChange only cancels a pending runnable while this
     * is false.
     */
    public boolean cameraChangeHandled = false;
    /**
     * Ensures the scan coordinates replace the camera centre for one fence query only.
     */
    public boolean initialLocationUsed = false;
    /**
     * Copied from city attributes. When true, onCameraChangeFinish and event 17 do no fence
     * re-querying.
     */
    public boolean smallCity = false;

    /**
     * Pay channel code from the last unlockConfirmPay; chargeCreateSuccess acts only when it
     * equals 7.
     */
    public int payType = 7;
    /**
     * Balance type from the last unlockConfirmPay; chooses which presenter buy call runs for
     * payType 7.
     */
    public int balancePayType = 4;
    /**
     * Counts config responses. fetchBeforeOrderConfigIfNeeded stops fetching once it exceeds 5.
     */
    public int configRetryCount = 0;

    public final PermissionRequestPopupHelper permissionPopupHelper = new PermissionRequestPopupHelper();

    /**
     * Shared click handler for the unlock button, the recharge row and the parking notice. Its
     * base class is what stops repeated taps.
     */
    public final AbstractNoDoubleClickListener noDoubleClickListener = new AbstractNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btn_agree_unlock) {
                startUnlockFlow();
            } else if (viewId == R.id.rl_to_recharge) {
                RechargeActivity.actionStart(UnLockConfirmActivity.this, false);
            } else if (viewId == R.id.rl_parking_notice) {
                // Moves the camera so the currently loaded fences fit on screen.
                parkingAreaPresenter.zoomToBounds(parkingAreaPresenter.mFenceInfoList);
            }
        }
    };

    /**
     * Acts only for bikes that support Bluetooth unlock while Bluetooth is on. Called when an
     * order is found, after a Bluetooth unlock result and in onDestroy.
     */
    public final void releaseBlueTooth() {
        if (supportBlueToothUnlock) {
            if (EvmeraBleManager.getManager().isOpenBlueTooth()) {
                BlueController.getManager().release();
            }
        }
    }


    /**
     * Uses half the view's width and height in its own pixel space. For example, a 1080×1920 map
     * gives point (540, 960), which the projection turns into a LatLng. The map must be laid out
     * first, or the point collapses to (0, 0).
     */
    private LatLng getScreenCenterLatLng() {
        Projection projection = aMap.getProjection();
        int centerX = (mapView.getRight() - mapView.getLeft()) / 2;
        int centerY = (mapView.getBottom() - mapView.getTop()) / 2;
        return projection.fromScreenLocation(new Point(centerX, centerY));
    }


    /**
     * Builds the map in code rather than from the layout, so the initial camera can come from the
     * saved "lastLoc" value. It also creates the handler and then runs init.
     */
    private void initMap(Bundle bundle) {

        // An empty saved value means no earlier location; the fixed coordinates below are used
        // instead.
        String lastLoc = SPHelper.get("lastLoc", "");
        LatLng latLng = new LatLng(30.2897920786, 120.0982475281);
        if (!StringHelper.isEmpty(lastLoc)) {
            latLng = BaseParamManager.jsonToObject(lastLoc, LatLng.class);
        }

        AMapOptions aMapOptions = new AMapOptions();
        // Camera at zoom 10 with no tilt and no bearing.
        aMapOptions.camera(new CameraPosition(latLng, 10, 0, 0));
        mapView = new MapView(this, aMapOptions);
        mapContainer.addView(mapView);

        // MapView needs its lifecycle forwarded: onCreate here, then onResume, onPause,
        // onSaveInstanceState and onDestroy in the matching callbacks below.
        mapView.onCreate(bundle);
        handler = new Handler(Looper.getMainLooper());

        init();
    }

    /**
     * Used by event 17 after a 700 ms delay, so the query uses wherever the camera ended up.
     */
    private void reverseGeocodeScreenCenter() {
        LatLng reverseGeoPoint = getScreenCenterLatLng();
        reverseGeocode(reverseGeoPoint);
    }

    /**
     * Shows the success toast and dismisses the sheet at once, without waiting for the refresh.
     * Only a successful user-info refresh reinitialises the price fragment; refresh errors are
     * ignored.
     */
    private void onPaySuccess() {
        showToast(R.string.status_pay_success);
        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber<RespResult<UserInfo>>() {

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                // Handing the subscription to the base class's addSubscribe ties it to the
                // activity's subscription handling.
                addSubscribe(d);
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onNext(@NotNull RespResult<UserInfo> response) {
                journeyingPriceFragment.initView(null);
            }

        });
        bottomSheet.dismissSheet();
    }

    /**
     * Restarts the unlock chain only after fresh user info arrives, so checkPayBeforeUnlock sees
     * the new wallet and sign state. The loading indicator is hidden on both success and error.
     * Used after Alipay signing and after WeChat signing.
     */
    private void refreshUserInfoAndUnlock() {
        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber<RespResult<UserInfo>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                hideLoading();
            }

            @Override
            public void onNext(@NotNull RespResult<UserInfo> response) {
                hideLoading();
                startUnlockFlow();
            }
        });
    }

    /**
     * 逆地理编码 通过经纬度获取地址名称。
     */
    private void reverseGeocode(LatLng latlng) {
        LatLonPoint latLonPoint = new LatLonPoint(latlng.latitude, latlng.longitude);
        // Asks for addresses within a 200 m radius of the point.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        // geocodeSearch stays null if its constructor threw in init. The query is then skipped,
        // onRegeocodeSearched never fires, and no fence query follows.
        if (geocodeSearch != null) {
            geocodeSearch.getFromLocationAsyn(query);
        }
    }


    /**
     * Sets up the geocoder, then on the first call only takes the map, applies a map style and
     * runs initMapSettings. Control visibility and the presenter's map reference are set on every
     * call.
     */
    private void init() {
        try {
            // The GeocodeSearch constructor declares AMapException; on failure only a log line is
            // written and the map setup continues.
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            KLog.e(TAG, e.getMessage() == null ? "" : e.getMessage());
        }

        if (aMap == null) {
            aMap = mapView.getMap();
            File file = new File(FileUtil.getLocalProductPath() + "new_version_map_style.data");
            File extraFile = new File(FileUtil.getLocalProductPath() + "new_version_map_style_extra.data");
            // The locally stored style is applied only when both style files exist; otherwise
            // customMapStyle receives the map and this activity.
            if (file.exists() && extraFile.exists()) {
                CustomMapStyleManager.getInstance().setCustomMapStyle(aMap);
            } else {
                CustomMapStyleManager.getInstance().customMapStyle(aMap, UnLockConfirmActivity.this);
            }
            uiSettings = aMap.getUiSettings();

            initMapSettings();
        }
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        parkingAreaPresenter.setAMap(aMap);

        // Small cities, judged by the stored bike-city attributes, get a different small parking
        // icon.
        if (CityAttributeManager.getInstance().getBikeCityAttribute() != null && CityAttributeManager.getInstance().getBikeCityAttribute().isSmallCity()) {
            parkingAreaPresenter.setSmallParkingIcon(R.drawable.ic_no_parking_small);
        } else {
            parkingAreaPresenter.setSmallParkingIcon(R.drawable.ic_parking_rule_stop);
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initMapSettings() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(Color.argb(255, 255, 0, 180));
        myLocationStyle.strokeWidth(0);
        // My-location button, rotation and tilt are turned off. The two listeners registered below
        // route camera moves to onCameraChange and onCameraChangeFinish, and marker taps to
        // onMarkerClick.
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);

        aMap.setMyLocationEnabled(false);
        aMap.setOnCameraChangeListener(this);
        aMap.setOnMarkerClickListener(this);
    }

    /**
     * Must return true for onEventBusListener to receive the messages this screen reacts to.
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public boolean isSubscribe() {
        return false;
    }

    @Override
    public void refreshUserInfo(UserInfo info, boolean isError) {

    }

    /**
     * Called many times during a move, but only the first call of a gesture, while lastZoom is 0,
     * does work. It records the start zoom and cancels a settle runnable that is still waiting, so
     * a new gesture restarts the 700 ms wait.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (lastZoom == 0) {
            lastZoom = cameraPosition.zoom;
            if (lastLatLng != null && null != pendingCameraRunnable && !cameraChangeHandled) {
                handler.removeCallbacks(pendingCameraRunnable);
                pendingCameraRunnable = null;
            }
        }
    }

    /**
     * 添加标记点
     */
    @Override
    public void addMarkerInScreenCenter() {
    }

    @Override
    public void setBikeOrParkingAreaEnable(boolean isEnable) {

    }

    @Override
    public void hasNearestBike() {

    }

    @Override
    public void nearestBikeMarker(Marker marker) {

    }

    @Override
    public void refreshCityRequestFence(String cityId) {

    }

    /**
     * 显示marker
     */
    @Override
    public void showMarkerView(boolean show) {
    }

    /**
     * 隐藏marker的动画
     */
    @Override
    public void hideMarkerLoading() {
    }

    @Override
    public void getNearestPark(Marker marker) {

    }

    @Override
    public void searchAddressQueryParkArea(boolean queryParkingArea) {

    }

    /**
     * 地图 停止滑动后回调
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Small cities skip all camera-driven fence work, including updating centerLatLng.
        if (smallCity) {
            return;
        }
        centerLatLng = new LatLng(cameraPosition.target.latitude, cameraPosition.target.longitude);
        // Stays true when zoom did not change, meaning only a pan happened and the area may need a
        // new reverse geocode.
        boolean isIgnore = true;
        if (lastZoom != cameraPosition.zoom) {
            // 缩放级别变化，重新转换围栏数据
            parkingAreaPresenter.dealWithFenceListResult(parkingAreaPresenter.mFenceInfoList);
            isIgnore = false;
        }

        // Reset so the next onCameraChange captures a new start zoom.
        lastZoom = 0;
        if (lastLatLng != null) {
            // Example: the start zoom was 15 and the move finishes at 15 after 450 m, so a settle
            // is posted after 700 ms. After 120 m the method returns early without moving the
            // anchor, so small drags add up until they reach 300 m from it. A zoom change
            // re-converts the fences and posts nothing.
            float dis = AMapUtils.calculateLineDistance(new LatLng(lastLatLng.latitude, lastLatLng.longitude), centerLatLng);
            if (dis < 300) {
                return;
            }
            if (isIgnore) {
                cameraChangeHandled = false;
                pendingCameraRunnable = () -> onCameraSettled();
                handler.postDelayed(pendingCameraRunnable, 700);
            }
        }

        lastLatLng = centerLatLng;
    }

    /**
     * 逆向地理编码信息回调方法
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Builds the query centre and small-city flag, then asks for parking zones around that
        // point. The address from the geocode result goes along with the query.
        String address = CommonUtils.createAddressFromRegeocode(regeocodeResult, rCode);
        KLog.d("intercept", "register_onRegeocodeSearched - mAddress = " + address);
        int isSmallCity = 0;
        if (CityAttributeManager.getInstance().getBikeCityAttribute() != null) {
            isSmallCity = CityAttributeManager.getInstance().getBikeCityAttribute().isSmallCity() ? 1 : 0;
        }

        LatLng searchLocation = this.centerLatLng;
        // Coordinates of 1 or less count as unset. The first result, when the scan coordinates are
        // set, uses them in place of the camera centre, and later results always use the centre.
        if (!initialLocationUsed && latitude > 1 && longitude > 1) {
            initialLocationUsed = true;
            searchLocation = new LatLng(latitude, longitude);
        }
        parkingAreaPresenter.queryParkingZones(searchLocation, address, cityId, 0.5, isSmallCity, false);

    }

    /**
     * Returning true marks the tap as consumed, so the map does not run its default marker-click
     * behaviour.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return true;
    }

    /**
     * 地址转坐标回调
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocode, int rCode) {
    }

    @Override
    public void initListener() {
        agreeUnlockButton.setOnClickListener(noDoubleClickListener);
        rechargeLayout.setOnClickListener(noDoubleClickListener);
        parkingNoticeLayout.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // initMap comes first because parkingAreaPresenter needs the map before getBikeDetails
        // queries fences. initPopupViews comes before the bike request so journeyingPriceFragment
        // exists for forbid.
        initMap(savedInstanceState);
        UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.activity_unlock_confirm);
        initPopupViews();
        cityAttribute(CityAttributeManager.getInstance().getBikeCityAttribute());
        // Hidden again in getBikeDetailsSuccess's same-city branch or in fetchFailed.
        showLoading(R.string.account_loading_load);
        unLockConfirmPresenter.getBikeDetails(bikeNo);

        // 初始化蓝牙
        if (supportBlueToothUnlock) {
            // Bluetooth is prepared without auto-connect for bikes that support Bluetooth unlock.
            EvmeraBleManager.getManager().initBluetooth();
            EvmeraBleManager.getManager().setAutoConnect(false);
        }

        if (checkBalance) {
            agreeUnlockButton.setEnabled(false);
            checkBicycleCodePresenter.checkBicycleIsAvailable(bikeNo, latitude, longitude, false);
        } else {
            updateRechargeVisibility(enoughBalance);
        }
        // The config and the city protocol are fetched in parallel. The protocol callback leads,
        // through requestPopupIfNeeded, to either a popup or the unlock flow.
        fetchBeforeOrderConfigIfNeeded();
        cityProtocolPresenter.fetchCityProtocol(CityAttributeManager.getInstance().getBikeCityId());


        // Android 12 (API 31) and later need runtime Bluetooth scan and connect permissions, which
        // matches requestBluetoothPermission's API annotation.
        if (Build.VERSION_CODES.S <= Build.VERSION.SDK_INT) {
            requestBluetoothPermission();
        }

        // Registered with this activity as owner, so it is removed with it. Back always finishes,
        // and first reopens the scanner when the screen came from scanning.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (jumpFromScan) {
                    ScanOpenActivity.actionStart(UnLockConfirmActivity.this, latitude, longitude);
                }
                finish();
            }
        });
    }

    @Override
    public void initBundleExtras(Bundle extras) {
        UnLockBean unLockBean = null;
        // API 33 added the typed getSerializable; older versions need the unchecked cast.
        if (Build.VERSION.SDK_INT >= 33) {
            unLockBean = extras.getSerializable(EXTRA_KEY_UNLOCK, UnLockBean.class);
        } else {
            unLockBean = (UnLockBean) extras.getSerializable(EXTRA_KEY_UNLOCK);
        }
        // A missing bean only shows a toast. The fields keep their defaults (null bikeNo, zero
        // coordinates) and setup continues.
        if (unLockBean == null) {
            showToast(R.string.str_data_error);
            return;
        }
        supportBlueToothUnlock = unLockBean.isSupportBlueToothUnlock();
        enoughBalance = unLockBean.isEnoughBalance();
        checkBalance = unLockBean.isCheckBalance();
        latitude = unLockBean.getLatitude();
        longitude = unLockBean.getLongitude();
        bikeNo = unLockBean.getBikeNo();
        jumpFromScan = unLockBean.isJumpFromScan();
        autoClickUnlock = unLockBean.isAutoClickUnlock();
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenters) {
        // Every presenter receives this activity as its view, so their results come back through
        // the interface methods below.
        unLockConfirmPresenter = new UnLockConfirmPresenter(this);
        checkBicycleCodePresenter = new CheckBicycleCodePresenter(this);
        parkingAreaPresenter = new ParkingAreaPresenter(this);
        chargePresenter = new ChargePresenter(this);
        popupPresenter = new PopupPresenter(this);
        agreementPayPresenter = new AgreementPayPresenter(this);
        cityProtocolPresenter = new CityProtocolPresenter(this);
        cityAttributePresenter = new CityAttributePresenter(this);
        beforeOrderConfigPresenter = new BeforeOrderConfigPresenter(this);
        mPresenters.add(unLockConfirmPresenter);
        mPresenters.add(checkBicycleCodePresenter);
        mPresenters.add(parkingAreaPresenter);
        mPresenters.add(chargePresenter);
        mPresenters.add(popupPresenter);
        mPresenters.add(agreementPayPresenter);
        mPresenters.add(cityProtocolPresenter);
        mPresenters.add(cityAttributePresenter);
        mPresenters.add(beforeOrderConfigPresenter);
    }

    @Override
    public void initView() {
        // The views are looked up here, so initView must run before initListener and initData use
        // them.
        bottomSheet = (BottomSheetLayout) findViewById(R.id.bottomsheet_unlock_confirm);
        mapContainer = (FrameLayout) findViewById(R.id.fl_map);
        rechargeLayout = (RelativeLayout) findViewById(R.id.rl_to_recharge);
        agreeUnlockButton = (Button) findViewById(R.id.btn_agree_unlock);
        surplusDistanceView = (TextView) findViewById(R.id.tv_surplus_distance);
        parkingNoticeLayout = (RelativeLayout) findViewById(R.id.rl_parking_notice);
        parkingNoticeView = (TextView) findViewById(R.id.tv_parking_notice);
        outsideParkingNoticeView = (TextView) findViewById(R.id.tv_outside_parking_notice);
        parkingNoticeShader = (ImageView) findViewById(R.id.iv_parking_notice_shader);
        parkingNoticeAnimator = (ViewAnimator) findViewById(R.id.va_parking_notice_animation);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_unlock_confirm;
    }

    @Override
    public void getBikeDetailsSuccess(Bike bike) {
        // A null bike does nothing here.
        if (bike != null) {
            // 显示车辆信息
            LatLng bikeLatLng = new LatLng(bike.getLatitude(), bike.getLongitude());
            loadBikeIcon(bikeLatLng, bike.getBikeLogo());

            cityId = bike.getCityId();
            // When the bike's city differs from the stored bike city, the attributes for the new
            // city are requested and loading is not hidden in this branch. Otherwise fences load
            // for the stored city and loading ends here.
            if (!StringHelper.isEmpty(cityId)
                    && !cityId.equals(CityAttributeManager.getInstance().getBikeCityId())) {
                cityAttributePresenter.cityAttribute(cityId, "", false);
                parkingAreaPresenter.queryFenceList(cityId, true);
            } else {
                parkingAreaPresenter.queryFenceList(CityAttributeManager.getInstance().getBikeCityId(), true);
                hideLoading();
            }
            surplusDistanceView.setText(bike.getEnduranceMileStr());
        }
    }

    /**
     * An empty logo becomes null, which makes Glide fail the load and fall back to the bundled
     * icon. The application context keeps the request from being tied to this activity's
     * lifecycle.
     */
    public final void loadBikeIcon(final LatLng bikeLatLng, String bikeLogo) {
        String url = bikeLogo == null || bikeLogo.isEmpty() ? null : bikeLogo;
        Glide.with(CtxHelper.getApp()).asBitmap().load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        addBikeMarker(bikeLatLng, resource, false);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        Bitmap resource = BitmapFactory.decodeResource(CtxHelper.getApp().getResources(),
                                R.drawable.homepage_evmera_icon);
                        addBikeMarker(bikeLatLng, resource, true);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * Removes any previous marker so that only one bike marker exists. The icon is scaled to a 40
     * dp square, for example 120 px at density 3. The marker then grows from scale 0 to 1 over 300
     * ms.
     */
    public final void addBikeMarker(LatLng bikeLatLng, Bitmap bitmap, boolean isLocalResource) {
        if (null != bikeMarker) {
            bikeMarker.remove();
        }
        int size = DisplayUtil.dip2px(CtxHelper.getApp(), 40);
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, size, size, true);

        final MarkerOptions markerOptions = new MarkerOptions()
                .position(bikeLatLng)
                .zIndex(100)
                .icon(BitmapDescriptorFactory.fromBitmap(resizedBitmap));
        // The high zIndex keeps the bike drawn over lower-ordered map overlays.
        bikeMarker = aMap.addMarker(markerOptions);
        Animation animation = new ScaleAnimation(0, 1, 0, 1);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);
        animation.setDuration(300);
        bikeMarker.setAnimation(animation);
        bikeMarker.startAnimation();

        // Only bitmaps decoded here are recycled; the Glide-delivered bitmap is owned by Glide and
        // is left alone.
        if (isLocalResource) {
            bitmap.recycle();
            resizedBitmap.recycle();
        }
    }

    /**
     * 解锁结果回调
     */
    @Override
    public void actionResult(String msg, boolean isSuccess) {
        updateBalanceState(false);
    }

    @Override
    public void unlockConfirmPay(int url, double total_fee, int balanceType, @NotNull String payPassword) {
        // url is the pay channel code. Channel 6 needs WeChat installed and sets the base class's
        // isPay; channel 9 needs UpPayManager to report an install. The order result arrives in
        // chargeCreateSuccess or chargeCreateFailed.
        payType = url;
        balancePayType = balanceType;
        if (url == 6) {
            if (!WechatPayManager.getInstance().getApi().isWXAppInstalled()) {
                showToast(com.evmera.account.R.string.pay_not_install_wx);
                return;
            }
            isPay = true;
        }
        if (payType == 9 && !UpPayManager.getInstance().hasInstalled(this)) {
            showToast(com.evmera.account.R.string.pay_not_install_up_pay);
            return;
        }
        showLoading(com.evmera.account.R.string.account_loading_create_order);
        chargePresenter.chargeCreate(total_fee, balanceType, url, payPassword, CityAttributeManager.getInstance().getBikeCityId());
    }

    @Override
    public void buyWithBalanceResult(boolean isOK) {
        if (isOK) {
            onPaySuccess();
        } else {
            showToast(com.evmera.account.R.string.status_pay_failure);
        }
    }

    /**
     * Clears isPay set for channel 6, since no payment is now in flight.
     */
    @Override
    public void chargeCreateFailed(String msg) {
        isPay = false;
        hideLoading();
        showToast(msg);
    }

    @Override
    public void agreeCityProtocol() {
        // The unlock chain continues before the agreement is sent; clearing cityProtocol
        // afterwards stops a repeat click from sending it again.
        requestPopupIfNeeded();
        if (null != cityProtocol && null != cityProtocol.getProvision()) {
            cityProtocolPresenter.agreeCityProtocol(CityAttributeManager.getInstance().getBikeCityId(),
                    String.valueOf(cityProtocol.getProvision().getId()));
            cityProtocol = null;
        }

    }

    @Override
    public void doNotAgree() {
        IntentUtils.startHome(this);
        cityProtocol = null;
    }

    @Override
    public void chargeCreateSuccess(PayOrder payOrder) {
        hideLoading();

        // Only payType 7 is handled here. Balance types 4, 7, 9 and 10 each go to their own
        // presenter purchase call, and any other balance type does nothing.
        if (payType == 7) {
            if (balancePayType == 4) {
                agreementPayPresenter.buyWithBalance(payOrder.getOrderId());
            } else if (balancePayType == 7) {
                agreementPayPresenter.rideCouponBuyWithBalance(payOrder.getOrderId());
            } else if (balancePayType == 9) {
                agreementPayPresenter.ridingAmountCardBuyWithBalance(payOrder.getOrderId());
            } else if (balancePayType == 10) {
                agreementPayPresenter.cyclingCardBuyWithBalance(payOrder.getOrderId());
            }
        }

    }

    @Override
    public void checkOrderGoing(OrderInfo orderInfo) {
        KLog.d("checkOrderGoing", "orderId = " + orderInfo.getOrderId());
        // Skips if an earlier path already stored SP_UNLOCK, or if the order id is empty, which
        // means there is no ride.
        if (SPHelper.getBoolean("SP_UNLOCK", false) || !StringHelper.isNotEmpty(orderInfo.getOrderId())) {
            return;
        }

        releaseBlueTooth();

        // Only acts while the unlock loading dialog exists. The stored SP_CHECK_ORDER_ONGOING flag
        // makes event 1011 return early, so the dialog is not stopped twice.
        if (loadingDialogFragment != null) {
            SPHelper.saveBoolean("SP_CHECK_ORDER_ONGOING", true);
            SPHelper.saveBoolean("SP_UNLOCK", true);
            loadingDialogFragment.stop(true, orderInfo);
            unLockConfirmPresenter.stopTimerCountDownSubscription();
        }
    }

    @Override
    public void checkBikeNumber(boolean isAvailable, String bikeNumber, CheckOperationArea checkOperationArea) {
        if (null != checkOperationArea) {
            // The operation-area answer overrides the bean's Bluetooth flag before unlockBike
            // reads it.
            supportBlueToothUnlock = checkOperationArea.isSupportBlueToothUnlock();
        }
        // An unusable bike, whose error the check has already shown, starts no unlock; the button
        // is enabled again so the user may retry.
        if (!isAvailable) {
            agreeUnlockButton.setEnabled(true);
            return;
        }
        // An available bike counts as having enough balance, which also starts the unlock flow.
        updateBalanceState(true);
    }

    @Override
    public void getCityId(String cityId, boolean isOperation) {

    }

    @Override
    public void codeIsTrue(boolean isError, String msg, ValidateBikeNoResult result, boolean isScan) {

    }

    @Override
    public void forbid(String message) {
        journeyingPriceFragment.forbid();
    }

    @Override
    public void failed(String message) {
        showToast(message);
    }

    @Override
    public void fetchFailed() {
        hideLoading();
    }

    @Override
    public void mustVerifyByFaceIdentification() {
        startFaceVerify();
    }

    @Override
    public void requestOnGoing() {
    }

    @Override
    public void close() {
    }

    @Override
    public void startToRecharge() {
        RechargeActivity.actionStart(this, false);
    }

    @Override
    public void payFailed(String msg) {
        showToast((null == msg) ? StringHelper.ls(com.evmera.account.R.string.status_pay_failure) : msg);
    }


    @Override
    public void paySuccess() {
        onPaySuccess();
    }

    /**
     * Called with the Alipay sign result. The sheet closes and the message shows either way. On
     * success, after a 1.5 s delay, user info is refreshed and the unlock is retried.
     */
    @Override
    public void signCallBack(boolean isSuccess, String msg) {
        bottomSheet.dismissSheet();
        showToast(msg);
        if (!isSuccess) {
            return;
        }
        showLoading(R.string.account_refresh_user_info);
        signDisposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onSignDelayFinished(aLong));
    }

    public final void onSignDelayFinished(Long aLong) throws Exception {
        refreshUserInfoAndUnlock();
    }

    @Override
    public void payResult(int payResult) {
        // A result of 0 is the only success value; anything else goes to payFailed with the
        // default failure text.
        if (0 == payResult) {
            onPaySuccess();
        } else {
            payFailed(StringHelper.ls(com.evmera.account.R.string.status_pay_failure));
        }
    }


    @Override
    public void success(BluetoothKeyInfo bluetoothKeyInfo) {
        // Any earlier dialog under the "unlock" tag is dismissed first, so only one shows.
        LoadingDialogFragment loadingFragment = (LoadingDialogFragment) getSupportFragmentManager().findFragmentByTag("unlock");
        if (loadingFragment != null) {
            loadingFragment.dismissAllowingStateLoss();
        }
        // The old dialog is already gone at this point, so a finishing activity ends up with no
        // dialog and no countdown.
        if (isFinishing()) {
            return;
        }

        // The countdown starts before the new dialog is shown. Both are later stopped by
        // checkOrderGoing or event 1011.
        unLockConfirmPresenter.timerDown();
        loadingDialogFragment = LoadingDialogFragment.newInstance();
        loadingDialogFragment.show(getSupportFragmentManager(), "unlock");
    }

    @Override
    public void showPopup(PopupInfo popupInfo) {
        // The "popu" tag keeps a second popup from opening while one is showing.
        if (popupInfo == null || getSupportFragmentManager().findFragmentByTag("popu") != null) {
            return;
        }
        PopupFragment popupFragment = PopupFragment.newInstance(popupInfo);
        popupFragment.setPopupCloseView(this);
        popupFragment.show(getSupportFragmentManager().beginTransaction(), "popu");
    }

    @Override
    public void showCityProtocol(CityProtocol cityProtocol) {
        this.cityProtocol = cityProtocol;
        // The protocol dialog appears only for agree status 0 when none is already showing; the
        // flow then continues in agreeCityProtocol or doNotAgree. A null protocol or any other
        // status continues directly.
        if (null != cityProtocol && cityProtocol.getAgreeStatus() == 0
                && getSupportFragmentManager().findFragmentByTag("TAG_CITY_PROTOCOL") == null) {
            CityProtocolFragment cityProtocolFragment = CityProtocolFragment.newInstance(cityProtocol.getProvision());
            cityProtocolFragment.setCityProtocolAgreeView(this);
            cityProtocolFragment.show(getSupportFragmentManager().beginTransaction(), "TAG_CITY_PROTOCOL");
        } else {
            requestPopupIfNeeded();
        }
    }


    @Override
    public void cityAttribute(CityAttribute cityAttribute) {
        // Attributes without cost info are ignored entirely, including smallCity.
        if (null == cityAttribute || null == cityAttribute.getCostInfo()) {
            return;
        }
        smallCity = cityAttribute.isSmallCity();
        parkingNoticeView.setText(StringHelper.ls(smallCity ? R.string.map_unlock_confirm_small_city_parking_notice :
                R.string.map_unlock_confirm_large_city_parking_notice));
        // The power-cutoff notice gets its own text and starts the timer that alternates the
        // notice views.
        if (cityAttribute.isEnableOutsideFencePowerCutOff()) {
            outsideParkingNoticeView.setText(StringHelper.ls(R.string.map_unlock_confirm_outside_parking_turnoff_notice));
            startParkingNoticeTimer();
        }
    }

    @Override
    public void showPrivacy() {

    }

    /**
     * Flips the notice every 2 s on the main thread. Each call starts its own interval, which goes
     * through addSubscribe.
     */
    public final void startParkingNoticeTimer() {
        Observable.interval(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull Long aLong) {
                        showNextAnimation();
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        KLog.e(TAG, e.getMessage() == null ? "" : e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public final void showNextAnimation() {
        parkingNoticeAnimator.setOutAnimation(this, R.anim.slide_out_up);
        parkingNoticeAnimator.setInAnimation(this, R.anim.slide_in_down);
        // showNext wraps back to the first child after the last, so the notices cycle
        // indefinitely.
        parkingNoticeAnimator.showNext();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is handled. Missing extras or a pay_result other than "success"
        // (case ignored) count as failure.
        if ((null == data) || (10 != requestCode)) {
            return;
        }

        Bundle bundle = data.getExtras();
        if (null == bundle) {
            payFailed("\u4e91\u95ea\u4ed8\u652f\u4ed8\u5931\u8d25");
            return;
        }

        String payMsg = bundle.getString("pay_result");
        KLog.e("RechargeActivity", "data.getExtras() is " + payMsg);
        if ((null != payMsg) && payMsg.equalsIgnoreCase("success")) {
            onPaySuccess();
        } else {
            payFailed("\u4e91\u95ea\u4ed8\u652f\u4ed8\u5931\u8d25");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        releaseBlueTooth();
        // The presenter is nulled after its onDestroy. unlockBike, onFaceVerifyResult and event 20
        // test it for null.
        unLockConfirmPresenter.onDestroy();
        unLockConfirmPresenter = null;
        loadingDialogFragment = null;
        if (handler != null) {
            // Clears the pending camera and re-geocode callbacks so they cannot run against a
            // destroyed map.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (signDisposable != null && !signDisposable.isDisposed()) {
            signDisposable.dispose();
            signDisposable = null;
        }
        if (configTimerDisposable != null && !configTimerDisposable.isDisposed()) {
            configTimerDisposable.dispose();
            configTimerDisposable = null;
        }
    }

    @Override
    public void onEventBusListener(EventMessage<Object> eventMessage) {
        super.onEventBusListener(eventMessage);

        // Tag 1014 finishes the screen.
        if (eventMessage.getTag() == 1014) {
            finish();
            return;
        }

        // Tag 1011 stops the unlock dialog with the order it carries, unless checkOrderGoing
        // already did so and stored SP_CHECK_ORDER_ONGOING.
        if (eventMessage.getTag() == 1011) {
            if (loadingDialogFragment != null) {
                if (SPHelper.getBoolean("SP_CHECK_ORDER_ONGOING", false)) {
                    KLog.d("checkOrderGoing", "\u9ed8\u9ed8\u7b49\u5f85\u592a\u4e45\uff0c\u4e0d\u7b49\u4e86\uff01");
                    return;
                }
                releaseBlueTooth();
                SPHelper.saveBoolean("SP_UNLOCK", true);
                loadingDialogFragment.stop(true, (OrderInfo) eventMessage.getData());
                unLockConfirmPresenter.stopTimerCountDownSubscription();
            }
            return;
        }

        // Tag 1002 repeats the availability check from initData with loading shown.
        // checkBikeNumber then re-enables the button and may start the unlock.
        if (eventMessage.getTag() == 1002) {
            showLoading(R.string.account_loading_load);
            agreeUnlockButton.setEnabled(false);
            checkBicycleCodePresenter.checkBicycleIsAvailable(bikeNo, latitude, longitude, false);
        } else if (eventMessage.getTag() == 17) {
            if (!smallCity) {
                lastLatLng = null;
                handler.postDelayed(() -> reverseGeocodeScreenCenter(), 700);
            }
        } else if (eventMessage.getTag() == 20) {
            if (unLockConfirmPresenter != null) {
                unLockConfirmPresenter.setStopCheckOnGoing(true);
            }
        } else if (eventMessage.getTag() == 3) { //蓝牙解锁结果回调
            LockResultBean lockResultBean = (LockResultBean) eventMessage.getData();
            if (lockResultBean.getLockType() == BluetoothResponseType.kBleResponseTypeUnlockCollect.getCode()) {
                unLockConfirmPresenter.blueToothUnlockResult(bikeNo, longitude, latitude, "0".equals(lockResultBean.getResult()));
            } else {
                unLockConfirmPresenter.blueToothUnlockResult(bikeNo, longitude, latitude, false);
            }
            releaseBlueTooth();
        } else if (2008 == eventMessage.getTag()) {
            wechatPayCentPending = true;
            Object dataObj = eventMessage.getData();
            if (dataObj instanceof String) {
                String authCode = (String) dataObj;
                if (!authCode.isEmpty()) {
                    wechatPayCentAuthorized = true;
                    unLockConfirmPresenter.queryWechatPayCentAuthorization(authCode);
                    return;
                }
            }
            unLockConfirmPresenter.fetchWechatPayCentAuthorization();
        } else if (eventMessage.getTag() == 2013) {
            Object success = eventMessage.getData();
            if (success instanceof Boolean && (boolean) success) {
                checkPayBeforeUnlock();
            } else {
                startFaceVerify();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Checks for an ongoing order on every resume. The WeChat status is refreshed unless an
        // auth code query is outstanding.
        unLockConfirmPresenter.requestOrderGoing();
        if (!wechatPayCentAuthorized) {
            unLockConfirmPresenter.fetchWechatPayCentAuthorization();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded so the MapView can save its own state.
        mapView.onSaveInstanceState(outState);
    }

    /*****************************************************************************************
     * <p>
     * 免密相关和弹窗的代码
     * <p>
     *****************************************************************************************/
    public final void initPopupViews() {
        // The three sheets are rebuilt on each call, each given this activity and its matching
        // callback.
        confirmPopupSheetView = new UnlockConfirmPopupSheetView();
        confirmPopupSheetView.setMActivity(this);
        confirmPopupSheetView.setMIUnlockConfirmPopupPay(this);
        avoidPasswordPopupSheetView = new UnlockAvoidPasswordPopupSheetView();
        avoidPasswordPopupSheetView.setMActivity(this);
        avoidPasswordPopupSheetView.setMIUnlockConfirmPopupAvoidPassword(this);
        wechatPayCentPopupSheet = new UnlockWechatPayCentPopupSheetFragment();
        wechatPayCentPopupSheet.setMActivity(this);
        wechatPayCentPopupSheet.setMIUnlockWechatPayCent(this);

        // After recreation the fragment may exist under the tag or only in the container; it is
        // searched both ways before a new one is added.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(JOURNEYING_PRICE_TAG);
        if (!(fragment instanceof JourneyingPriceFragment)) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.fl_journeying_price);
        }
        if (fragment instanceof JourneyingPriceFragment) {
            journeyingPriceFragment = (JourneyingPriceFragment) fragment;
        } else {
            journeyingPriceFragment = JourneyingPriceFragment.Companion.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_journeying_price, journeyingPriceFragment, JOURNEYING_PRICE_TAG)
                    .commit();
        }
    }

    public void showUnlockConfirmPopupSheetView(double total_fee, int balanceType, String payPassword) {
        // Fees below 0.01 or a null password show nothing; for example, 0.005 is ignored.
        if (total_fee < 0.01 || payPassword == null) {
            return;
        }
        confirmPopupSheetView.showWithSheetView(total_fee, balanceType, payPassword, R.id.bottomsheet_unlock_confirm);
    }

    @Override
    public void openAlipayAvoidPassword() {
        // Without user info there is no uid to sign with, so only a toast shows. The sign result
        // returns through signCallBack.
        if (UserAccount.getInstance().getUserInfo() == null) {
            showToast("\u7528\u6237\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
        } else {
            AlipayManager.getInstance().sign(this, this, String.valueOf(UserAccount.getInstance().getUserInfo().getUid()));
        }
    }

    @Override
    public void openWechatPayCent() {
        if (UserAccount.getInstance().getUserInfo() == null) {
            showToast("\u7528\u6237\u4fe1\u606f\u4e3a\u7a7a");
            return;
        }
        // Uses the bike's city and falls back to the user's city when the bike city id is null.
        String cityId = CityAttributeManager.getInstance().getBikeCityId();
        if (cityId == null) {
            cityId = CityAttributeManager.getInstance().getUserCityId();
        }
        WechatPayManager.getInstance().authorizeWechatPayCent("" + UserAccount.getInstance().getUserInfo().getUid(), cityId, this, this);
    }


    @Override
    public void wechatPayCentData(WechatPayCent wechatPayCent) {
        // A status of 1 sets signed. Any other status clears it, and a null status keeps the
        // previous value. A signed state, old or new, refreshes user info and retries the unlock.
        if (null != wechatPayCent && null != wechatPayCent.getStatus()) {
            wechatPayCentSigned = wechatPayCent.getStatus() == 1;
        }
        if (wechatPayCentSigned) {
            // 签约成功的话，刷新userinfo，无感解锁
            refreshUserInfoAndUnlock();
        }
    }

    @Override
    public void wechatPayCentQuery(Boolean signSuccess) {
        // The outstanding-query flag is cleared first, so a later onResume fetches the status
        // again.
        wechatPayCentAuthorized = false;
        if (signSuccess) {
            wechatPayCentSigned = true;
            showToast(R.string.map_wechat_pay_cent_successful);
            refreshUserInfoAndUnlock();
        } else {
            showToast(R.string.map_wechat_pay_cent_failed);
        }
    }

    @RequiresApi(api = 31)
    public final void requestBluetoothPermission() {
        List<String> bluetoothPermissions = Arrays.asList("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT");
        // The helper returns true when the permissions can still be requested, after showing its
        // explanatory popup. Grant and denial both dismiss that popup.
        if (permissionPopupHelper.showIfPermissionCanRequest(
                this,
                bluetoothPermissions,
                com.evmera.account.R.string.app_permission_blue_tooth_scan_not_agree,
                "\u8bbf\u95ee\u84dd\u7259\u6743\u9650\u8bf4\u660e",
                "\u7528\u4e8e\u4f7f\u7528\u84dd\u7259\u5f00\u9501\uff0c\u4f7f\u60a8\u53ef\u4ee5\u4f53\u9a8c\u5230\u66f4\u5feb\u7684\u5f00\u9501")
        ) {
            PermissionUtils.INSTANCE.request(this, bluetoothPermissions, StringHelper.ls(R.string.app_request_permission_bluetooth_scan),
                    () -> {
                        permissionPopupHelper.dismiss();
                        return null;
                    },
                    () -> {
                        permissionPopupHelper.dismiss();
                        return null;
                    });
        }
    }

    public final void onFaceVerifyResult(boolean result, String msg) {
        // On success tripAppOpen is cleared, so checkBeforeUnlock will not ask for verification
        // again, and the identity number is then reported. On failure only the message shows.
        if (result) {
            if (beforeOrderConfig != null) {
                beforeOrderConfig.setTripAppOpen(false);
            }
            checkPayBeforeUnlock();
            if (unLockConfirmPresenter != null) {
                unLockConfirmPresenter.faceIDVerifySuccessInRiding(UserAccount.getInstance().getUserInfo().getIdentityNo());
            }
        } else {
            showToast(msg);
        }
    }

    @Override
    public void beforeOrderConfigData(@Nullable BeforeOrderConfig config) {
        // Counts every response. Example: the first fetch runs at count 0, and each null response
        // schedules a retry that fetches while the count is 5 or less, so at most six requests are
        // made.
        configRetryCount += 1;
        if (config == null) {
            // 延迟 1 秒后重新获取
            configTimerDisposable = Observable.timer(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onConfigRetry);
        } else {
            this.beforeOrderConfig = config;
        }
    }

    public final void scheduleFaceVerifyResult(boolean result, String msg) {
        // Delays the verification result by 500 ms and delivers it on the main thread.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        onFaceVerifyResult(result, msg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    public final void fetchBeforeOrderConfigIfNeeded() {
        // Needs a stored bike city id; without one, no fetch and no retry happen.
        if (CityAttributeManager.getInstance().getBikeCityId() != null
                && 5 >= configRetryCount) {
            beforeOrderConfigPresenter.fetchBeforeOrderConfig(CityAttributeManager.getInstance().getBikeCityId());
        }
    }

    // 延迟后请求弹窗，或者直接开始解锁流程
    public final void requestPopupIfNeeded() {
        // After 500 ms, a popup is requested instead of unlocking only when auto-unlock is off,
        // balance is enough and trip-app verification is not on. Example: autoClickUnlock false,
        // enoughBalance true and a null config request the popup, while enoughBalance false goes
        // straight to startUnlockFlow.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {
                    @Override
                    public void onNext(@NonNull Long aLong) {
                        boolean tripAppOpen = beforeOrderConfig != null
                                && Boolean.TRUE.equals(beforeOrderConfig.getTripAppOpen());
                        if (!autoClickUnlock && enoughBalance && !tripAppOpen) {
                            popupPresenter.requestPopup(CityAttributeManager.getInstance().getBikeCityId(), 3);
                            return;
                        }
                        startUnlockFlow();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscribe(d);
                    }
                });
    }

    public final void updateBalanceState(boolean hasBalance) {
        // Always re-enables the button and syncs the recharge row; only a true value starts the
        // unlock flow.
        enoughBalance = hasBalance;
        agreeUnlockButton.setEnabled(true);
        updateRechargeVisibility(hasBalance);
        if (hasBalance) {
            startUnlockFlow();
        }
    }

    public final void updateRechargeVisibility(boolean hasBalance) {
        // With enough balance the parking notice shows and the recharge row hides; otherwise the
        // reverse.
        if (hasBalance) {
            visible(parkingNoticeShader, parkingNoticeLayout);
            rechargeLayout.setVisibility(View.GONE);
        } else {
            gone(parkingNoticeShader, parkingNoticeLayout);
            rechargeLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void startUnlockFlow() {
        // The pre-unlock checks run first, then the message connection is restarted if it is down.
        checkBeforeUnlock();
        if (MQManager.getMqManager().isNotConnect()) {
            MQManager.getMqManager().mqttReceive();
        }
    }

    public final void checkBeforeUnlock() {
        // A null config or tripAppOpen equal to FALSE skips verification. A null tripAppOpen
        // inside a config still takes the verification path.
        if (beforeOrderConfig == null || Boolean.FALSE.equals(beforeOrderConfig.getTripAppOpen())) {
            checkPayBeforeUnlock();
            return;
        }
        // The verification page reports back through event 2013; the direct path reports through
        // scheduleFaceVerifyResult.
        if (Boolean.TRUE.equals(beforeOrderConfig.getEnableFaceVerifyPage())) {
            RequestFaceVerificationActivity.Companion.actionStart(this);
        } else {
            startFaceVerify();
        }
    }

    public final void startFaceVerify() {
        // Verification needs name and identity number from user info; if either is missing, only a
        // toast shows.
        if (UserAccount.getInstance().getUserInfo() == null ||
                UserAccount.getInstance().getUserInfo().getRealName() == null ||
                UserAccount.getInstance().getUserInfo().getIdentityNo() == null) {
            showToast("\u8bf7\u5148\u91cd\u65b0\u767b\u9646\u5e76\u5b9e\u540d\u8ba4\u8bc1");
            return;
        }

        FaceVerifyManager.getInstance().verify(
                UserAccount.getInstance().getUserInfo().getRealName(),
                UserAccount.getInstance().getUserInfo().getIdentityNo(),
                this,
                2,
                (result, msg) -> scheduleFaceVerifyResult(result, msg));
    }

    public final void checkPayBeforeUnlock() {
        UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.confirm_unlock_bike_click);
        UserInfo userInfo = UserAccount.getInstance().getUserInfo();
        // A missing user or a negative wallet always leads to the recharge dialog, even when a
        // password-free method is signed.
        if (userInfo == null || userInfo.getWalletAmount() < 0) {
            showRechargeDialog();
            return;
        }

        boolean hasAlipayConfidentialFree = UserAccount.getInstance().getUserInfo() != null &&
                UserAccount.getInstance().getUserInfo().isAlipayConfidentialityFree();
        boolean cityAlipayConfidentialFree = CityAttributeManager.getInstance().getBikeCityAttribute() != null &&
                CityAttributeManager.getInstance().getBikeCityAttribute().getConfidentialityFreePay() != null &&
                CityAttributeManager.getInstance().getBikeCityAttribute().getConfidentialityFreePay().isAlipayConfidentialityFree();
        boolean cityWechatPayCent = CityAttributeManager.getInstance().getBikeCityAttribute() != null &&
                CityAttributeManager.getInstance().getBikeCityAttribute().getConfidentialityFreePay() != null &&
                CityAttributeManager.getInstance().getBikeCityAttribute().getConfidentialityFreePay().isWeixinConfidentialityFree();
        // Any one of enough balance, a signed Alipay password-free account or a signed WeChat
        // account unlocks at once. Otherwise the city's Alipay offer comes first, then WeChat if
        // nothing is pending, then the recharge dialog.
        if (enoughBalance || hasAlipayConfidentialFree || wechatPayCentSigned) {
            unlockBike();
            return;
        }
        if (cityAlipayConfidentialFree) {
            avoidPasswordPopupSheetView.showWithSheetView(R.id.bottomsheet_unlock_confirm);
        } else if (cityWechatPayCent && !wechatPayCentPending) {
            wechatPayCentPopupSheet.showWithSheetView(R.id.bottomsheet_unlock_confirm);
        } else {
            showRechargeDialog();
        }
    }

    public final void unlockBike() {
        if (unLockConfirmPresenter != null) {
            // The Bluetooth flag passed is true only when the bike supports it and Bluetooth is on
            // at the moment of the call.
            unLockConfirmPresenter.unlock(bikeNo, longitude, latitude,
                    supportBlueToothUnlock && EvmeraBleManager.getManager().isOpenBlueTooth());
        }
    }

    public final void showRechargeDialog() {
        // The confirm button opens recharge and cancel does nothing, so the user stays on this
        // screen either way.
        showMessageDialog(2, StringHelper.ls(R.string.map_your_money_is_not_enough), "",
                StringHelper.ls(R.string.map_give_up_riding),
                StringHelper.ls(R.string.account_torecharge),
                new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnOkClick() {
                        RechargeActivity.actionStart(UnLockConfirmActivity.this, false);
                    }

                    @Override
                    public void onBtnCancelClick() {
                    }
                });
    }

    public final void onCameraSettled() {
        // Geocodes the settled centre; onRegeocodeSearched then queries parking zones around it.
        reverseGeocode(centerLatLng);
        cameraChangeHandled = true;
    }

    public final void onConfigRetry(Long aLong) throws Exception {
        // Re-enters the guarded fetch, so the retry count limit still applies.
        fetchBeforeOrderConfigIfNeeded();
    }

}
