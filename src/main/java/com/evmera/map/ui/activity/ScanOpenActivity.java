/*
 * Turns a scanned bike code into an unlock flow. dealWithResult checks the code and asks
 * CheckBicycleCodePresenter whether the bike is available. The answer comes back through
 * checkBikeNumber or actionResult. requestUnlock stores the UnLockBean and unlock mode in fields,
 * then loads a city attribute, either directly from a city id or through getBikeDetails followed
 * by getBikeDetailsSuccess. The cityAttribute callback closes the chain in proceedToUnlock, which
 * opens either a user guide or the unlock confirmation and finishes this screen.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import com.evmera.account.ui.activity.BaseScanActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.UMengManager;
import com.evmera.base.util.IntentUtils;
import com.evmera.map.R;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.UnLockBean;
import com.evmera.map.mvp.presenter.MapPresenter;
import com.evmera.map.mvp.view.IMapView;
import com.evmera.map.ui.fragment.ToastBannerFragment;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫描页面
 */
public class ScanOpenActivity extends BaseScanActivity implements ICheckBicycleCodeView, IMapView,ICityAttributeView {

    private CheckBicycleCodePresenter checkCodePresenter;
    /**
     * Bundle keys read in initBundleExtras. A key that is missing yields 0, which dealWithResult
     * treats as no position.
     */
    public static final String EXTRA_LATITUDE = "extra_latitude";
    public static final String EXTRA_LONGITUDE = "extra_longitude";
    private double latitude;
    private double longitude;
    /**
     * Set by requestUnlock and read later by proceedToUnlock, after the asynchronous attribute
     * lookup has finished.
     */
    private UnLockBean unLockBean;
    /**
     * Either 0 (the in-fence, out-of-business path) or 1000 (the checkBikeNumber path). It decides
     * which UnLockConfirmActivity overload is called.
     */
    private int unlockMode;
    private CityAttributePresenter cityAttributePresenter;
    private MapPresenter mapPresenter;


    public static void actionStart(Activity activity, double latitude, double longitude) {
        if (activity != null && !activity.isFinishing()) {
            Bundle mBundle = new Bundle();
            mBundle.putDouble(EXTRA_LATITUDE, latitude);
            mBundle.putDouble(EXTRA_LONGITUDE, longitude);
            activity.startActivity(new Intent(activity, ScanOpenActivity.class).putExtras(mBundle));
        }

    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {


        checkCodePresenter = new CheckBicycleCodePresenter(this);
        mapPresenter = new MapPresenter(this);
        cityAttributePresenter = new CityAttributePresenter(this);


        presenters.add(checkCodePresenter);
        presenters.add(mapPresenter);
        presenters.add(cityAttributePresenter);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        latitude = bundle.getDouble(EXTRA_LATITUDE);
        longitude = bundle.getDouble(EXTRA_LONGITUDE);
    }

    @Override
    public void initView() {
        super.initView();
        mToolbar.setShowRightButton(true);
        UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.activity_scan_qrcode);
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        mToolbar.setShowNabButton(true);
        mIvScanLogo.setVisibility(View.VISIBLE);
        mIvScanTitleLogo.setImageResource(R.drawable.ic_scanning_logo);
        setTopDrawable(mTvInputSerial, R.drawable.ic_scanning_input_number);
        setTopDrawable(mCbOpenFlash, R.drawable.scanning_flashing_checked_bg);
        mIvScanLogo.setImageResource(R.drawable.ic_scanning_bike_logo);
        mViewfinderView.setScanRectPadding(getResources().getDimensionPixelOffset(R.dimen.activity_margin));
    }

    @Override
    public void initListener() {
        super.initListener();
        mToolbar.setOnRightMenuClickListener(() -> {
            // 开锁须知
            showUnlockKnowHint();
        });

    }

