/*
 * Shows the bike number and the price of the first one-month rental package, then creates a charge
 * order for it through the exclusive recharge presenter. initData asks the package presenter for
 * the package config. showRentalBikePackageInfo picks the package, computes payAmount and enables
 * the pay button. submitOrder builds the order JSON and starts the charge in the chosen channel,
 * and the outcome comes back through payResult. Success leads to bike binding, or to the success
 * page when there is no bike number; failure only shows a toast.
 */
package com.evmera.selfbattery.rentbike.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evmera.account.bean.UserInfo;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.common.bean.ExchangePackageInfo;
import com.evmera.pay.BasePayActivity;
import com.evmera.pay.util.PayBaseInfo;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.personalcenter.mvp.presenter.ExclusiveRechargePresenter;
import com.evmera.selfbattery.personalcenter.mvp.view.IExclusiveRechargeView;
import com.evmera.selfbattery.rentbike.bean.RentalPackageInfo;
import com.evmera.selfbattery.rentbike.mvp.presenter.RentalPackagePresenter;
import com.evmera.selfbattery.rentbike.mvp.view.IRentalPackageView;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认租车订单: the bike and the first one-month package with its deposit, paid through Alipay or
 * WeChat. Once paid the bike is bound; without a bike number the purchase ends on the success page.
 */
