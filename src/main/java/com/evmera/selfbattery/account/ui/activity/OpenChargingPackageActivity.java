/*
 * Runs one payment page in one of three modes chosen by the page-type extra: battery deposit,
 * paying off package arrears, or buying a charging package. initBundleExtras stores the mode, and
 * initData lays out the screen for that mode and starts the first presenter request. Presenter
 * callbacks (refreshUserInfo, showMoney, setData) fill in balance, payAmount and packageMoney, and
 * the pay button turns these into an order through chargeCreate or buyRentWithBalance. payResult
 * and buyWithBalanceResult lead to paySuccess, which posts EventBus messages and moves on to the
 * success page or the map. The fields payType, payAmount, packageMoney, balance and successPending
 * are shared across all these callbacks.
 */
package com.evmera.selfbattery.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.welbetia.router.Router;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.H5Url;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.ViewUtils;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.GridViewForScrollView;
import com.evmera.common.bean.ExchangePackageInfo;
import com.evmera.pay.BasePayActivity;
import com.evmera.pay.util.PayBaseInfo;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.account.ui.adapter.GridViewExchangePackageAdapter;
import com.evmera.selfbattery.map.ui.activity.ExclusiveMapActivity;
import com.evmera.selfbattery.personalcenter.mvp.presenter.ExclusiveRechargePresenter;
import com.evmera.selfbattery.personalcenter.mvp.view.IExclusiveRechargeView;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenChargingPackageActivity extends BasePayActivity implements RadioGroup.OnCheckedChangeListener,
        IExclusiveRechargeView {

    /**
     * Page modes are read from KEY_PAGE_TYPE. Any other value, including the 0 that getInt returns
     * when the key is absent, selects the package-purchase mode handled by the final else branches
     * throughout the class.
     */
    public static final int TYPE_PAGE_BATTERY_DEPOSIT = 1;
    public static final int TYPE_PAGE_CHARGING_PACKAGE_ARREARS = 2;
    private static final String KEY_PAGE_TYPE = "EXTRA_KEY_PAGE_TYPE";
    private static final String KEY_BATTERIES = "EXTRA_KEY_BATTERIES";
    private static final String KEY_SHOW_BACK_ICON = "EXTRA_KEY_SHOW_BACK_ICON";

    private Button rechargeButton;
    private GridViewForScrollView packageGrid;
    private TextView historyFeesView;
    private TextView introductionView;
    private TextView needPayView;
    private TextView warningView;
    private RelativeLayout needPayLayout;
    private RadioGroup rechargeTypeGroup;
    private RadioButton balanceRadio;
    private RadioButton alipayRadio;

    private GridViewExchangePackageAdapter packageAdapter;
    private ArrayList<String> batteryNos;
    private String bikeNo;
    // 支付方式：1 支付宝，6 微信，7 余额
    private int payType = 1;
    /**
     * payAmount is what the user is actually charged: the price after discount, or the deposit
     * multiplied by the battery count. packageMoney is the list price of the selected package.
     * selectPackage and showMoney overwrite these values.
     */
    private float payAmount;
    private float packageMoney;
    /**
     * Wallet balance taken from user info. updateBalanceButton compares it against the amount due
     * to decide whether the balance option can be chosen.
     */
    private float balance = 0;
    private int pageType;
    private boolean showBackIcon;
    private ExclusiveRechargePresenter presenter;
    /**
     * Set only when a package purchase succeeds while the back icon is shown. finishActivity then
     * opens the success page before closing.
     */
    private boolean successPending = false;
    /**
     * Holds the delayed success callback of a balance purchase. finishActivity and onDestroy clear
     * it so it cannot run after the page is gone.
     */
    private final Handler delayHandler = new Handler();

    public static void actionStart(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        Intent intent = new Intent(activity, OpenChargingPackageActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Opens package-purchase mode, because no page type is set. When showBackIcon is false,
     * leaving the page leads to the map instead.
     */
    public static void actionStart(Activity activity, boolean showBackIcon) {
        if (activity == null || activity.isFinishing()) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean(
                KEY_SHOW_BACK_ICON,
                showBackIcon
        );
        Intent intent = new Intent(activity, OpenChargingPackageActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    public static void actionStart(Activity activity, int pageType) {
        if (activity == null || activity.isFinishing()) return;
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PAGE_TYPE, pageType);
        Intent intent = new Intent(activity, OpenChargingPackageActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开充电套餐，并且支付押金
     *
     * @param activity  上下文
     * @param pageType  页面类型
     * @param bikeNo    车号
     * @param batteries 电池列表
     */
    public static void actionStart(Activity activity, int pageType, String bikeNo, ArrayList<String> batteries) {
        // batteries may be null or empty. The pay button then refuses to create the deposit order,
        // and showMoney counts the deposit once.
        if (activity == null || activity.isFinishing()) return;
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PAGE_TYPE, pageType);
        bundle.putString("EXTRA_KEY_BIKE_NUMBER", bikeNo);
        bundle.putStringArrayList(KEY_BATTERIES, batteries);
        Intent intent = new Intent(activity, OpenChargingPackageActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_open_charging_package;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenterList) {
        presenter = new ExclusiveRechargePresenter(this);
        presenterList.add(presenter);
    }

    @Override
    public void initView() {
        rechargeButton = findViewById(R.id.btn_to_recharge);
        packageGrid = findViewById(R.id.grid_view);
        warningView = findViewById(R.id.tv_open_package_warning);
        needPayView = findViewById(R.id.tv_need_pay);
        historyFeesView = findViewById(R.id.tv_history_fees);
        introductionView = findViewById(R.id.tv_introduction);
        needPayLayout = findViewById(R.id.rl_need_pay);
        rechargeTypeGroup = findViewById(R.id.rg_recharge_type);
        balanceRadio = findViewById(R.id.rbtn_recharge_balance);
        alipayRadio = findViewById(R.id.rbtn_recharge_alipay);
    }

    @Override
    public void initListener() {
        mToolbar.setOnRightMenuClickListener(new DesignToolbar.OnRightMenuClickListener() {
            @Override
            public void onRightClick() {
                Router.open(H5Url.H5_CHARGING_RULE);
            }
        });

        AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (v.getId() == R.id.btn_to_recharge) {
                    // WeChat availability is checked before any loading is shown. While a WeChat
                    // payment runs, the Alipay radio is disabled and the inherited isPay flag is
                    // set; payResult enables the radio again.
                    if (payType == 6) {
                        IWXAPI api = WXAPIFactory.createWXAPI(CtxHelper.getApp(), PayBaseInfo.getWeixinAppId());
                        if (!api.isWXAppInstalled()) {
                            showToast(R.string.pay_not_install_wx);
                            return;
                        }
                        alipayRadio.setEnabled(false);
                        isPay = true;
                    }
                    showLoading(R.string.account_loading_create_order);
                    // Deposit orders carry the bike and battery numbers plus the battery count.
                    // Arrears pass payAmount to startPayment. Package purchase passes the list
                    // price packageMoney, which ends up only in the order's extension data, while
                    // the charged amount stays payAmount.
                    if (pageType == TYPE_PAGE_BATTERY_DEPOSIT) {
                        if (batteryNos == null || batteryNos.size() == 0) {
                            // With no batteries, no order is created, so the loading shown just
                            // above must be hidden again here.
                            hideLoading();
                            showToast("电池信息获取失败，无法缴纳押金");
                            return;
                        }
                        String params = buildBatteryOrderParams(bikeNo, batteryNos);
                        presenter.chargeCreate(payAmount, params, batteryNos.size(), 2, 31, payType, 100);
                    } else if (pageType == TYPE_PAGE_CHARGING_PACKAGE_ARREARS) {
                        startPayment(payAmount);
                    } else {
                        startPayment(packageMoney);
                    }
                }
            }
        };
        rechargeButton.setOnClickListener(listener);
        rechargeTypeGroup.setOnCheckedChangeListener(this);
    }

    /**
     * When payType is 7, uses the dedicated balance-purchase call. Otherwise it creates a
     * third-party order carrying the given amount as JSON extension data. The parameter shadows
     * the packageMoney field.
     */
    private void startPayment(float packageMoney) {
        // 余额购买套餐
        if (payType == 7) {
            KLog.d("OpenChargingPackage", "钱包购买套餐");
            // 余额购买套餐有特殊接口
            presenter.buyRentWithBalance(payAmount, packageMoney);
        } else {
            String params = buildAmountParams(packageMoney);
            KLog.d("pay package extension = " + params);
            presenter.chargeCreate(payAmount, params, 0, 5, 31, payType, 5);
        }
    }

    /**
     * For example, bikeNumber "B1" with batteries ["A","C"] gives
     * {"bikeNo":"B1","batteryNos":["A","C"]}, and a null or empty list leaves batteryNos out. A
     * JSONException is swallowed, and whatever was already put is returned.
     */
    private String buildBatteryOrderParams(String bikeNumber, List<String> batteryNos) {
        JSONObject paramJson = new JSONObject();
        JSONArray batteryJsonArray = new JSONArray();
        try {
            paramJson.put("bikeNo", bikeNumber);
            if (batteryNos != null && batteryNos.size() > 0) {
                int size = batteryNos.size();
                for (int i = 0; i < size; i++) {
                    batteryJsonArray.put(batteryNos.get(i));
                }
                paramJson.put("batteryNos", batteryJsonArray);
            }
        } catch (JSONException ignored) {
        }
        return paramJson.toString();
    }

    /**
     * For example, 25.5 yields {"originalAmount":25.5}. A JSONException leaves the object empty.
     */
    private String buildAmountParams(float amount) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("originalAmount", amount);
        } catch (JSONException ignored) {
        }
        return paramJson.toString();
    }

    @SuppressWarnings("unused")
    private String buildPledgeParams(String bikeNumber, float pledgeAmount) {
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("bikeNo", bikeNumber);
            paramJson.put("pledge", 0);
            paramJson.put("originalPledge", 0);
            paramJson.put("amount", (double) pledgeAmount);
            paramJson.put("originalAmount", (double) pledgeAmount);
        } catch (JSONException ignored) {
        }
        return paramJson.toString();
    }

    /**
     * Builds a fresh adapter on each call. It then preselects the first item, so payAmount,
     * packageMoney and the button states are set as soon as the list arrives.
     */
    private void showPackages(List<ExchangePackageInfo.ExchangePackageItem> packages) {
        hideLoading();
        packageAdapter = new GridViewExchangePackageAdapter(this, packages);
        packageGrid.setAdapter(packageAdapter);
        packageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPackage(position, packages);
            }
        });
        selectPackage(0, packages);
    }

    private void selectPackage(int position, List<ExchangePackageInfo.ExchangePackageItem> packages) {
        // With a null or empty list nothing can be chosen, so the pay button and the balance
        // option are both disabled, judged against the previous payAmount.
        if (packages == null || packages.size() <= 0) {
            rechargeButton.setEnabled(false);
            updateBalanceButton(false, payAmount);
            return;
        }
        packageMoney = packages.get(position).getMoney();
        // A discount of 0.001 or less counts as none. For example, money 30 with discount 5 gives
        // payAmount 25; with balance 20, updateBalanceButton then disables the balance option.
        if (packages.get(position).getDiscount() > 0.001f) {
            payAmount = packageMoney - packages.get(position).getDiscount();
        } else {
            payAmount = packageMoney;
        }
        // A package that costs 0.001 or less after discount cannot be paid, so the pay button is
        // disabled.
        if (payAmount > 0.001f) {
            updateBalanceButton(true, payAmount);
            rechargeButton.setEnabled(true);
        } else {
            rechargeButton.setEnabled(false);
            updateBalanceButton(false, payAmount);
        }
        packageAdapter.setSelection(position);
        packageAdapter.notifyDataSetChanged();
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        showLoading(R.string.account_loading_load);
        // In deposit mode the balance radio is hidden, so the deposit can be paid only through the
        // other radio options. The package grid is replaced by a single amount row.
        if (pageType == TYPE_PAGE_BATTERY_DEPOSIT) {
            // 调整布局
            balanceRadio.setVisibility(View.GONE);
            warningView.setVisibility(View.INVISIBLE);
            ViewUtils.setViewMargins(rechargeTypeGroup, 0, 0, 0,
                    getResources().getDimensionPixelOffset(R.dimen.common_20dp));
            packageGrid.setVisibility(View.GONE);
            needPayLayout.setVisibility(View.VISIBLE);
            needPayView.setText(R.string.str_recharge_battery_deposit_title);
            introductionView.setText(R.string.str_recharge_battery_deposit_introduction);
            setNavigationText(getString(R.string.str_recharge_battery_deposit_subtitle));
            mToolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nav_back, null));
            mToolbar.setShowRightButton(false);
            rechargeButton.setText(R.string.str_recharge_deposit_btn);
            presenter.cashPledge();
        } else if (pageType == TYPE_PAGE_CHARGING_PACKAGE_ARREARS) {
            // 调整布局
            warningView.setVisibility(View.INVISIBLE);
            packageGrid.setVisibility(View.GONE);
            needPayLayout.setVisibility(View.VISIBLE);
            needPayView.setText(R.string.str_recharge_arrears_title);
            introductionView.setText(R.string.str_recharge_arrears_introduction);
            setNavigationText(getString(R.string.str_recharge_arrears_subtitle));
            mToolbar.setShowRightButton(false);
            mToolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nav_back, null));
            rechargeButton.setText(R.string.str_recharge_pay_package);
            // The cached balance is shown right away. The refreshUserInfo callback then replaces
            // it with the value from fresh user info.
            if (UserAccount.getInstance().getUserInfo() != null) {
                balance = UserAccount.getInstance().getUserInfo().getWalletFree();
            }
            balanceRadio.setVisibility(View.VISIBLE);
            balanceRadio.setText(StringHelper.ls(R.string.str_recharge_with_balance, balance));
            // A successful refresh reaches refreshUserInfo(UserInfo), which in this mode asks the
            // presenter for the arrears amount.
            presenter.refreshUserInfo(false);
        } else {
            // 余额展示
            if (UserAccount.getInstance().getUserInfo() != null) {
                balance = UserAccount.getInstance().getUserInfo().getWalletFree();
            }
            balanceRadio.setVisibility(View.VISIBLE);
            balanceRadio.setText(StringHelper.ls(R.string.str_recharge_with_balance, balance));
            // 调整控件间距
            ViewUtils.setViewMargins(rechargeTypeGroup, 0, 0, 0, 0);
            // 展示警告内容
            warningView.setVisibility(View.VISIBLE);
            packageGrid.setVisibility(View.VISIBLE);
            // 调整文案
            rechargeButton.setText(R.string.str_recharge_pay_and_open);
            // A back icon appears only when requested through actionStart(activity, true). Without
            // it, finishActivity sends the user to the map.
            if (showBackIcon) {
                mToolbar.setNavigationIcon(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_nav_back, null));
            }
            presenter.refreshUserInfo(false);
        }
    }

    @Override
    public void payResult(int result) {
        // Re-enables the Alipay radio that was disabled when a WeChat payment started. A result of
        // 0 means success; any other value only shows the failure toast and leaves the page open
        // for another try.
        alipayRadio.setEnabled(true);
        if (result == 0) {
            paySuccess();
        } else {
            showDialog();
        }
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // Missing keys give a pageType of 0 (package purchase), null batteries and bike number,
        // and showBackIcon false.
        pageType = bundle.getInt(KEY_PAGE_TYPE);
        batteryNos = bundle.getStringArrayList(KEY_BATTERIES);
        bikeNo = bundle.getString("EXTRA_KEY_BIKE_NUMBER");
        showBackIcon = bundle.getBoolean(KEY_SHOW_BACK_ICON);
    }

    @Override
    public void refreshUserInfo(UserInfo userInfo) {
        // A null userInfo keeps the previous balance. The balance label is not redrawn here;
        // updateBalanceButton rewrites it once an amount arrives.
        if (userInfo != null) {
            balance = userInfo.getWalletFree();
        }
        if (pageType == TYPE_PAGE_CHARGING_PACKAGE_ARREARS) {
            presenter.packageArrears();
        } else {
            presenter.loadExchangePackageAmount();
        }
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }


    /**
     * The balance option is enabled only when enable is true and the balance covers the amount.
     * For example, balance 20 and amount 25 disable it and add the insufficient-funds suffix. If
     * balance was the selected method, checking Alipay fires onCheckedChanged and switches payType
     * to 1.
     */
    private void updateBalanceButton(boolean enable, float amount) {
        boolean enableBalance = enable && balance >= amount;
        String content = StringHelper.ls(R.string.str_recharge_with_balance, balance);
        balanceRadio.setEnabled(enableBalance);
        if (enableBalance) {
            balanceRadio.setText(content);
            balanceRadio.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.text_black_normal));
            setBalanceDrawables(R.drawable.ic_wallet_balance_enabled, R.drawable.selector_recharge_check);
        } else {
            balanceRadio.setText(content + StringHelper.ls(R.string.account_not_sufficient_funds));
            if (payType == 7) rechargeTypeGroup.check(R.id.rbtn_recharge_alipay);
            balanceRadio.setTextColor(ContextCompat.getColor(CtxHelper.getApp(), R.color.color_A8A6A6));
            setBalanceDrawables(R.drawable.ic_wallet_balance_disabled, 0);
        }
    }

    /**
     * setCompoundDrawables uses the bounds exactly as given, so each drawable is first sized to
     * its minimum dimensions. A rightId of 0 means no right drawable, which removes the check
     * selector while the option is disabled.
     */
    private void setBalanceDrawables(int leftId, int rightId) {
        Drawable leftDrawable = ContextCompat.getDrawable(this, leftId);
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
        Drawable rightDrawable = null;
        if (rightId != 0) {
            rightDrawable = ContextCompat.getDrawable(this, rightId);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        }
        balanceRadio.setCompoundDrawables(leftDrawable, null, rightDrawable, null);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps radio ids to payType codes. An unknown id leaves payType unchanged.
        if (checkedId == R.id.rbtn_recharge_weichat) {
            payType = 6;
        } else if (checkedId == R.id.rbtn_recharge_alipay) {
            payType = 1;
        } else if (checkedId == R.id.rbtn_recharge_balance) {
            payType = 7;
        }
    }

    @Override
    public void showMoney(float money) {
        // An amount of 0.001 or less disables paying. For a deposit the unit amount is multiplied
        // by the battery count, with at least one battery counted: 200 with 2 batteries gives 400.
        // The balance option is not updated in that mode because it is hidden.
        if (money > 0.001f) {
            rechargeButton.setEnabled(true);
            if (pageType == TYPE_PAGE_BATTERY_DEPOSIT) {
                payAmount = (batteryNos == null || batteryNos.size() <= 0 ? 1 : batteryNos.size()) * money;
            } else {
                payAmount = money;
                updateBalanceButton(true, payAmount);
            }
        } else {
            updateBalanceButton(false, money);
            rechargeButton.setEnabled(false);
        }
        // The format is chosen by the unit money, not by payAmount. For example, money 0.5 with 3
        // batteries gives payAmount 1.5, shown with the two-decimal text.
        if (money > 0.001f && money < 1.0f) {
            historyFeesView.setText(StringHelper.ls(R.string.app_float2_text, payAmount));
        } else {
            historyFeesView.setText(StringHelper.ls(R.string.app_int_text, payAmount));
        }
    }

    @Override
    public void showDialog() {
        showToast(R.string.status_pay_failure);
    }

    @Override
    public void finishActivity() {
        // Cancels any delayed balance-success callback first, so paySuccess cannot run after the
        // page closes. In deposit mode, event 4 is posted with false, whereas paySuccess posts it
        // with true.
        delayHandler.removeCallbacksAndMessages(null);
        if (pageType == TYPE_PAGE_BATTERY_DEPOSIT) {
            postEvent(4, false);
            finish();
        } else if (pageType == TYPE_PAGE_CHARGING_PACKAGE_ARREARS) {
            finish();
        } else {
            // 不显示返回按钮时结束该页面进入地图页
            if (!showBackIcon) {
                ExclusiveMapActivity.actionStart(this, null);
            } else {
                // successPending means a purchase already succeeded on this page, so the success
                // page opens with false instead of leading to the map.
                if (successPending) {
                    OpenPackageSuccessActivity.actionStart(this, false);
                }
            }
            finish();
        }
    }

    /**
     * When fragmentData is null the message is posted without data. This page does not receive it
     * itself, because isBindEventBus returns false.
     */
    private void postEvent(int code, Object fragmentData) {
        EventMessage<Object> path = new EventMessage<>(code);
        if (fragmentData != null) {
            path.setData(fragmentData);
        }
        EventBus.getDefault().post(path);
    }

    @Override
    public void paySuccess() {
        // Deposit success posts event 4 with true and closes the page. Arrears and back-icon
        // purchases post event 6, ask the presenter for fresh user info and stay open; the
        // back-icon path also sets successPending so that a later finishActivity shows the success
        // page. Without the back icon, the success page opens at once with true.
        if (pageType == TYPE_PAGE_BATTERY_DEPOSIT) {
            postEvent(4, true);
            finish();
        } else if (pageType == TYPE_PAGE_CHARGING_PACKAGE_ARREARS) {
            postEvent(6, null);
            presenter.refreshExclusiveUserInfo();
        } else {
            if (showBackIcon) {
                successPending = true;
                postEvent(6, null);
                presenter.refreshExclusiveUserInfo();
            } else {
                OpenPackageSuccessActivity.actionStart(this, true);
                finish();
            }
        }
    }

    @Override
    public void buyWithBalanceResult(boolean success) {
        // On failure only the failure toast is shown.
        if (success) {
            // Keeps the spinner for 2000 ms before running the success flow. The handler is
            // created with the activity and uses its thread's looper.
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    paySuccess();
                }
            }, 2000);
        } else {
            showDialog();
        }
    }

    @Override
    public void setData(List<ExchangePackageInfo.ExchangePackageItem> data) {
        showPackages(data);
    }

    @Override
    public void onBackPressed() {
        // Back goes through finishActivity, so it gives the same events and navigation as any
        // other exit.
        finishActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending balance-success callback and resets the flag, so nothing navigates
        // from a destroyed page.
        delayHandler.removeCallbacksAndMessages(null);
        successPending = false;
    }
}