    @Override
    public void dealWithResult(String result) {
        // The presenter is null only after onDestroy. A scan arriving late then just resumes the
        // preview without making any request.
        if (checkCodePresenter == null) {
            continuePreview();
            return;
        }
        // Only 10-character results are accepted. Any other result shows a toast, and scanning
        // resumes after one second so the same frame is not decoded again at once.
        if ((null == result) || (10 != result.length())) {
            showToast(com.evmera.account.R.string.account_scan_valid_qr_code);
            new Handler().postDelayed(this::continuePreview, 1000);
        } else {
            // Both coordinates at 0 means no position came in the extras. The user's current
            // location is used if it is known, and otherwise 0, 0 is sent.
            if (0 == latitude && 0 == longitude) {
                if (UserAccount.getInstance().getCurrentLatLng() != null) {
                    latitude = UserAccount.getInstance().getCurrentLatLng().latitude;
                    longitude = UserAccount.getInstance().getCurrentLatLng().longitude;
                }
            }
            checkCodePresenter.checkBicycleIsAvailable(result, latitude, longitude, true);
        }
    }


    @Override
    public void actionResult(String bikeNum, boolean isInFenceAndOutOfBusiness) {

        // This local variable shadows the field. The field is only set when requestUnlock is
        // called on the in-fence branch.
        final UnLockBean unLockBean = new UnLockBean();
        unLockBean.setJumpFromScan(true);
        unLockBean.setLatitude(latitude);
        unLockBean.setLongitude(longitude);
        unLockBean.setBikeNo(bikeNum);

        // The in-fence, out-of-business case skips the balance check and unlocks in mode 0 without
        // a city id, so the city comes from the bike details. Any other case hands the bean to the
        // parking address picker instead.
        if (isInFenceAndOutOfBusiness) {
            unLockBean.setCheckBalance(false);
            requestUnlock(unLockBean,0,null);
        } else {
            // 跳转到停车点选择页面
            SearchParkingAddressActivity.actionStart(this, unLockBean);
        }
    }

    @Override
    public void checkBikeNumber(boolean isExisted, String bikeNum, CheckOperationArea checkOperationArea) {
        if (isExisted) {
            final UnLockBean unLockBean = new UnLockBean();
            if (checkOperationArea != null) {
                // The Bluetooth flag is copied only when it is true, so a missing area or false
                // leaves the bean's default.
                if(checkOperationArea.isSupportBlueToothUnlock()) {
                    unLockBean.setSupportBlueToothUnlock(checkOperationArea.isSupportBlueToothUnlock());
                }
            }
            unLockBean.setJumpFromScan(true);
            unLockBean.setLatitude(latitude);
            unLockBean.setLongitude(longitude);
            unLockBean.setBikeNo(bikeNum);
            unLockBean.setEnoughBalance(true);
            unLockBean.setAutoClickUnlock(checkOperationArea != null && checkOperationArea.isAutoClickUnlock());
            // Mode 1000. When the area provides a city id, the bike-details lookup is skipped and
            // the attribute is fetched directly.
            requestUnlock(unLockBean,1000,checkOperationArea != null ? checkOperationArea.getCityId() : null);
        } else {
            continuePreview();
        }
    }

    private void requestUnlock(UnLockBean unLockBean,int unlockMode,String cityId){
        this.unLockBean = unLockBean;
        this.unlockMode = unlockMode;
        // The loading indicator is hidden either in fetchFailed or in the cityAttribute callback
        // that ends this chain.
        showLoading(R.string.account_loading_load);
        if(cityId == null){
            mapPresenter.getBikeDetails(unLockBean.getBikeNo());
        }else {
            cityAttributePresenter.cityAttribute(cityId,"",false);
        }
    }

    @Override
    public void hasNearestBike() {

        // Goes home and posts an event with tag 2006 on the default EventBus, for a listener
        // elsewhere to handle.
        IntentUtils.startHome(this);
        EventMessage<Object> message = new EventMessage<>();
        message.setTag(2006);
        EventBus.getDefault().post(message);

    }

