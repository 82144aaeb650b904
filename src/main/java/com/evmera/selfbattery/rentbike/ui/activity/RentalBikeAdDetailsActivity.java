/*
 * Runs the ad page for buying an exclusive rental bike: it loads five fixed detail images, opens
 * the service-area web page, and turns a tap on the buy button into a chain of checks that ends in
 * an order-confirmation screen or in a dialog or toast. The checks run in a fixed order: login,
 * the exclusive-user flag, the city flag, the address, then the presenter callbacks showBikeInfo,
 * checkPackageResult, location permission, checkRentalBikeResult, checkVerifiedThenCheckSoldOut
 * and checkRentalBikeSoldStatus. Each step either calls the next presenter method or stops with a
 * message. The loading indicator shown at the click stays up across these callbacks, so every
 * stopping branch must call hideLoading.
 */
package com.evmera.selfbattery.rentbike.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.welbetia.acp.Acp;
import com.welbetia.acp.AcpListener;
import com.welbetia.acp.AcpOptions;
import com.welbetia.router.Router;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.activity.LoginActivity;
import com.evmera.account.ui.activity.RechargeActivity;
import com.evmera.account.ui.activity.TbsWebActivity;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.H5Url;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.common.controller.useraccount.ExclusiveUserAccount;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.account.ui.activity.VerifiedActivity;
import com.evmera.selfbattery.rentbike.bean.RentalBikeInfo;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;
import com.evmera.selfbattery.rentbike.bean.RentalPackageInfo;
import com.evmera.selfbattery.rentbike.mvp.presenter.RentalBikePresenter;
import com.evmera.selfbattery.rentbike.mvp.presenter.RentalPackagePresenter;
import com.evmera.selfbattery.rentbike.mvp.view.IRentalBikeView;
import com.evmera.selfbattery.rentbike.mvp.view.IRentalPackageView;
import com.evmera.util.CtxHelper;
import com.evmera.util.GlideHelper;
import com.evmera.util.StringHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 独享车广告详情页面
 */
public class RentalBikeAdDetailsActivity extends BaseActivity implements IRentalBikeView, IRentalPackageView {

    private static final String KEY_CHECK_OPEN_RENTAL_BIKE = "EXTRA_CHECK_OPEN_RENTAL_BIKE";
    private static final String KEY_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE";
    private RentalPackagePresenter rentalPackagePresenter;
    private RentalBikePresenter rentalBikePresenter;

    private Button btnSeeService;
    private Button btnBuyBike;

    private ImageView ivRentalBikeOne;
    private ImageView ivRentalBikeTwo;
    private ImageView ivRentalBikeThree;
    private ImageView ivRentalBikeFour;
    private ImageView ivRentalBikeFive;

    /**
     * When true, a buy tap that passes the login and exclusive-user checks stops with the
     * errorMessage dialog, so no presenter request is made.
     */
    private boolean checkOpenRentalBike; // 检查城市是否开通独享车服务
    private String errorMessage; // 城市未开通独享车服务时的错误消息提示
    /**
     * Stays null when the page is opened through the flag variant of actionStart; an empty value
     * makes onGranted skip the per-bike rental check.
     */
    private String bikeNumber; // 车牌号

