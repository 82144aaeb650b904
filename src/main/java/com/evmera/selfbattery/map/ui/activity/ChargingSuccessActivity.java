/*
 * Shows the outcome of a battery charging exchange for one record id. The record id and a
 * monthly-rental flag arrive as intent extras written by actionStart, and initData uses them to
 * ask ChargingSuccessPresenter for either the rental or the normal result, so it relies on
 * initBundleExtras and initPresenter having run first. Results come back through
 * showOwnerChargingInfo or showChargingInfo, which fill the same text views, status image and
 * toolbar title, and a null result falls back to showDataError. Back is disabled, so leaving goes
 * through the home button.
 */
package com.evmera.selfbattery.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.common.controller.useraccount.ExclusiveUserAccount;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.bean.CompleteInfo;
import com.evmera.selfbattery.map.bean.ExchangeResult;
import com.evmera.selfbattery.map.mvp.presenter.ChargingSuccessPresenter;
import com.evmera.selfbattery.map.mvp.view.IChargingSuccessView;
import com.evmera.util.GlideHelper;
import com.evmera.util.StringHelper;

import java.util.List;

public class ChargingSuccessActivity extends BaseActivity implements IChargingSuccessView {

    /**
     * Read from the "ID" extra and passed unchanged to whichever presenter query initData picks.
     */
    private String recordId;
    /**
     * Makes initData call rentalChargingResult instead of chargingResult; it is false when the
     * extra is absent, as with the two-argument actionStart.
     */
    private boolean isMonthRentalBike;
    private ChargingSuccessPresenter presenter;
    private ImageView statusImage;
    private TextView statusText;
    private TextView reasonText;
    private TextView cabinetNoText;
    private TextView countText;
    private TextView expenseText;
    private TextView balanceText;
    private TextView remainderInfoText;
    private Button jumpHomeButton;
    private LinearLayout costLayout;
    private LinearLayout remainderLayout;

    /**
     * Launches without the rental flag, so the normal charging result is queried; does nothing if
     * the caller is null or already finishing.
     */
    public static void actionStart(Activity activity, String recordId) {
        if (activity != null && !activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putString("ID", recordId);
            activity.startActivity(new Intent(activity, ChargingSuccessActivity.class).putExtras(bundle));
        }
    }

    /**
     * Same launch path, adding the flag that makes initData query the monthly-rental result.
     */
    public static void actionStart(Activity activity, boolean isMonthRentalBike, String recordId) {
        if (activity != null && !activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putString("ID", recordId);
            bundle.putBoolean("EXTRA_TYPE_MONTH_RENTAL_BIKE", isMonthRentalBike);
            activity.startActivity(new Intent(activity, ChargingSuccessActivity.class).putExtras(bundle));
        }
    }

    /**
     * Picks one of three displays: a battery count above zero with a cost above zero shows the
     * paid cost and the balance after this charge; a count above zero with a cost of zero or less
     * shows the remaining monthly times; a count of zero or less shows the failure state, still
     * with the remaining times. For example, count 2 and cost 3.5 take the first branch, and count
     * 2 and cost 0 take the second.
     */
    @Override
    public void showOwnerChargingInfo(ExchangeResult result) {
        if (result != null) {
            String cabinetNumber = result.getCabinetNumber();
            int remainderTimes = result.getRemainingTimes();
            int count = result.getBatteryCount();
            float money = result.getCost();
            float balance = result.getBalance();

            cabinetNoText.setText(cabinetNumber);
            countText.setText(StringHelper.ls(R.string.person_center_charging_battery_number_format, count));

            if (count > 0) {
                if (money > 0) {
                    costLayout.setVisibility(View.VISIBLE);
                    expenseText.setText(StringHelper.ls(R.string.account_float_text_yuan, money));
                    // remainderInfoText and balanceText serve either as balance-after-charge or as
                    // remaining times, depending on the branch, so both are set in every branch.
                    remainderInfoText.setText(R.string.charging_balance_after_this_times);
                    balanceText.setText(StringHelper.ls(R.string.account_float_text_yuan, balance));
                } else {
                    // A free charge hides the cost row and shows the remainder row instead.
                    remainderLayout.setVisibility(View.VISIBLE);
                    costLayout.setVisibility(View.GONE);
                    remainderInfoText.setText(R.string.charging_remainder_times_this_month);
                    balanceText.setText(StringHelper.ls(R.string.person_center_remainder_charging_times_format,
                            remainderTimes));
                }
                GlideHelper.display(R.mipmap.homepage_successinelectricity, statusImage);
                statusText.setText(R.string.charging_success);
                mToolbar.setTitleText(R.string.charging_success);
                reasonText.setVisibility(View.GONE);
            } else {
                remainderLayout.setVisibility(View.VISIBLE);
                costLayout.setVisibility(View.GONE);
                remainderInfoText.setText(R.string.charging_remainder_times_this_month);
                balanceText.setText(StringHelper.ls(R.string.person_center_remainder_charging_times_format,
                        remainderTimes));
                GlideHelper.display(R.mipmap.homepage_inelectricalfailure, statusImage);
                statusText.setText(R.string.charging_failure);
                reasonText.setText(R.string.charging_failure_reason);
                reasonText.setVisibility(View.VISIBLE);
                mToolbar.setTitleText(R.string.charging_failure);
            }
        } else {
            // A null result leaves nothing to show, so the shared error state is used.
            showDataError();
        }
    }

