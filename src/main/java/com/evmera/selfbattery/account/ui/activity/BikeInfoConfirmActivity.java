/*
 * Lets the user confirm the bike number saved in shared preferences, scan one or two battery
 * numbers and submit them. Scanned numbers arrive as tag 2 event bus messages and are appended to
 * batteryNumbers. updateBatteryViews redraws the two battery rows from that list. Submitting
 * starts a chain of presenter requests whose results come back through the view callbacks below,
 * where the branch taken depends on battery count, pre-authorization and deposit state. Every path
 * that closes the screen goes through finish, which removes the stored bike number.
 */
package com.evmera.selfbattery.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbetia.router.Router;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.H5Url;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.PartClickableTextView;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.common.bean.ExchangePackageInfo;
import com.evmera.common.bean.ExclusiveUserInfo;
import com.evmera.common.controller.useraccount.ExclusiveUserAccount;
import com.evmera.common.utils.PhoneUtils;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.bean.OwnerBike;
import com.evmera.selfbattery.map.mvp.presenter.ExclusiveBikePresenter;
import com.evmera.selfbattery.map.mvp.view.IExclusiveBikeView;
import com.evmera.selfbattery.map.ui.activity.ExclusiveBikeScanActivity;
import com.evmera.selfbattery.personalcenter.mvp.presenter.ExclusiveRechargePresenter;
import com.evmera.selfbattery.personalcenter.mvp.view.IExclusiveRechargeView;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for two presenters at once, so it must implement both callback sets; the empty
 * overrides are callbacks this screen does not react to.
 */
public class BikeInfoConfirmActivity extends BaseActivity implements IExclusiveBikeView, IExclusiveRechargeView {

    private ExclusiveBikePresenter bikePresenter;
    private ExclusiveRechargePresenter rechargePresenter;

    private TextView firstNumberText;
    private TextView clickFirstBatteryText;
    private ImageView secondBatteryImage;
    private ImageView deleteFirstIcon;
    private ImageView deleteSecondIcon;
    private TextView secondNumberText;
    private TextView clickSecondBatteryText;
    private Button submitButton;
    private PartClickableTextView protocolText;
    private RelativeLayout firstItemLayout;
    private View divider;
    private RelativeLayout secondItemLayout;

    /**
     * Scanned battery numbers in scan order; index 0 fills the first row and index 1 the second.
     * Created in initData if still null, and appended to by tag 2 events.
     */
    private ArrayList<String> batteryNumbers;
    /**
     * Bike number read from preferences in initView; used for the binding check and the
     * pre-authorization request, and its stored copy is removed in finish.
     */
    private String bikeNumber;

    /**
     * Only starts the screen when the caller exists and is not already finishing; no extras are
     * passed, since the bike number is read from preferences instead.
     */
    public static void actionStart(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, BikeInfoConfirmActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bike_info_confirm;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
        bikePresenter = new ExclusiveBikePresenter(this);
        rechargePresenter = new ExclusiveRechargePresenter(this);
        list.add(bikePresenter);
        list.add(rechargePresenter);
    }

    @Override
    public void initView() {
        TextView bikeNumberText = findViewById(R.id.tv_bike_number);
        deleteFirstIcon = findViewById(R.id.iv_delete_one_battery);
        firstNumberText = findViewById(R.id.tv_number_one);
        firstItemLayout = findViewById(R.id.rl_item_one);
        divider = findViewById(R.id.view_line);
        clickFirstBatteryText = findViewById(R.id.tv_click_first_battery);

        secondBatteryImage = findViewById(R.id.iv_battery_two);
        deleteSecondIcon = findViewById(R.id.iv_delete_two_battery);
        secondNumberText = findViewById(R.id.tv_number_two);
        clickSecondBatteryText = findViewById(R.id.tv_click_second_battery);
        secondItemLayout = findViewById(R.id.rl_item_two);

        submitButton = findViewById(R.id.btn_submit_info);
        protocolText = findViewById(R.id.pct_protocol);

        // Falls back to an empty string when nothing is stored, in which case the bike number
        // label is left unchanged.
        bikeNumber = SPHelper.get("SP_EXCLUSIVE_BIKE_NUMBER", "");

        if (!StringHelper.isEmpty(bikeNumber)) {
            bikeNumberText.setText(StringHelper.ls(R.string.account_bike_confirm_battery_no, bikeNumber));
        }
    }

