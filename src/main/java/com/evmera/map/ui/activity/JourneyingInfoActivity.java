/*
 * Runs the ride-in-progress screen, with an info fragment and a map fragment in two containers and
 * a popup fetched through PopupPresenter. initData finds both fragments or creates them under
 * fixed tags, so after recreation the existing ones are reused instead of being added twice. It
 * also shows a one-time unlock toast flagged in shared preferences, opens the prepay page one
 * second after start for matching orders, and installs a double-press back handler. Lifecycle
 * callbacks are forwarded to the carousel fragment inside the info fragment, and the public
 * helpers are forwarded to the two fragments.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.maps.model.LatLng;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.controller.UMengManager;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.util.PermissionRequestPopupHelper;
import com.evmera.base.util.PermissionUtils;
import com.evmera.map.R;
import com.evmera.map.bean.PopupInfo;
import com.evmera.map.mvp.presenter.PopupPresenter;
import com.evmera.map.mvp.view.IPopupCloseView;
import com.evmera.map.mvp.view.IPopupView;
import com.evmera.map.ui.fragment.JourneyingInfosFragment;
import com.evmera.map.ui.fragment.JourneyingMapFragment;
import com.evmera.map.ui.fragment.PopupFragment;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;


/**
 * 骑行界面
 *
 */
public class JourneyingInfoActivity extends BaseActivity implements IPopupView, IPopupCloseView {

    /**
     * Each tag is used both to add its fragment and to find it again after recreation.
     */
    public static final String TAG_JOURNEYING_INFO = "journeying_info";
    public static final String TAG_JOURNEYING_MAP = "journeying_map";
    public static final String EXTRA_ORDER_GOING = "orderInfo";