    /**
     * The empty body does not call super, so the system back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Fills the fields from a completion record. Status 1 means success; any other status shows
     * failure, with the record's description as the reason. Unlike showOwnerChargingInfo, this
     * method does not change the visibility of the cost or remainder layouts.
     */
    @Override
    public void showChargingInfo(CompleteInfo info) {
        if (info != null) {
            cabinetNoText.setText(info.getNumber());
            balanceText.setText(StringHelper.ls(R.string.app_float2_text, info.getBalance()));
            countText.setText(StringHelper.ls(R.string.person_center_charging_battery_number_format, info.getExchange_number()));
            // Shown as the raw value followed by the yuan sign, not through a format resource.
            expenseText.setText(info.getExchange_cost() + "元");
            if (info.getStatus() == 1) {
                GlideHelper.display(R.mipmap.homepage_successinelectricity, statusImage);
                statusText.setText(R.string.charging_success);
                mToolbar.setTitleText(R.string.charging_finished);
                reasonText.setVisibility(View.GONE);
            } else {
                GlideHelper.display(R.mipmap.homepage_inelectricalfailure, statusImage);
                statusText.setText(R.string.charging_failure);
                reasonText.setText("理由：" + info.getDescribe());
                reasonText.setVisibility(View.VISIBLE);
                mToolbar.setTitleText(R.string.charging_unlawful_finished);
            }
        } else {
            showDataError();
        }
    }

    /**
     * The keys must match the ones written by both actionStart methods.
     */
    @Override
    public void initBundleExtras(Bundle bundle) {
        recordId = bundle.getString("ID");
        isMonthRentalBike = bundle.getBoolean("EXTRA_TYPE_MONTH_RENTAL_BIKE");
    }

    @Override
    public void initListener() {
        jumpHomeButton.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opens the map screen with a null argument, then finishes so this screen does not
                // stay on the back stack.
                ExclusiveMapActivity.actionStart(ChargingSuccessActivity.this, null);
                finish();
            }
        });
    }

    @Override
    public boolean isBindEventBus() {
        // No EventBus subscription is needed, because results arrive through the presenter
        // callbacks.
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charging_success;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        // The presenter is kept as a field so initData can call it, and it is also added to the
        // supplied list.
        presenters.add(presenter = new ChargingSuccessPresenter(this));
    }

    @Override
    public void initView() {
        statusImage = (ImageView) findViewById(R.id.iv_status);
        cabinetNoText = (TextView) findViewById(R.id.tv_cab_no);
        countText = (TextView) findViewById(R.id.tv_count);
        expenseText = (TextView) findViewById(R.id.tv_expense);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        remainderInfoText = (TextView) findViewById(R.id.tv_remainder_info);
        jumpHomeButton = (Button) findViewById(R.id.btn_jump_home);
        reasonText = (TextView) findViewById(R.id.tv_reason);
        costLayout = (LinearLayout) findViewById(R.id.ll_cost);
        remainderLayout = (LinearLayout) findViewById(R.id.ll_remainder);
        statusText = (TextView) findViewById(R.id.tv_status);
        mToolbar.setShowNabButton(false);
    }

    /**
     * The query runs only when ExclusiveUserAccount has user info. Otherwise only a login-error
     * toast appears and the views keep their layout defaults.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        if (ExclusiveUserAccount.getInstance().getUserInfo() != null) {
            if (isMonthRentalBike) {
                presenter.rentalChargingResult(recordId);
            } else {
                presenter.chargingResult(recordId);
            }
        } else {
            showToast(R.string.account_login_error);
        }
    }

    /**
     * Shared fallback for a null result: it blanks the cabinet and count, hides the cost,
     * remainder and reason rows, and shows the failure image with a data-error title.
     */
    private void showDataError() {
        cabinetNoText.setText(R.string.person_center_text_empty);
        countText.setText(R.string.person_center_text_empty);
        remainderLayout.setVisibility(View.GONE);
        costLayout.setVisibility(View.GONE);
        reasonText.setVisibility(View.GONE);
        GlideHelper.display(R.mipmap.homepage_inelectricalfailure, statusImage);
        statusText.setText(R.string.str_data_error);
        mToolbar.setTitleText(R.string.str_data_error);
    }
}
