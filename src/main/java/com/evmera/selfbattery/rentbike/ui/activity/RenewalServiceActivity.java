/*
 * Lets a rental bike user renew a one-month package and pay for it with Alipay or WeChat. On start
 * RentalPackagePresenter loads the package list, and showRentalBikePackageInfo picks the first
 * priced entry; if it is a one-month package, it is stored and its discounted price is shown. The
 * renew button is enabled only while a package is selected and the protocol box is checked.
 * Submitting computes the payable amount, builds a JSON order and passes both to
 * ExclusiveRechargePresenter. The payment outcome comes back through payResult, and a success
 * opens the renewal success page.
 */
package com.evmera.selfbattery.rentbike.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welbetia.router.Router;
import com.evmera.account.bean.UserInfo;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.H5Url;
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
import com.evmera.util.GlideHelper;
import com.evmera.util.StringHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 续约
 */
public class RenewalServiceActivity extends BasePayActivity
        implements RadioGroup.OnCheckedChangeListener, IExclusiveRechargeView, IRentalPackageView {

    private ImageView atmosphereImage;
    private ImageView protocolGuideImage;
    private TextView protocolLinkText;
    private CheckBox protocolCheckBox;
    private RadioGroup rechargeTypeGroup;
    private RadioButton alipayButton;
    private Button renewalButton;

    /**
     * Both are set in submitRenewalOrder just before the order is built, and buildOrderParams
     * reads them, so they hold the values of the latest submit.
     */
    private double originalAmount, payAmount;
    private String bikeNumber;
    /**
     * Channel 1 matches the Alipay radio button and 6 the WeChat one. It starts at 1 and changes
     * only through onCheckedChanged.
     */
    private int payChannel = 1;

    private ExclusiveRechargePresenter rechargePresenter;
    private RentalPackagePresenter packagePresenter;
    /**
     * Stays null until a priced one-month package arrives. submitRenewalOrder dereferences it,
     * relying on the button being enabled only while it is set.
     */
    private RentalPackageInfo selectedPackage;

    public static void actionStart(Activity context, String bikeNumber) {
        if (context == null || context.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_KEY_BIKE_NUMBER", bikeNumber);
        context.startActivity(new Intent(context, RenewalServiceActivity.class).putExtras(bundle));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_renewal_service;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenterList) {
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
    public void initView() {
        atmosphereImage = findViewById(R.id.iv_atmosphere);
        protocolGuideImage = findViewById(R.id.iv_protocol_guidance);
        protocolLinkText = findViewById(R.id.tv_protocol_link);
        protocolCheckBox = findViewById(R.id.cb_select_protocol);
        rechargeTypeGroup = findViewById(R.id.rg_recharge_type);
        alipayButton = findViewById(R.id.rbtn_recharge_alipay);
        renewalButton = findViewById(R.id.btn_renewal_month);

        // The button starts disabled and shows a zero price until a package is loaded.
        setRenewalEnabled(false);
        renewalButton.setText(StringHelper.ls(R.string.person_center_renewal_one_month, "0"));
    }

    @Override
    public void initListener() {
        AbstractNoDoubleClickListener noDoubleClickListener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                int viewId = view.getId();
                if (viewId == R.id.tv_protocol_link) {
                    Router.open(H5Url.H5_RENTAL_BIKE_SERVICE_PROTOCOL);
                } else if (viewId == R.id.btn_renewal_month) {
                    submitRenewalOrder();
                }
            }
        };

        protocolLinkText.setOnClickListener(noDoubleClickListener);
        renewalButton.setOnClickListener(noDoubleClickListener);

        rechargeTypeGroup.setOnCheckedChangeListener(this);
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checking the box enables the button only if a package is already selected,
                    // and hides the protocol guide image. Unchecking disables the button but
                    // leaves the guide hidden.
                    setRenewalEnabled(selectedPackage != null);
                    protocolGuideImage.setVisibility(View.INVISIBLE);
                } else {
                    setRenewalEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        GlideHelper.displayAutoLayout("https://fecdn.example/img/rbike_renewals_bg.png", atmosphereImage);
        packagePresenter.rentalUserPackageConfig();
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        bikeNumber = bundle.getString("EXTRA_KEY_BIKE_NUMBER");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves the previous channel unchanged.
        if (checkedId == R.id.rbtn_recharge_weichat) {
            payChannel = 6;
        } else if (checkedId == R.id.rbtn_recharge_alipay) {
            payChannel = 1;
        }
    }

    @Override
    public void setData(List<ExchangePackageInfo.ExchangePackageItem> packageItemList) {
    }

    @Override
    public void buyWithBalanceResult(boolean success) {
    }

    @Override
    public void finishActivity() {
    }

    @Override
    public void showMoney(float money) {
    }

    @Override
    public void refreshUserInfo(UserInfo userInfo) {
    }

    @Override
    public void payResult(int payCode) {
        // Re-enables the Alipay button that a WeChat submit disabled. Code 0 means success, and
        // any other code shows the failure toast.
        alipayButton.setEnabled(true);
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
        // The success page is started and this page finished after a 100 ms delay, posted on a
        // handler for the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                RenewalPackageSuccessActivity.actionStart(RenewalServiceActivity.this);
                finish();
            }
        }, 100L);
    }

    @Override
    public void showRentalBikePackageInfo(List<RentalPackageInfo> monthsInfoList) {
        // Only the first non-null entry priced above 0.001 is considered. If that entry is not a
        // one-month package, the loop still stops, nothing is selected and the button stays
        // disabled. For example, [null, 0.0, two-month 50.0, one-month 30.0] selects nothing.
        for (int i = 0, size = monthsInfoList.size(); i < size; i++) {
            if (monthsInfoList.get(i) != null && monthsInfoList.get(i).getMoney() > 0.001f) {
                selectPackage(monthsInfoList.get(i));
                break;
            }
        }
    }

    private void selectPackage(RentalPackageInfo packageInfo) {
        // The shown price is money minus discount, so 30.0 minus 5.0 shows 25.0. The button is
        // enabled only if the protocol box is already checked.
        if (packageInfo.getMonths() == 1) {
            selectedPackage = packageInfo;
            setRenewalEnabled(protocolCheckBox.isChecked());
            showRenewalPrice(packageInfo.getMoney() - packageInfo.getDiscount());
        }
    }

    @Override
    public void checkRentalBikeSoldStatus(boolean isRenewalPackage, boolean isTips) {
    }

    private void submitRenewalOrder() {
        // Amounts are recomputed from the selected package on every submit, so a newer package
        // reply changes the next order.
        originalAmount = selectedPackage.getMoney();
        // Amounts of 1 or more also use BigDecimal. Below 1, BigDecimal is used: 0.3 −
        // 0.1 as doubles gives 0.19999999999999998, but BigDecimal gives 0.2.
        if (originalAmount >= 1.0) {
           payAmount = subtractAmount(originalAmount, selectedPackage.getDiscount());
        } else {
            payAmount = subtractAmount(originalAmount, selectedPackage.getDiscount());
        }
        if (payChannel == 6) { // 微信支付
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(CtxHelper.getApp(), PayBaseInfo.getWeixinAppId());
            // WeChat payment stops with a toast when the app is missing. Otherwise the Alipay
            // button is disabled and the inherited isPay flag is set before the order request.
            if (!iwxapi.isWXAppInstalled()) {
                showToast(R.string.pay_not_install_wx);
                return;
            }
            alipayButton.setEnabled(false);
            isPay = true;
        }
        showLoading(R.string.account_loading_create_order);
        // The payable amount is sent as its decimal string, so 25.0 becomes "25.0", and the JSON
        // built from the same fields travels with it.
        rechargePresenter.chargeCreate(String.valueOf(payAmount), buildOrderParams(bikeNumber), 1, 51, payChannel, 5);
    }

    /**
     * 拼接续约参数
     *
     * @param bikeNo 车辆编号
     */
    private String buildOrderParams(final String bikeNo) {
        // JSONObject.put throws JSONException for a NaN or infinite double. The exception is
        // ignored, and the fields already added are still returned.
        JSONObject json = new JSONObject();
        try {
            json.put("bikeNo", bikeNo);
            json.put("bikeAmount", selectedPackage.getBikeMoney());
            json.put("amount", payAmount);
            json.put("originalAmount", originalAmount);

        } catch (final JSONException ignore) {
        }
        return json.toString();
    }


    /**
     * 两数相减
     */
    private double subtractAmount(double a, double b) {
        // Each double goes through Double.toString first, so the BigDecimal holds that decimal
        // text. As a result, 1.0 minus 0.9 gives 0.1 here, where plain double subtraction gives
        // 0.09999999999999998.
        BigDecimal c = new BigDecimal(Double.toString(a));
        BigDecimal d = new BigDecimal(Double.toString(b));
        return c.subtract(d).doubleValue();
    }

    /**
     * 显示续费
     */
    private void showRenewalPrice(double money) {
        // Amounts of 1 or more use the app_int_text format and smaller ones the app_float2_text
        // format. For example, 25.0 takes the first and 0.5 the second.
        if (money >= 1.0) {
            renewalButton.setText(StringHelper.ls(R.string.person_center_renewal_one_month,
                    StringHelper.ls(R.string.app_int_text, money)));
        } else {
            renewalButton.setText(StringHelper.ls(R.string.person_center_renewal_one_month,
                    StringHelper.ls(R.string.app_float2_text, money)));
        }
    }

    /**
     * Every change to the renew button's enabled state in this class goes through here.
     */
    private void setRenewalEnabled(boolean enabled) {
        renewalButton.setEnabled(enabled);
    }
}