    /**
     * Launch errors are logged and swallowed instead of being thrown to the caller.
     */
    public static void actionStart(Activity activity, OrderInfo orderingInfo) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_ORDER_GOING, orderingInfo);
        try {
            Intent intent = new Intent(activity, JourneyingInfoActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("JourneyingInfoActivity", "Failed to start journeying info activity", e);
        }
    }

    /**
     * Last time press back button to exit
     */
    public Date lastBackPressTime;

    public JourneyingInfosFragment infosFragment;
    public JourneyingMapFragment mapFragment;

    /**
     * The ongoing order from the extras, left null if the key is absent and handed as is to both
     * fragments.
     */
    public OrderInfo orderInfo;
    public PopupPresenter popupPresenter;

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_journeying_info;
    }

    @Override
    public void initBundleExtras(Bundle extras) {
        if (extras.containsKey(EXTRA_ORDER_GOING)) {
            orderInfo = (OrderInfo) extras.getSerializable(EXTRA_ORDER_GOING);
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        FrameLayout frameLayout = findViewById(R.id.fl_journeying_map);
        // Copying the container's current params keeps its width and height and changes only the
        // bottom margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(frameLayout.getLayoutParams());
        // Helmet-lock cities give the map container a larger bottom margin, 250 px against 200 px,
        // since layout margins are in pixels.
        if (CityAttributeManager.getInstance().getBikeCityAttribute() != null && CityAttributeManager.getInstance().getBikeCityAttribute().isHelmetLock()) {
            layoutParams.bottomMargin = 250;
        } else {
            layoutParams.bottomMargin = 200;
        }
        frameLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.activity_journeying);
        // "SP_UNLOCK" is a one-time flag: shown as a toast and then removed so it appears once,
        // and its value is also passed to the info fragment.
        boolean hasUnlocked = SPHelper.getBoolean("SP_UNLOCK", false);
        if (hasUnlocked) {
            showToast(R.string.map_unlock_success);
            SPHelper.remove("SP_UNLOCK");
        }

        boolean hasAdded = false;

        // Looks up by tag first and then by container id, so a fragment restored from saved state
        // is kept rather than duplicated.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_JOURNEYING_INFO);
        if (fragment == null || !(fragment instanceof JourneyingInfosFragment)) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.fl_journeying_info);
        }
        if (fragment instanceof JourneyingInfosFragment) {
            infosFragment = (JourneyingInfosFragment) fragment;
        }

        fragment = getSupportFragmentManager().findFragmentByTag(TAG_JOURNEYING_MAP);
        if (fragment == null || !(fragment instanceof JourneyingMapFragment)) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.fl_journeying_map);
        }
        if (fragment instanceof JourneyingMapFragment) {
            mapFragment = (JourneyingMapFragment) fragment;
        }

        // One transaction adds whichever fragments are missing, and hasAdded skips committing when
        // nothing was added.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (infosFragment == null) {
            hasAdded = true;

            infosFragment = JourneyingInfosFragment.newInstance(orderInfo, hasUnlocked);
            transaction.add(R.id.fl_journeying_info, infosFragment, TAG_JOURNEYING_INFO);
        }

        if (mapFragment == null) {
            hasAdded = true;

            mapFragment = JourneyingMapFragment.newInstance(orderInfo);
            transaction.add(R.id.fl_journeying_map, mapFragment, TAG_JOURNEYING_MAP);
        }

        if (hasAdded) {
            transaction.commit();
        }

        // An order with status 0 and pay-before-lock opens the prepay page after a one-second
        // timer delivered on the main thread; the subscription is passed to addSubscribe.
        if (orderInfo != null && orderInfo.getStatus() == 0 && orderInfo.isPayBeforeLockBike()) {
            addSubscribe(Observable
                    .timer(1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> openPrepayPage(aLong)));
        }

        SPHelper.remove("SP_TRIP_END");
        registerBackPressCallback();

        // Requests the popup for the current bike city with 4 as the second argument; the result
        // arrives in showPopup.
        popupPresenter.requestPopup(CityAttributeManager.getInstance().getBikeCityId(), 4);
    }

    /**
     * Reads orderInfo, which initData checks is non-null before scheduling this call.
     */
    public final void openPrepayPage(Long aLong) throws Exception {
        JourneyPrepayActivity.Companion.actionStart(this, orderInfo.getOrderId());
    }

    public final void registerBackPressCallback() {
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Date currentTime = new Date();
                // A first press, or one 2000 ms or more after the last, only warns and records the
                // time. A second press within 2000 ms, for example at 1500 ms, saves
                // "EXTRA_KEY_EXIT", starts the home screen with that flag in its bundle, and
                // finishes.
                if (lastBackPressTime == null || currentTime.getTime() - lastBackPressTime.getTime() >= 2000) {
                    lastBackPressTime = currentTime;
                    // Exit warning
                    showToast(R.string.app_exit_warning);
                } else {
                    SPHelper.saveBoolean("EXTRA_KEY_EXIT", true);

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("EXTRA_KEY_EXIT", true);
                    IntentUtils.startHome(JourneyingInfoActivity.this, bundle);
                    finish();
                }

                // The carousel fragment's onBackPressed runs on every press, after the exit
                // decision has been made.
                if (infosFragment != null && infosFragment.getmCarouselFragment() != null) {
                    infosFragment.getmCarouselFragment().onBackPressed();
                }
            }
        });
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();

        // This and the next three overrides only pass the event on, skipping it when the info
        // fragment or its carousel fragment is absent.
        if (infosFragment != null && infosFragment.getmCarouselFragment() != null) {
            infosFragment.getmCarouselFragment().onUserLeaveHint();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        if (infosFragment != null && infosFragment.getmCarouselFragment() != null) {
            infosFragment.getmCarouselFragment().onTrimMemory(level);
        }
    }

    @Override
    public void onNewIntent(@NonNull Intent intent) {
        super.onNewIntent(intent);

        if (infosFragment != null && infosFragment.getmCarouselFragment() != null) {
            infosFragment.getmCarouselFragment().onNewIntent(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (infosFragment != null && infosFragment.getmCarouselFragment() != null) {
            infosFragment.getmCarouselFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void locationBtnClick() {
        List<String> permissions = Arrays.asList("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        PermissionRequestPopupHelper permissionRequestPopupHelper = new PermissionRequestPopupHelper();
        // The permission request runs only when showIfPermissionCanRequest returns true; the
        // helper gets the denial message string, a title and a description about showing the ride
        // track.
        if (permissionRequestPopupHelper.showIfPermissionCanRequest(this, permissions, com.evmera.base.R.string.app_permission_location_not_agree, "定位权限说明", "获取当前手机所在的位置，用于展示骑行轨迹")) {
            // On grant the helper popup closes and the map fragment's location start and location
            // button handlers run; on denial only the popup closes; both lambdas return null.
            PermissionUtils.INSTANCE.request(this, permissions, StringHelper.ls(com.evmera.base.R.string.app_request_permission_map), () -> {
                        permissionRequestPopupHelper.dismiss();
                        if (mapFragment != null) {
                            mapFragment.journeyingStartLocation();
                            mapFragment.locationBtnClick();
                        }
                        return null;
                    },
                    () -> {
                        permissionRequestPopupHelper.dismiss();

                        return null;
                    }
            );
        }
    }

    /**
     * 清除所有绘制的覆盖物,目前只有骑行路线覆盖物
     */
    public void clearRideRouteOverlay() {
        if (infosFragment != null) {
            mapFragment.onMapClick(null);
        }
    }

    public void requestNearestParkOrOperationArea() {
        if (infosFragment != null) {
            mapFragment.requestNearestParkOrOperationArea();
        }
    }

    public void requestReturnLocationZeroByTakingPhoto() {
        if (infosFragment != null) {
            infosFragment.requestReturnLocationZeroByTakingPhoto();
        }
    }

    /**
     * Passes the latest user position to the info fragment, and the position is dropped if that
     * fragment does not exist yet.
     */
    public void refreshUserLocation(LatLng latLng) {
        if (infosFragment != null) {
            infosFragment.setmCurrentLatLng(latLng);
        }
    }

    public void zoomDefault() {
        if (mapFragment != null) {
            mapFragment.zoomDefault();
        }
    }

    public void showOrderGoing(OrderInfo orderingInfo) {
        // Forwards the order to the map fragment, and does nothing before that fragment exists.
        if (mapFragment != null) {
            mapFragment.showInfo(orderingInfo);
        }
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        this.popupPresenter = new PopupPresenter(this);
        presenters.add(popupPresenter);
    }

    @Override
    public void showPopup(PopupInfo popupInfo) {
        if (popupInfo != null) {
            // The "popu" tag prevents a second popup while one is attached, and a null popupInfo
            // shows nothing.
            Fragment popup = getSupportFragmentManager().findFragmentByTag("popu");
            if (popup == null) {
                // Setting this activity as the close view routes the popup's close callback to
                // close below, whose body is empty.
                popup = PopupFragment.newInstance(popupInfo);
                ((PopupFragment) popup).setPopupCloseView(this);
                ((PopupFragment) popup).show(getSupportFragmentManager().beginTransaction(), "popu");
            }
        }
    }

    @Override
    public void close() {
        // do nothing
    }
}
