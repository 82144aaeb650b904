/*
 * Manual bike-number entry screen that turns a typed number into an unlock request and then opens
 * either the rider guide or the unlock confirmation. A confirm click asks
 * checkBicycleCodePresenter to validate the number, and the result comes back through
 * checkBikeNumber or actionResult. Both build an UnLockBean and call startUnlock, which stores the
 * bean and source in fields and shows loading. It then loads city attributes, either directly by
 * city id or first through mapPresenter's bike details. cityAttribute hides the loading and
 * navigateToUnlock picks the next screen from the stored fields; back returns to the scan screen.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.activity.OnBackPressedCallback;

import com.amap.api.maps.model.Marker;
import com.evmera.account.bean.CheckOperationArea;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.bean.ValidateBikeNoResult;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.CheckBicycleCodePresenter;
import com.evmera.account.mvp.presenter.CityAttributePresenter;
import com.evmera.account.mvp.view.ICheckBicycleCodeView;
import com.evmera.account.mvp.view.ICityAttributeView;
import com.evmera.account.ui.activity.BaseSerialInputActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.IntentUtils;
import com.evmera.map.R;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.UnLockBean;
import com.evmera.map.mvp.presenter.MapPresenter;
import com.evmera.map.mvp.view.IMapView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SerialOpenActivity extends BaseSerialInputActivity implements ICheckBicycleCodeView, IMapView, ICityAttributeView {

    /**
     * Extra keys written by actionStart and read by initBundleExtras; a missing extra reads back
     * as 0.0 through Bundle.getDouble.
     */
    public static final String EXTRA_LATITUDE = "extra_latitude";
    public static final String EXTRA_LONGITUDE = "extra_longitude";
    /**
     * These coordinates go into every UnLockBean built here and are passed back to the scan screen
     * on back press.
     */
    public double latitude;
    public double longitude;
    public CheckBicycleCodePresenter checkBicycleCodePresenter;

    public MapPresenter mapPresenter;
    public CityAttributePresenter cityAttributePresenter;
    /**
     * Written by startUnlock before the asynchronous city request and read later by
     * navigateToUnlock. unlockSource is 0 when set from actionResult and 100 when set from
     * checkBikeNumber.
     */
    public UnLockBean unLockBean;
    public int unlockSource;

    public static void actionStart(Activity activity, double latitude, double longitude) {
        Bundle bundle = new Bundle();
        bundle.putDouble(EXTRA_LATITUDE, latitude);
        bundle.putDouble(EXTRA_LONGITUDE, longitude);
        activity.startActivity(new Intent(activity, SerialOpenActivity.class).putExtras(bundle));
    }

    /**
     * initData posts this 200 ms later through a Handler bound to the current thread's looper; it
     * puts the cursor at the start and opens the keyboard.
     */
    public final void focusSerialInput() {
        mSetSerialCode.setSelection(0);
        mSetSerialCode.setFocusable(true);
        showInputSoftware(mSetSerialCode);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        latitude = bundle.getDouble(EXTRA_LATITUDE);
        longitude = bundle.getDouble(EXTRA_LONGITUDE);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        new Handler().postDelayed(this::focusSerialInput, 200);

        // The callback is created enabled, so it takes over every back press: it reopens the scan
        // screen with the same coordinates and then finishes this one.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                closeFlashLight();
                ScanOpenActivity.actionStart(SerialOpenActivity.this, latitude, longitude);
                finish();
            }
        });
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        // Each presenter gets this activity as its view, matching the three view interfaces it
        // implements.
        checkBicycleCodePresenter = new CheckBicycleCodePresenter(this);
        mapPresenter = new MapPresenter(this);
        cityAttributePresenter = new CityAttributePresenter(this);
        presenters.add(checkBicycleCodePresenter);
        presenters.add(mapPresenter);
        presenters.add(cityAttributePresenter);
    }

    @Override
    public void actionResult(String bicycleCode, boolean balanceEnough) {
        hideInputSoftware(mSetSerialCode);
        // This local bean shadows the field; startUnlock copies it into the field. With enough
        // balance it clears checkBalance and unlocks with source 0 and no city id, so the city is
        // found through bike details; otherwise the bean goes to the parking address search
        // instead.
        UnLockBean unLockBean = new UnLockBean();
        unLockBean.setLatitude(latitude);
        unLockBean.setLongitude(longitude);
        unLockBean.setBikeNo(bicycleCode);
        if (balanceEnough) {
            unLockBean.setCheckBalance(false);
            startUnlock(unLockBean,0, null);
        } else {
            SearchParkingAddressActivity.actionStart(this, unLockBean);
        }
    }

    @Override
    public void btnConfirmClick(String bicycleCode) {
        // onDestroy nulls the presenter, so a click that arrives after destruction is ignored.
        if (checkBicycleCodePresenter == null) {
            return;
        }
        checkBicycleCodePresenter.checkBicycleIsAvailable(bicycleCode, latitude, longitude, true);
    }

    @Override
    public void checkBikeNumber(boolean result, String bikeNumber, CheckOperationArea checkOperationArea) {   //验证车牌后
        // A failed check returns before any loading is shown or any field is changed.
        if (!result) {
            return;
        }
        hideInputSoftware(mSetSerialCode);
        UnLockBean unLockBean = new UnLockBean();
        // The Bluetooth flag is written only when true; otherwise the bean keeps its default.
        if (checkOperationArea != null && checkOperationArea.isSupportBlueToothUnlock()) {
            unLockBean.setSupportBlueToothUnlock(checkOperationArea.isSupportBlueToothUnlock());
        }
        unLockBean.setLatitude(latitude);
        unLockBean.setLongitude(longitude);
        unLockBean.setBikeNo(bikeNumber);
        unLockBean.setEnoughBalance(true);
        unLockBean.setAutoClickUnlock(checkOperationArea != null && checkOperationArea.isAutoClickUnlock());
        // Example: an area carrying a city id goes straight to cityAttribute. A null area gives a
        // null city id, so bike details are fetched first and getBikeDetailsSuccess continues.
        startUnlock(unLockBean,100, checkOperationArea != null ? checkOperationArea.getCityId() : null);
    }

    @Override
    public void cityAttribute(CityAttribute cityAttribute) {
        // Ends the loading started in startUnlock. The passed attribute is not read;
        // navigateToUnlock queries CityAttributeManager instead.
        hideLoading();
        navigateToUnlock();
    }

    private void navigateToUnlock() {
        // The guide shows only when user info exists and the order count is below 3, e.g. 2 orders
        // open the guide and 3 open the confirm screen. guideType is 1 when the bike's city
        // enables outside-fence power cut-off and 2 otherwise, including when no attribute is
        // loaded.
        if (UserAccount.getInstance().getUserInfo() != null && UserAccount.getInstance().getUserInfo().getOrderCount() < 3) {
            int guideType = CityAttributeManager.getInstance().getBikeCityAttribute() != null && CityAttributeManager.getInstance().getBikeCityAttribute().isEnableOutsideFencePowerCutOff() ? 1 : 2;
            UserGuideActivity.Companion.actionStart(this, guideType, unLockBean,unlockSource);
        } else {
            // Source 0 uses the overload without a source argument; any other value is passed
            // along.
            if (unlockSource == 0){
                UnLockConfirmActivity.actionStart(this, unLockBean);
            }else {
                UnLockConfirmActivity.actionStart(this, unLockBean,unlockSource);
            }
        }
    }

    /**
     * This and the other empty callbacks satisfy the view interfaces but have no effect on this
     * screen.
     */
    @Override
    public void getCityId(String cityId, boolean requestOnGoing) {

    }

    @Override
    public void refreshCityRequestFence(String fenceStr) {

    }

    @Override
    public void addMarkerInScreenCenter() {

    }

    @Override
    public void showMarkerView(boolean isShow) {

    }

    @Override
    public void hideMarkerLoading() {

    }

    @Override
    public void nearestBikeMarker(Marker marker) {

    }

    @Override
    public void setBikeOrParkingAreaEnable(boolean isEnable) {

    }

    @Override
    public void refreshUserInfo(UserInfo info, boolean isShow) {

    }

    @Override
    public void codeIsTrue(boolean isTrue, String phone, ValidateBikeNoResult validateBikeNoResult, boolean confirm) {

    }

    @Override
    public void hasNearestBike() {
        // Returns to the home screen and posts an EventMessage tagged 2006 on the default EventBus
        // for its subscribers.
        IntentUtils.startHome(this);
        EventMessage<String> eventMessage = new EventMessage<>();
        eventMessage.setTag(2006);
        EventBus.getDefault().post(eventMessage);
    }

    @Override
    public boolean isFault() {
        return false;
    }

    @Override
    public void getBikeDetailsSuccess(Bike bikeJSON) {
        // Second step of the bike-details path: it makes the same request that startUnlock makes
        // directly, using the bike's city id.
        cityAttributePresenter.cityAttribute(bikeJSON.getCityId(), "", false);
    }

    // Loads the bike's city attributes (via bike details when no city id is known) before navigating on
    private void startUnlock(UnLockBean unLockBean,int unlockSource, String cityId) {
        // Both fields must be set before either request starts, because the reply reaches
        // navigateToUnlock only through them.
        this.unLockBean = unLockBean;
        this.unlockSource = unlockSource;
        showLoading(R.string.account_loading_load);
        // A null city id takes two round trips (bike details, then attributes); a known one takes
        // one.
        if (cityId == null) {
            mapPresenter.getBikeDetails(unLockBean.getBikeNo());
        } else {
            cityAttributePresenter.cityAttribute(cityId, "", false);
        }
    }

    @Override
    public void fetchFailed() {
        // A failed request only removes the loading, so the user stays on the input screen with no
        // navigation.
        hideLoading();
    }

    @Override
    public void requestOnGoing() {

    }

    @Override
    public boolean isSubscribe() {
        return false;
    }

    @Override
    public void showPrivacy() {

    }

    @Override
    public void finish() {
        // Closing the flashlight here covers every way this screen finishes, including the back
        // callback.
        closeFlashLight();
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so that btnConfirmClick's null check drops late clicks.
        checkBicycleCodePresenter = null;
    }
}