    @Override
    public void initListener() {
        // One shared listener dispatches on view id; the no-double-click base class keeps a quick
        // second tap from, for example, starting two submissions.
        AbstractNoDoubleClickListener onClickListener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                int id = view.getId();
                if (id == R.id.tv_click_first_battery || id == R.id.tv_click_second_battery) {
                    // Both scan prompts open the same scanner with true; the scanned number comes
                    // back later as a tag 2 event, not as an activity result.
                    ExclusiveBikeScanActivity.actionStart(BikeInfoConfirmActivity.this, true);
                } else if (id == R.id.iv_delete_one_battery) {
                    if (batteryNumbers != null && batteryNumbers.size() > 0) {
                        // Removing index 0 shifts any second number into index 0, so with two
                        // entries the old second number moves to the first row after the redraw.
                        batteryNumbers.remove(0);
                        updateBatteryViews();
                    }
                } else if (id == R.id.iv_delete_two_battery) {
                    if (batteryNumbers != null && batteryNumbers.size() > 1) {
                        batteryNumbers.remove(1);
                        updateBatteryViews();
                    }
                } else if (id == R.id.pct_protocol) {
                    Router.open(H5Url.H5_OWNER_BIKE_SERVICE_INSTROCTIONS);
                } else if (id == R.id.btn_submit_info) {
                    // Submit only proceeds with at least one battery, matching the button being
                    // disabled when the list is empty.
                    if (batteryNumbers != null && batteryNumbers.size() > 0) {
                        showLoading(R.string.str_dialog_loading, false);
                        // The loading dialog shown here stays up until a later callback hides it,
                        // such as checkBikeNumberResult, checkBatteryNumberResult or a failed
                        // doResult.
                        bikePresenter.checkBikeBinding(bikeNumber);
                    }
                }
            }
        };
        deleteFirstIcon.setOnClickListener(onClickListener);
        deleteSecondIcon.setOnClickListener(onClickListener);
        clickFirstBatteryText.setOnClickListener(onClickListener);
        clickSecondBatteryText.setOnClickListener(onClickListener);
        submitButton.setOnClickListener(onClickListener);
        protocolText.setOnClickListener(onClickListener);
    }

    @Override
    public void initData(Bundle bundle) {
        // Keeps the list created by earlier code if any, so it is not replaced with an empty one.
        if (batteryNumbers == null) {
            batteryNumbers = new ArrayList<>();
        }
        updateBatteryViews();
        bikePresenter.initUserInfo();
    }

    @Override
    public void onEventBusListener(EventMessage eventMessage) {
        super.onEventBusListener(eventMessage);
        switch (eventMessage.getTag()) {
            case 4://支付押金结果
                // Tag 4 carries the deposit payment outcome as a Boolean; a null value is handled
                // like a failed payment.
                Boolean result = (Boolean) eventMessage.getData();
                if (result != null && result) {//支付成功
                    showLoading(R.string.str_dialog_loading, false);
                    // Both a successful refresh and an error continue with checkBikeInfo, so a
                    // refresh failure does not stop the flow after the deposit is paid.
                    ExclusiveUserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber() {
                        @Override
                        public void onNext(Object o) {
                            onUserInfoRefreshed((RespResult<ExclusiveUserInfo>) o);
                        }

                        @Override
                        public void onError(String s) {
                            bikePresenter.checkBikeInfo();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registers the subscription with the activity, so it is tracked
                            // together with the screen's other requests.
                            addSubscribe(d);
                        }

                        public void onUserInfoRefreshed(RespResult<ExclusiveUserInfo> result) {
                            bikePresenter.checkBikeInfo();
                        }
                    });
                } else {//支付失败
                    hideLoading();
                    showToast(R.string.owner_bike_cancel_pay_deposit);
                }
                break;
            case 2:
                // String.valueOf turns a null payload into the text "null" instead of throwing.
                // The add has no size check, and the rows only display entries 0 and 1.
                String batteryNumer = String.valueOf(eventMessage.getData());
                batteryNumbers.add(batteryNumer);
                updateBatteryViews();
                break;
            default:
                break;
        }
    }

    /**
     * With zero entries the first row and divider are made invisible, keeping their space, while
     * the second row is removed from the layout entirely. With one entry the second row shows only
     * its scan prompt. With two or more entries both prompts are hidden and the second number is
     * filled in.
     */
    private void updateBatteryViews() {
        if (batteryNumbers != null && batteryNumbers.size() > 0) {
            submitButton.setEnabled(true);
            if (batteryNumbers.size() == 1) {
                visible(firstItemLayout, divider, secondItemLayout, clickSecondBatteryText, firstNumberText);
                firstNumberText.setText(batteryNumbers.get(0));
                gone(clickFirstBatteryText, secondBatteryImage, deleteSecondIcon, secondNumberText);
            } else {
                visible(firstItemLayout, divider, secondItemLayout, clickSecondBatteryText, secondBatteryImage, deleteSecondIcon, secondNumberText);
                // The first number is not set again in this branch; it still holds the text set
                // while the list had one entry.
                secondNumberText.setText(batteryNumbers.get(1));
                gone(clickFirstBatteryText, clickSecondBatteryText);
            }
        } else {
            submitButton.setEnabled(false);
            visible(clickFirstBatteryText);
            invisible(firstItemLayout, divider);
            gone(secondItemLayout);
        }
    }

    /**
     * Builds the pre-authorization body; for bike "B1" and batteries ["X", "Y"] the result is
     * {"bikeNo":"B1","batteryNos":["X","Y"]}. The batteryNos key is left out when the list is null
     * or empty. On a JSONException the object built so far is returned.
     */
    private String buildBatteryRequest(String bikeNo, List<String> batteryNunmbers) {
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.put("bikeNo", bikeNo);
            if (batteryNunmbers != null && batteryNunmbers.size() > 0) {
                int size = batteryNunmbers.size();
                for (int i = 0; i < size; i++) {
                    jsonArray.put(batteryNunmbers.get(i));
                }
                jsonObject.put("batteryNos", jsonArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void setData(List<ExchangePackageInfo.ExchangePackageItem> sxchangePackageInfoList) {

    }

    @Override
    public void showResult(boolean success, int recharge) {

    }

    @Override
    public void buyWithBalanceResult(boolean isSuccess) {

    }

    /**
     * Called when authorization fails; shows a failure toast and clears the loading dialog.
     */
    @Override
    public void showDialog() {
        showToast("授权失败");
        hideLoading();
    }

    @Override
    public void paySuccess() {
        // After a payment the user info is refreshed again, and the refreshUserInfo callback then
        // moves on to checkBikeInfo.
        showLoading(R.string.str_dialog_loading, false);
        rechargePresenter.refreshUserInfo(false);
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void showMoney(float money) {

    }

    @Override
    public void locking() {

    }

    @Override
    public void unLocking() {

    }

    @Override
    public void showBikeInfo(OwnerBike ownerBike) {

    }

    @Override
    public void checkBikeNumberResult(boolean isSuccess) {
        // Reached at the end of the chain. On success it opens the charging package screen and
        // closes this one, which also clears the stored bike number. On failure it shows a system
        // exception dialog whose OK button calls customer service.
        hideLoading();
        if (isSuccess) {
            OpenChargingPackageActivity.actionStart(this);
            finish();
        } else {
            MaterialDialogFragment.newInstance(1,
                    getString(R.string.str_material_dlg_title_system_exception),
                    getString(R.string.str_material_dlg_msg_system_exception))
                    .setCallCustomer(true)
                    .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                        @Override
                        public void onBtnOkClick() {
                            PhoneUtils.dialCustomer(BikeInfoConfirmActivity.this);
                        }

                        @Override
                        public void onBtnCancelClick() {
                        }
                    })
                    .show(getSupportFragmentManager(), "dialog_common_tag");
        }
    }

    @Override
    public void checkBatteryNumberResult(boolean isSuccess, String message) {
        // On success the list size picks the path. With exactly one battery, a user who is already
        // pre-authorized goes straight to checkBikeInfo; otherwise a pre-authorization request is
        // created. With any other size, a deposit above 0.001 leads to checkBikeInfo; otherwise
        // the package screen opens with the bike and battery numbers. The threshold avoids
        // comparing the float to exactly zero.
        if (isSuccess) {
            if (batteryNumbers != null) {
                if (batteryNumbers.size() == 1) {
                    if (UserAccount.getInstance().getUserInfo() != null && UserAccount.getInstance().getUserInfo().isPreAuth()) {
                        showLoading(R.string.str_dialog_loading, false);
                        bikePresenter.checkBikeInfo();
                    } else {
                        rechargePresenter.preAuthCreate(1, buildBatteryRequest(bikeNumber, batteryNumbers));
                    }
                } else {
                    if (ExclusiveUserAccount.getInstance().getUserInfo() != null && ExclusiveUserAccount.getInstance().getUserInfo().getCash_pledge() > 0.001f) {
                        showLoading(R.string.str_dialog_loading, false);
                        bikePresenter.checkBikeInfo();
                    } else {
                        OpenChargingPackageActivity.actionStart(this, 1, bikeNumber, batteryNumbers);
                    }
                }
            } else {
                showToast("电池数量异常，请重新领取电池");
                hideLoading();
            }
        } else {
            // Shows the server message when there is one and a generic request-failed text
            // otherwise.
            if (StringHelper.isEmpty(message)) {
                showToast("请求失败");
            } else {
                showToast(message);
            }
            hideLoading();
        }
    }

    @Override
    public void doResult(boolean isSuccess, String message) {
        if (isSuccess) {
            KLog.d("BikeInfoConfirmActivity", "mBatteries = " + batteryNumbers);
            // Proceeds only when the list exists; it is then assumed to hold at least one entry,
            // because get(0) is read unguarded.
            if (batteryNumbers == null)
                return;
            String bettry;
            bettry = batteryNumbers.get(0);
            if (batteryNumbers.size() > 1) {
                // Joins at most the first two numbers with a comma, so ["A", "B"] becomes "A,B"
                // and a single ["A"] stays "A".
                bettry = bettry + "," + batteryNumbers.get(1);
            }
            bikePresenter.checkBatteriesAvailable(bettry);
        } else {
            hideLoading();
        }

    }


    @Override
    public void refreshUserInfo(UserInfo userInfo) {
        // The log text marks this as the point after a successful pre-authorization where the bike
        // binding check begins.
        KLog.d("intercept", "预授权成功，开始检测是否绑车");
        bikePresenter.checkBikeInfo();
    }

    @Override
    public void onBackPressed() {
        // Back goes through finish directly, so the overridden finish also clears the stored bike
        // number on this path.
        finish();
    }

    @Override
    public void finish() {
        // Removing the key before closing means the next launch of this screen finds no stored
        // bike number unless it is saved again.
        SPHelper.remove("SP_EXCLUSIVE_BIKE_NUMBER");
        super.finish();
    }
}