public class RentalConfirmOrderActivity extends BasePayActivity
        implements RadioGroup.OnCheckedChangeListener, IRentalPackageView, IExclusiveRechargeView {

    private TextView packageText;
    private TextView amountText;
    private RadioButton alipayButton;
    private Button payButton;

    /**
     * Comes from the launch extras and may be empty; paySuccess uses an empty value to skip
     * binding.
     */
    private String bikeNumber;
    /**
     * Set by showRentalBikePackageInfo. submitOrder reads it, and because the pay button stays
     * disabled until then, it is set whenever an order is submitted.
     */
    private RentalPackageInfo selectedPackage;
    /**
     * The package price minus its discount, plus the pledge minus its discount, in yuan.
     */
    private double payAmount;
    /**
     * 1 Alipay, 6 WeChat, as the recharge presenter takes them.
     */
    private int payChannel = 1;

    private RentalPackagePresenter packagePresenter;
    private ExclusiveRechargePresenter rechargePresenter;

    public static void actionStart(Activity activity, String bikeNumber) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_KEY_BIKE_NUMBER", bikeNumber);
        activity.startActivity(new Intent(activity, RentalConfirmOrderActivity.class).putExtras(bundle));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rental_confirm_order;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenterList) {
        // Two presenters: the package one loads the package config, and the recharge one creates
        // the charge order. Both are added to the list the base class is given.
        packagePresenter = new RentalPackagePresenter(this);
        rechargePresenter = new ExclusiveRechargePresenter(this);
        presenterList.add(packagePresenter);
        presenterList.add(rechargePresenter);
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        bikeNumber = bundle.getString("EXTRA_KEY_BIKE_NUMBER");
    }

    @Override
    public void initView() {
        packageText = findViewById(R.id.tv_rent_package);
        amountText = findViewById(R.id.tv_pay_amount);
        alipayButton = findViewById(R.id.rbtn_recharge_alipay);
        payButton = findViewById(R.id.btn_confirm_pay);
        // Paying waits for a package.
        payButton.setEnabled(false);
    }

    @Override
    public void initListener() {
        ((RadioGroup) findViewById(R.id.rg_recharge_type)).setOnCheckedChangeListener(this);
        payButton.setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                submitOrder();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_bike_no)).setText(bikeNumber);
        // The answer arrives in showRentalBikePackageInfo.
        packagePresenter.rentalUserPackageConfig();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the WeChat button falls back to Alipay (1).
        payChannel = checkedId == R.id.rbtn_recharge_weichat ? 6 : 1;
    }

    /**
     * The first one-month package with a price is ordered; the deposit is paid with it.
     */
    @Override
    public void showRentalBikePackageInfo(List<RentalPackageInfo> packages) {
        // Packages are scanned in list order and the first match wins. If none matches, the pay
        // button stays disabled.
        for (RentalPackageInfo packageInfo : packages) {
            // The 0.001 bound skips a zero price even when float rounding leaves a tiny rest.
            if (packageInfo != null && packageInfo.getMonths() == 1 && packageInfo.getMoney() > 0.001f) {
                selectedPackage = packageInfo;
                // For example, money 199, discount 20, pledge 300 and pledge discount 100 give 199
                // - 20 + 300 - 100 = 379.
                payAmount = packageInfo.getMoney() - packageInfo.getDiscount() + packageInfo.getPledge() - packageInfo.getPledgeDiscount();
                // The package text is formatted with the package's months and times.
                packageText.setText(StringHelper.ls(R.string.rent_order_package, packageInfo.getMonths(), packageInfo.getTimes()));
                amountText.setText(StringHelper.ls(R.string.account_float_text_yuan, payAmount));
                payButton.setEnabled(true);
                return;
            }
        }
    }

    private void submitOrder() {
        // WeChat needs its app installed; without it, no order is created and only a toast is
        // shown.
        if (payChannel == 6) {
            IWXAPI api = WXAPIFactory.createWXAPI(CtxHelper.getApp(), PayBaseInfo.getWeixinAppId());
            if (!api.isWXAppInstalled()) {
                showToast(R.string.pay_not_install_wx);
                return;
            }
            // While a WeChat payment runs, the Alipay option is disabled; payResult enables it
            // again.
            alipayButton.setEnabled(false);
            isPay = true;
        }
        showLoading(R.string.account_loading_create_order);
        // The order detail JSON holds the bike number, the bike price, the pledge after its
        // discount, the amount paid and the package price before discounts.
        JSONObject json = new JSONObject();
        try {
            json.put("bikeNo", bikeNumber);
            json.put("bikeAmount", selectedPackage.getBikeMoney());
            json.put("pledge", selectedPackage.getPledge() - selectedPackage.getPledgeDiscount());
            json.put("amount", payAmount);
            json.put("originalAmount", selectedPackage.getMoney());
        } catch (JSONException ignore) {
        }
        // The amount goes as text, String.valueOf of the double (379.0 for the example above). The
        // JSON goes as the order detail, with the fixed codes 1, 51 and 5 and the chosen channel.
        rechargePresenter.chargeCreate(String.valueOf(payAmount), json.toString(), 1, 51, payChannel, 5);
    }

    @Override
    public void payResult(int payCode) {
        // Enabled again on any result, so a failed payment can be retried in either channel.
        alipayButton.setEnabled(true);
        // Code 0 is success; any other code shows the failure toast through showDialog.
        if (payCode == 0) {
            paySuccess();
        } else {
            showDialog();
        }
    }

    @Override
    public void showDialog() {
        showToast(R.string.status_pay_failure);
    }

    @Override
    public void paySuccess() {
        // Without a bike number the purchase ends on the success page; otherwise the bike is
        // bound, with the flag false.
        if (StringHelper.isEmpty(bikeNumber)) {
            RentalBikeSuccessActivity.actionStart(this);
        } else {
            ConfirmBindBikeActivity.actionStart(this, bikeNumber, false);
        }
        // The activity finishes in both cases, so going back does not return to a paid order.
        finish();
    }

    /**
     * The two views' other callbacks are not used on this page and do nothing.
     */
    @Override
    public void checkRentalBikeSoldStatus(boolean isSoldOut, boolean autoJump) {
    }

    @Override
    public void buyWithBalanceResult(boolean success) {
    }

    @Override
    public void setData(List<ExchangePackageInfo.ExchangePackageItem> list) {
    }

    @Override
    public void showMoney(float money) {
    }

    @Override
    public void finishActivity() {
    }

    @Override
    public void refreshUserInfo(UserInfo info) {
    }
}