    public static void actionStart(Activity activity, String bikeNumber) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        // This literal key must match the one read in initBundleExtras, or bikeNumber stays null.
        bundle.putString("EXTRA_KEY_BIKE_NUMBER", bikeNumber);
        activity.startActivity(new Intent(activity, RentalBikeAdDetailsActivity.class).putExtras(bundle));
    }

    /**
     * 需要检查城市是否开通独享车服务时使用该方法
     */
    public static void actionStart(Activity activity, boolean checkOpenRentalBike, String errorMessage) {
        if (null == activity || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_CHECK_OPEN_RENTAL_BIKE, checkOpenRentalBike);
        bundle.putString(KEY_ERROR_MESSAGE, errorMessage);
        activity.startActivity(new Intent(activity, RentalBikeAdDetailsActivity.class).putExtras(bundle));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rental_bike_ad_details;
    }

    @Override
    public boolean isBindEventBus() {
        // Must stay true for onEventBusListener to receive the tag-5 message that re-runs the
        // sold-out check.
        return true;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        // Both presenters are given this activity as their view, and it implements IRentalBikeView
        // and IRentalPackageView for their results.
        rentalPackagePresenter = new RentalPackagePresenter(this);
        rentalBikePresenter = new RentalBikePresenter(this);
        presenters.add(rentalPackagePresenter);
        presenters.add(rentalBikePresenter);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        bikeNumber = bundle.getString("EXTRA_KEY_BIKE_NUMBER");
        checkOpenRentalBike = bundle.getBoolean(KEY_CHECK_OPEN_RENTAL_BIKE);
        // errorMessage is read only when the flag is set, so it is null otherwise.
        if (checkOpenRentalBike) {
            errorMessage = bundle.getString(KEY_ERROR_MESSAGE);
        }
    }

    @Override
    public void initView() {
        btnSeeService = findViewById(R.id.btn_see_service);
        btnBuyBike = findViewById(R.id.btn_buy_bike);

        ivRentalBikeOne = findViewById(R.id.iv_rental_bike_one);
        ivRentalBikeTwo = findViewById(R.id.iv_rental_bike_two);
        ivRentalBikeThree = findViewById(R.id.iv_rental_bike_three);
        ivRentalBikeFour = findViewById(R.id.iv_rental_bike_four);
        ivRentalBikeFive = findViewById(R.id.iv_rental_bike_five);
    }

    @Override
    public void initListener() {
        AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int id = v.getId();
                if (id == R.id.btn_see_service) { // 查看服务范围
                    // On Android M and later the page opens through Router, and on older versions
                    // through TbsWebActivity. The token is appended straight onto the URL with no
                    // separator.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        Router.open(H5Url.H5_SERVICE_AREAS + AppBaseConfigManager.getInstance().getToken());
                    } else {
                        TbsWebActivity.actionStart(RentalBikeAdDetailsActivity.this, H5Url.H5_SERVICE_AREAS + AppBaseConfigManager.getInstance().getToken());
                    }
                } else if (id == R.id.btn_buy_bike) { // 购买独享车
                    if (!UserAccount.getInstance().isLogin()) {
                        LoginActivity.actionStart(RentalBikeAdDetailsActivity.this);
                    } else {
                        // An exclusive-bike user stops here with a dialog, before any network
                        // request.
                        if (ExclusiveUserAccount.getInstance().isExclusiveBikeUser()) {
                            showMessageDialog(1, StringHelper.ls(R.string.rent_dialog_title_has_rental_bike), StringHelper.ls(R.string.rent_dialog_message_has_rental_bike), "", "", null);
                            return;
                        }
                        if (checkOpenRentalBike) {
                            // 该方法是检查城市是否开通独享车服务
                            if (StringHelper.isEmpty(errorMessage)) {
                                // The fallback is written back into the field, so later taps reuse
                                // it without checking again.
                                errorMessage = ErrorCode.kRentalBikeCityNotOpenService.getDesc();
                            }
                            showMessageDialog(1, errorMessage, "", "", "", null);
                            return;
                        }
                        // The address is sent later to the sold-out and can-rent checks, so with
                        // no address yet the tap only shows a toast.
                        if (StringHelper.isEmpty(UserAccount.getInstance().getAddress())) {
                            showToast(R.string.rent_loading_data);
                            return;
                        }
                        // The loading indicator stays visible until one of the callbacks below
                        // hides it.
                        showLoading(R.string.rent_order_loading);
                        // The result arrives in showBikeInfo.
                        rentalBikePresenter.rentalBikeInfo();
                    }
                }
            }
        };
        btnSeeService.setOnClickListener(clickListener);
        btnBuyBike.setOnClickListener(clickListener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        loadDetailImages();
    }

    @Override
    public void onEventBusListener(EventMessage eventMessage) {
        super.onEventBusListener(eventMessage);
        // Runs the sold-out check directly and skips the verification step. The result comes back
        // through checkRentalBikeSoldStatus, which hides the loading indicator.
        if (eventMessage.getTag() == 5) {
            rentalPackagePresenter.checkRentalBikeIsSoldOut(UserAccount.getInstance().getAddress(), false);
        }
    }

    @Override
    public void checkRentalBikeSoldStatus(boolean isSoldOut, boolean isQueryDepositList) {
        // Last step of the buy chain.
        hideLoading();
        // 如果独享车已售罄则不进入订单确认页面，提示售罄并禁止购买
        if (isSoldOut) {
            showMessageDialog(1, StringHelper.ls(R.string.rent_order_btn_bike_sold_out), "", "", "", null);
            return;
        }

        // 没卖完则进入订单确认页面
        RentalConfirmOrderActivity.actionStart(RentalBikeAdDetailsActivity.this, bikeNumber);
    }

    @Override
    public void showBikeInfo(RentalBikeInfo rentalBikeInfo) {
        // 表示已经有独享车了
        if (null != rentalBikeInfo && !StringHelper.isEmpty(rentalBikeInfo.getBikeNo())) {
            hideLoading();
            showMessageDialog(1, StringHelper.ls(R.string.rent_dialog_title_has_rental_bike), StringHelper.ls(R.string.rent_dialog_message_has_rental_bike), "", "", null);
            return;
        }

        // 检查是否有独享车套餐
        rentalBikePresenter.checkoutUserPackageInfo(false, false);
    }

    /**
     * Handles the result of checkRentalBikeCanRent. Success continues to the verification step.
     */
    @Override
    public void checkRentalBikeResult(boolean success, int errorCode, String message) {
        if (success) {
            checkVerifiedThenCheckSoldOut();
        } else {
            hideLoading();
            // 城市未开通独享车服务时的错误提示
            if (errorCode == ErrorCode.kRentalBikeCityNotOpenService.getCode()) {
                showMessageDialog(1, message, "", "", "", null);
                return;
            }
            if (!StringHelper.isEmpty(message)) {
                String[] messages;
                String errorMessages = "";
                // The text is split into a dialog title and body. For example, "Not allowed,Bike
                // busy" gives the title "Not allowed" and the body "Bike busy", and with limit -1
                // "A," still yields an empty second part. Text after a second comma is dropped,
                // and the English comma is checked before the Chinese one.
                if (message.contains(",")) { // 英文逗号
                    messages = message.split(",", -1);
                    message = messages[0];
                    errorMessages = messages[1];
                } else if (message.contains("，")) { // 中文逗号
                    messages = message.split("，", -1);
                    message = messages[0];
                    errorMessages = messages[1];
                }
                showMessageDialog(1, message, errorMessages, "", "", null);
            } else {
                showToast(R.string.map_net_unknown_error);
            }
        }
    }

    @Override
    public void checkPackageResult(RentalOwnerInfo rentalOwnerInfo, boolean isInCity, boolean isFree) {
        // 判断是否有可用的独享车，有可使用的独享车则不进入订单确认页面
        if (null != rentalOwnerInfo && rentalOwnerInfo.isAvailableRent()) {
            hideLoading();
            showBikePurchasedDialog();
            return;
        }
        // 判断余额是否小于0，小于0则需要充值才能使用
        if (UserAccount.getInstance().getUserInfo() != null && UserAccount.getInstance().getUserInfo().getWalletAmount() < -0.001f) {
            hideLoading();
            showMessageDialog(2, StringHelper.ls(R.string.rent_dialog_msg_balance_no_money), "", StringHelper.ls(R.string.account_cancel), StringHelper.ls(R.string.account_torecharge), new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                @Override
                public void onBtnOkClick() {
                    RechargeActivity.actionStart(RentalBikeAdDetailsActivity.this, false);
                }

                @Override
                public void onBtnCancelClick() {
                }
            });
            return;
        }
        // 申请定位权限
        AcpOptions options;
        // Android Q and later also request background location.
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            options = new AcpOptions.Builder().setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION).build();
        } else {
            options = new AcpOptions.Builder().setPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).build();
        }
        Acp.getInstance(CtxHelper.getApp()).request(options, new AcpListener() {
            @Override
            public void onGranted() {
                // Without a bike number, the per-bike rental check is skipped and the flow goes
                // straight to verification.
                if (StringHelper.isEmpty(bikeNumber)) {
                    checkVerifiedThenCheckSoldOut();
                } else {
                    // The result arrives in checkRentalBikeResult.
                    rentalBikePresenter.checkRentalBikeCanRent(bikeNumber, UserAccount.getInstance().getAddress());
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                hideLoading();
                showMessageDialog(1, StringHelper.ls(R.string.rent_dialog_title_open_location_permission), StringHelper.ls(R.string.rent_dialog_message_open_location_permission), "", "", null);
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void loadDetailImages() {
        // The images are fixed remote URLs, with one URL per ImageView.
        GlideHelper.displayAutoLayout("https://assets.example/config/rbike_detail_1.png", ivRentalBikeOne);
        GlideHelper.displayAutoLayout("https://assets.example/config/rbike_detail_2.png", ivRentalBikeTwo);
        GlideHelper.displayAutoLayout("https://assets.example/config/rbike_detail_3.png", ivRentalBikeThree);
        GlideHelper.displayAutoLayout("https://assets.example/config/rbike_detail_4.png", ivRentalBikeFour);
        GlideHelper.displayAutoLayout("https://assets.example/config/rbike_detail_5.png", ivRentalBikeFive);
    }

    /**
     * 确认实名认证后检查独享车是否售罄
     */
    private void checkVerifiedThenCheckSoldOut() {
        // Missing user info, or an unverified user, triggers a refresh first. An already verified
        // user goes straight to the sold-out check with no extra request.
        if (UserAccount.getInstance().getUserInfo() == null || !UserAccount.getInstance().getUserInfo().isChineseVerified()) {
            UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber() {
                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                }

                @Override
                public void onNext(Object o) {
                    // Unchecked cast that assumes the refresh emits a RespResult<UserInfo>.
                    RespResult<UserInfo> userInfoRespResult = (RespResult<UserInfo>) o;
                    handleUserInfoResult(userInfoRespResult);
                }

                public void handleUserInfoResult(RespResult<UserInfo> userInfoRespResult) {
                    // A null response or null data ends the flow with a generic error toast.
                    if (userInfoRespResult != null && userInfoRespResult.getData() != null) {
                        if (userInfoRespResult.getData().isChineseVerified()) {
                            rentalPackagePresenter.checkRentalBikeIsSoldOut(UserAccount.getInstance().getAddress(), false);
                        } else {
                            hideLoading();
                            // An unverified user is sent to verification, and the buy flow ends
                            // here until the next tap.
                            VerifiedActivity.actionStart(RentalBikeAdDetailsActivity.this);
                        }
                    } else {
                        hideLoading();
                        showToast(R.string.map_net_unknown_error);
                    }
                }
            });
        } else {
            rentalPackagePresenter.checkRentalBikeIsSoldOut(UserAccount.getInstance().getAddress(), false);
        }
    }

    /**
     * 您已购买独享车提醒弹窗
     */
    private void showBikePurchasedDialog() {
        showMessageDialog(1, StringHelper.ls(R.string.rent_dialog_title_bike_purchased),
                StringHelper.ls(R.string.rent_dialog_message_bike_purchased), "", "", null);
    }

    @Override
    public void doResult(boolean isSuccess, String message) {

    }

    @Override
    public void showRentalBikePackageInfo(List<RentalPackageInfo> packageMetas) {

    }

    @Override
    public void showResult(boolean isSuccess, int errorCode) {

    }

    @Override
    public void showUnlockErrorDialog(String msg) {

    }

}
