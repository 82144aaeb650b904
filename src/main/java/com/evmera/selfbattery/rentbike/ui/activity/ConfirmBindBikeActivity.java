/*
 * Shows a rental bike's battery level, its number and the signed-in user's phone, and binds that
 * bike to the user when the confirm button is pressed. The bike number and a source flag come from
 * the launch bundle, and initData asks RentalBikePresenter for bike details, which come back
 * through showBikeInfo. Pressing confirm first asks the presenter whether the bike can be rented.
 * checkRentalBikeResult then either requests the binding, whose outcome arrives in showResult, or
 * shows an error. On success the exclusive map page opens in monthly rental mode, and on back or
 * cancel the source flag decides whether the home page is started first.
 */
package com.evmera.selfbattery.rentbike.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.ui.activity.ExclusiveMapActivity;
import com.evmera.selfbattery.rentbike.bean.RentalBikeInfo;
import com.evmera.selfbattery.rentbike.bean.RentalOwnerInfo;
import com.evmera.selfbattery.rentbike.mvp.presenter.RentalBikePresenter;
import com.evmera.selfbattery.rentbike.mvp.view.IRentalBikeView;
import com.evmera.util.GlideHelper;
import com.evmera.util.StringHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认绑定车页面
 */
public class ConfirmBindBikeActivity extends BaseActivity implements IRentalBikeView {

    private ImageView logoImage;
    private Button confirmButton;
    private TextView phoneText;
    private TextView powerText;
    private TextView bikeNoText;

    /**
     * Created in initPresenter and used for the details request, the can-rent check and the
     * binding, so all three replies arrive on this view.
     */
    private RentalBikePresenter bikePresenter;

    /**
     * Read once in initBundleExtras. It is the number sent in every presenter request and shown in
     * the bike number field, even when the details reply carries no bike.
     */
    private String bikeNumber;
    /**
     * When true, leaving by back or by cancelling the error dialog also posts an event and starts
     * the home page before this page finishes.
     */
    private boolean fromActivitySource;

    private static final String activitySourceKey = "EXTRA_ACTIVITY_SOURCE";