    @Override
    public void openInputSerialAct() {
        UMengManager.getInstance().onEvent(this, UMengManager.ENUM_EVENT_ID.scan_input_code_btn_click);
        SerialOpenActivity.actionStart(ScanOpenActivity.this
                , latitude, longitude);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that dealWithResult can tell the screen has been destroyed.
        checkCodePresenter = null;
    }

    /**
     * 显示解锁须知提示
     */
    private void showUnlockKnowHint() {
        // Shows the unlock notice as a banner dialog with type 2, tagged "unlock_know".
        ToastBannerFragment.newInstance(2,
                StringHelper.ls(R.string.map_unlock_need_know),
                StringHelper.ls(R.string.map_unlock_need_know_content),
                R.drawable.scancodelock_hintbox)
                .show(getSupportFragmentManager(), "unlock_know");
    }

    private void setTopDrawable(View view, int resId) {
        Drawable drawable = ContextCompat.getDrawable(CtxHelper.getApp(), resId);
        if (drawable != null) {
            // setCompoundDrawables draws nothing without bounds, so the bounds are taken from the
            // drawable's minimum size. A missing drawable or a view that is not a TextView is
            // ignored.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            if (view instanceof TextView) {
                ((TextView) view).setCompoundDrawables(null, drawable, null, null);
            }
        }
    }

    @Override
    public void addMarkerInScreenCenter() {

    }

    @Override
    public void codeIsTrue(boolean isTrue, String bikeNum, ValidateBikeNoResult validateBikeNoResult, boolean isFromScan) {

    }

    @Override
    public void getCityId(String cityId, boolean isLocationNull) {

    }

    @Override
    public void refreshCityRequestFence(String cityId) {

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
        // Second step of the path without a city id: the bike's own city id is used for the
        // attribute lookup that leads to proceedToUnlock.
        cityAttributePresenter.cityAttribute(bike.getCityId(),"",false);
    }

    @Override
    public void fetchFailed() {
        hideLoading();
    }

    private void proceedToUnlock() {
        // Users with fewer than three orders see the guide first. This includes a count of 0, but
        // not the case where user info is missing, which goes straight to confirmation.
        if(UserAccount.getInstance().getUserInfo() != null && UserAccount.getInstance().getUserInfo().getOrderCount() < 3) {

            // The guide defaults to 2 and switches to 1 when the bike city's attribute enables
            // power cut-off outside the fence. For example, a user with 2 orders in such a city
            // gets guide 1 together with the stored bean and mode.
            int guide = 2;
            CityAttribute cityAttribute = CityAttributeManager.getInstance().getBikeCityAttribute();
            if(cityAttribute != null) {
                if (cityAttribute.isEnableOutsideFencePowerCutOff()) {
                    guide = 1;
                }

            }
            UserGuideActivity.Companion.actionStart(ScanOpenActivity.this, guide, unLockBean,unlockMode);
        }else {
            // Mode 0 uses the two-argument confirmation start, and mode 1000 uses the overload
            // that also takes the mode.
            if(unlockMode == 0){
                UnLockConfirmActivity.actionStart(ScanOpenActivity.this, unLockBean);
            }else {
                UnLockConfirmActivity.actionStart(ScanOpenActivity.this, unLockBean,unlockMode);
            }
        }
        // Runs on every branch, so this screen always closes once the unlock flow moves on.
        finish();
    }

    @Override
    public void hideMarkerLoading() {

    }

    @Override
    public void requestOnGoing() {

    }

    @Override
    public void setBikeOrParkingAreaEnable(boolean isEnable) {

    }

    @Override
    public boolean isFault() {
        return false;
    }

    @Override
    public void cityAttribute(CityAttribute cityAttribute) {
        // The attribute passed in is not read here. Reaching this callback alone hides the loading
        // and continues, while proceedToUnlock reads the bike city's attribute from
        // CityAttributeManager instead.
        hideLoading();
        proceedToUnlock();
    }

    @Override
    public void refreshUserInfo(UserInfo userInfo, boolean networkRequest) {

    }

    @Override
    public void showPrivacy() {

    }

    @Override
    public void showMarkerView(boolean flag) {

    }
}