    /**
     * Does nothing when the caller is null or already finishing. Otherwise it packs the bike
     * number and source flag under the keys initBundleExtras reads back.
     */
    public static void actionStart(Activity activity, String bikeNumber, boolean fromActivitySource) {
        if (activity != null && !activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_KEY_BIKE_NUMBER", bikeNumber);
            bundle.putBoolean(activitySourceKey, fromActivitySource);
            activity.startActivity(new Intent(activity, ConfirmBindBikeActivity.class).putExtras(bundle));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_bike_confirm;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenterList) {
        bikePresenter = new RentalBikePresenter(this);
        presenterList.add(bikePresenter);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initView() {
        logoImage = findViewById(R.id.iv_bike_logo);
        confirmButton = findViewById(R.id.btn_confirm_bind_bike);
        phoneText = findViewById(R.id.tv_account_phone);
        powerText = findViewById(R.id.tv_power);
        bikeNoText = findViewById(R.id.tv_bike_no);
    }

    @Override
    public void initListener() {
        confirmButton.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The loading dialog stays up across both the can-rent check and the binding
                // request. It is hidden only in showResult or in the failure branch of
                // checkRentalBikeResult.
                showLoading(R.string.rent_btn_confirm_binding, false);
                bikePresenter.checkRentalBikeCanRent(bikeNumber, UserAccount.getInstance().getAddress());
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        GlideHelper.displayAutoLayout("https://fecdn.example/img/rbike_bind_bg.png", logoImage);
        // The reply is delivered to showBikeInfo, and bikeNumber must already be set by
        // initBundleExtras.
        bikePresenter.rentalBikeDetails(bikeNumber);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        bikeNumber = bundle.getString("EXTRA_KEY_BIKE_NUMBER");
        fromActivitySource = bundle.getBoolean(activitySourceKey);
    }

    @Override
    public void onBackPressed() {
        // goHome runs before finish, so when the flag is set the home page is started and this
        // page still closes.
        if (fromActivitySource) {
            goHome();
        }
        finish();
    }

    @Override
    public void showBikeInfo(RentalBikeInfo bikeInfo) {
        if (bikeInfo != null) {
            // Power is shown only when details arrived, so a value of 80 becomes "80%". Otherwise
            // the field keeps its layout text.
            powerText.setText(bikeInfo.getPowerPercent() + "%");
        }

        bikeNoText.setText(bikeNumber);

        // Cached user info gives the phone at once. Without it the profile is refreshed, and the
        // phone is filled in only if the reply carries data.
        if (UserAccount.getInstance().getUserInfo() != null) {
            phoneText.setText(UserAccount.getInstance().getUserInfo().getPhone());
        } else {
            UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber() {

                @Override
                public void onSubscribe(Disposable disposable) {
                    // Registering the disposable adds the refresh subscription to this page's
                    // subscription list.
                    addSubscribe(disposable);
                }

                @Override
                public void onNext(Object item) {
                    showPhoneNumber((RespResult<UserInfo>) item);
                }

                public void showPhoneNumber(RespResult<UserInfo> result) {
                    if (result != null && result.getData() != null) {
                        phoneText.setText(result.getData().getPhone());
                    }
                }
            });
        }
    }

    @Override
    public void showResult(boolean result, int errorCode) {
        hideLoading();
        // Success is decided by the error code alone and the boolean result is not read. Any code
        // other than kSuccess shows the failure toast and the page stays open.
        if (errorCode == ErrorCode.kSuccess.getCode()) {
            Bundle bundle = new Bundle();
            // Both flags tell the exclusive map page it is opened for a monthly rental bike and
            // for the first time; finish then removes this page.
            bundle.putBoolean("EXTRA_TYPE_MONTH_RENTAL_BIKE", true);
            bundle.putBoolean("EXTRA_FIRST_ENTER_MONTH_RENTAL_BIKE_PAGE", true);
            ExclusiveMapActivity.actionStart(this, bundle);
            finish();
        } else {
            showToast(R.string.rent_bike_failed);
        }
    }

    @Override
    public void checkRentalBikeResult(boolean result, int errorCode, String errorMsg) {
        // A passing check chains straight into the binding request while the loading dialog
        // remains visible.
        if (result) {
            bikePresenter.bindRentalBike(bikeNumber, UserAccount.getInstance().getAddress());
        } else {
            hideLoading();
            // The city-not-open case shows the server message as dialog type 1 with empty texts
            // and no click listener attached.
            if (errorCode == ErrorCode.kRentalBikeCityNotOpenService.getCode()) {
                showMessageDialog(1, errorMsg, "", "", "", null);
            } else {
                if (StringHelper.isEmpty(errorMsg)) {
                    showToast(R.string.map_net_unknown_error);
                    return;
                }
                String title = errorMsg;
                String message = "";
                // The message is split into title and body at the ASCII comma, or else at the
                // full-width comma. For example, "A,B" gives title A and body B, "A,B,C" drops C,
                // and a message with neither comma becomes the title with an empty body. Limit -1
                // keeps a trailing empty part, so "A," still yields two elements.
                if (errorMsg.contains(",")) {
                    String[] str = errorMsg.split(",", -1);
                    title = str[0];
                    message = str[1];
                } else if (errorMsg.contains("，")) {
                    String[] str = errorMsg.split("，", -1);
                    title = str[0];
                    message = str[1];
                }

                showMessageDialog(2, title, message, StringHelper.ls(R.string.rent_btn_recommend_nearest_bike), StringHelper.ls(R.string.rent_btn_change_bike_bind), true, new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {

                    @Override
                    public void onBtnOkClick() {

                    }

                    @Override
                    public void onBtnCancelClick() {
                        // Cancelling the error dialog abandons the binding: finishWithCancel posts
                        // its event, goes home if the source flag is set, and closes the page.
                        finishWithCancel();
                    }
                });
            }
        }
    }

    private void goHome() {
        EventBus.getDefault().post(new EventMessage<>(12));
        IntentUtils.startHome(this);
    }

    private void finishWithCancel() {
        // This event is posted on every cancel, whether or not the home page is then started.
        EventBus.getDefault().post(new EventMessage<>(13));
        if (fromActivitySource) {
            goHome();
        }
        finish();
    }

    /**
     * Package checks, return results and unlock errors are part of the view contract but are not
     * handled on this page, so these callbacks do nothing.
     */
    @Override
    public void checkPackageResult(RentalOwnerInfo info, boolean canSold, boolean isUnlock) {

    }

    @Override
    public void doResult(boolean result, String errorMsg) {

    }

    @Override
    public void showUnlockErrorDialog(String errorCode) {

    }
}
