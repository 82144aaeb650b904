/*
 * Shows the wallet balance split into recharge and gift amounts, and leads to withdraw, recharge,
 * the balance rules, consumption records and the Alipay password-free setting. The balance texts
 * are always redrawn from UserAccount by setUserInfo. refreshUserInfo2 fetches fresh info and
 * posts it on EventBus with tag 1002, and this same activity receives that event and redraws.
 * Fetches start two seconds after each resume, 1.5 seconds after a running Alipay sign callback,
 * and before recharge opens. The withdraw and password-free entries are shown or hidden once, in
 * initView, from the city attribute and the user info.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welbetia.router.Router;
import com.evmera.account.R;
import com.evmera.account.base.BaseAccountActivity;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.H5Url;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.pay.controller.AlipayManager;
import com.evmera.util.StringHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

/**
 * 我的钱包余额页面
 */
public class MyWalletBalanceActivity extends BaseAccountActivity implements AlipayManager.AlipaySignDelegate {
    public TextView balanceText;
    public TextView rechargeBalanceText;
    public TextView giftBalanceText;

    public Button withdrawButton;

    public Button chargeButton;

    public TextView balanceRuleText;

    public LinearLayout avoidPasswordLayout;

    public TextView avoidPasswordStatusText;
    public Disposable delayedRefreshDisposable;

    /**
     * Values for the openRecharge argument of refreshUserInfo2: only OPEN_RECHARGE makes a
     * successful refresh open RechargeActivity. OPEN_RECHARGE is also compared with the city's
     * recharge amount setting.
     */
    public static final int OPEN_RECHARGE = 1;
    public static final int NOT_RECHARGE = -1;

    /**
     * Returns without starting anything when the caller is null or already finishing.
     */
    public static void actionStart(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, MyWalletBalanceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_wallet_balance;
    }

    @Override
    public void initBundleExtras(Bundle savsInstanceSate) {

    }

    @Override
    public void initView() {
        balanceText = (TextView) findViewById(R.id.tv_my_balance);
        rechargeBalanceText = (TextView) findViewById(R.id.tv_recharge_balance);
        giftBalanceText = (TextView) findViewById(R.id.tv_gif_blance);
        withdrawButton = (Button) findViewById(R.id.btn_withdraw);
        chargeButton = (Button) findViewById(R.id.btn_charge);
        balanceRuleText = (TextView) findViewById(R.id.tv_balance_use_rule);
        avoidPasswordLayout = (LinearLayout) findViewById(R.id.ll_avoid_password_manage);
        avoidPasswordStatusText = (TextView) findViewById(R.id.tv_avoid_password_status);
        // Visibility of both entries is decided only here, from the data held when the view is
        // built.
        updateAvoidPasswordVisibility();
        updateWithdrawVisibility();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setUserInfo();
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenters) {

    }

    @Override
    public void initListener() {
        withdrawButton.setOnClickListener(clickListener);
        chargeButton.setOnClickListener(clickListener);
        balanceRuleText.setOnClickListener(clickListener);
        avoidPasswordLayout.setOnClickListener(clickListener);

        // The toolbar's right menu opens the consumption record page.
        mToolbar.setOnRightMenuClickListener(this::openConsumptionRecord);
    }

    public final void openConsumptionRecord() {
        ConsumptionRecordActivity.actionStart(this);
    }

    /**
     * One listener serves all four clickable views and dispatches on the view id.
     */
    public AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(final View v) {
            int id = v.getId();
            if (id == R.id.btn_charge) {
                CityAttribute userCityAttribute = CityAttributeManager.getInstance().getUserCityAttribute();
                // Recharge is allowed only when the user's city attribute exists and its recharge
                // setting is unset or equal to OPEN_RECHARGE. For example, a setting of -1 or a
                // missing attribute shows the cannot-recharge dialog instead.
                if (null != userCityAttribute && (null == userCityAttribute.getRechargeAmountSetting() || OPEN_RECHARGE == userCityAttribute.getRechargeAmountSetting())) {
                    // User info is refreshed first, and RechargeActivity opens from onNext only
                    // when that refresh succeeds.
                    refreshUserInfo2(null, OPEN_RECHARGE);
                } else {
                    showCannotRechargeDialog();
                }
            } else if (id == R.id.tv_balance_use_rule) {
                // The current time in milliseconds is appended to the rule page URL, so every open
                // produces a different URL.
                Router.open(H5Url.H5_BALANCE_USE_RULE + System.currentTimeMillis());
            } else if (id == R.id.ll_avoid_password_manage) {
                final UserInfo currentUserInfo = UserAccount.getInstance().getUserInfo();
                if (null == currentUserInfo) {
                    showToast("用户为空，请重新登录");
                } else if (currentUserInfo.isAlipayConfidentialityFree()) {
                    AlipayAvoidPasswordClosingActivity.Companion.actionStart(MyWalletBalanceActivity.this);
                } else {
                    AlipayManager.getInstance().sign(MyWalletBalanceActivity.this, MyWalletBalanceActivity.this, String.valueOf(UserAccount.getInstance().getUserInfo().getUid()));
                }
            } else if (id == R.id.btn_withdraw) {
                BalanceWithdrawActivity.Companion.actionStart(MyWalletBalanceActivity.this);
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the post-sign timer is held in this field. Disposing it stops refreshAfterSign from
        // running after destruction.
        if (null != delayedRefreshDisposable && !delayedRefreshDisposable.isDisposed()) {
            delayedRefreshDisposable.dispose();
            delayedRefreshDisposable = null;
        }
    }

    @Override
    public void onEventBusListener(EventMessage<Object> event) {
        super.onEventBusListener(event);
        // Events posted by this class with tag 1002 carry non-null info. Handed on, that info
        // makes refreshUserInfo2 only redraw and fetch nothing, which keeps the post from starting
        // another refresh.
        if ((int) event.getTag() == 1002) {
            refreshUserInfo2((UserInfo) event.getData(), NOT_RECHARGE);
        }
    }

    @Override
    public void onResume() {
        // Each resume schedules one refresh two seconds later, delivered on the main thread. The
        // subscription is passed to addSubscribe.
        addSubscribe(Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    refreshOnResume(it);
                }));
        super.onResume();
    }

    @Override
    public void signCallBack(boolean running, String msg) {
        showToast(msg);
        // When signing is not running, only the message is shown. Otherwise a loading indicator
        // appears and the refresh waits 1.5 seconds; the disposable is kept so onDestroy can
        // cancel it, and onNext or onError hides the loading.
        if (!running) {
            return;
        }
        showLoading(R.string.account_refresh_user_info);
        delayedRefreshDisposable = Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::refreshAfterSign);
    }

    /**
     * The timer's tick value is ignored. Both timers lead to the same refresh, which never opens
     * recharge.
     */
    public final void refreshOnResume(Long aLong) throws Exception {
        refreshUserInfo2(null, NOT_RECHARGE);
    }

    public final void refreshAfterSign(Long aLong) throws Exception {
        refreshUserInfo2(null, NOT_RECHARGE);
    }


    /**
     * 刷新用户信息
     *
     * @param openRecharge 是否打开充值页面
     */
    public final void refreshUserInfo2(UserInfo userInfo, final int openRecharge) {
        // When info is passed in, nothing is fetched, and the screen is redrawn from UserAccount
        // rather than from the argument.
        if (userInfo != null) {
            setUserInfo();
            return;
        }
        // Otherwise a network refresh runs through UserAccount, and its disposable is handed to
        // addSubscribe in onSubscribe.
        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber<RespResult<UserInfo>>() {
            @Override
            public void onError(Throwable throwable) {
                // A failed refresh only hides the loading indicator. The recharge page does not
                // open and the display stays unchanged.
                hideLoading();
            }

            @Override
            public void onSubscribe(@NotNull Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onNext(@NotNull RespResult<UserInfo> result) {
                hideLoading();
                // The literal 1 is OPEN_RECHARGE. The recharge page opens before the display
                // update, even when the result data is null.
                if (1 == openRecharge) {
                    RechargeActivity.actionStart(MyWalletBalanceActivity.this, false);
                }
                // The refreshed info, when present, is broadcast with tag 1002, the tag
                // onEventBusListener handles. setUserInfo then reads UserAccount, not this result.
                if (null != result.getData()) {
                    EventBus.getDefault().post(new EventMessage<UserInfo>(1002, result.getData()));
                }
                setUserInfo();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public final void showCannotRechargeDialog() {
        // Both button callbacks are empty, so pressing either button adds no action of this class.
        MaterialDialogFragment.newInstance(1, StringHelper.ls(R.string.account_dialog_tips_title),
                StringHelper.ls(R.string.account_city_can_not_recharge), StringHelper.ls(R.string.account_i_have_know))
                .setOnMaterialDlgBtnClickListener(new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                    @Override
                    public void onBtnOkClick() {
                    }

                    @Override
                    public void onBtnCancelClick() {

                    }
                })
                .show(getSupportFragmentManager(), "dialog_common_tag");
    }

    /**
     * Does nothing when UserAccount holds no user, which leaves the earlier text in place. The
     * recharge and gift amounts go through the app_float2_text format string.
     */
    private void setUserInfo() { //余额数据回显
        UserInfo userInfo = UserAccount.getInstance().getUserInfo();

        if (null != userInfo) {
            balanceText.setText(userInfo.getWalletAmountStr());
            rechargeBalanceText.setText(String.format(StringHelper.ls(R.string.app_float2_text),
                    userInfo.getWalletFree()));
            giftBalanceText.setText(String.format(StringHelper.ls(R.string.app_float2_text),
                    userInfo.getWalletLimit()));

            // A balance below -0.001 gets color_FAB005, as -0.50 would. A balance of 0.00 or
            // -0.0005 stays white, so tiny float values around zero do not change the colour.
            if (userInfo.getWalletAmount() < -0.001f) {
                balanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_FAB005));
            } else {
                balanceText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            }

            if (userInfo.isAlipayConfidentialityFree()) {
                avoidPasswordStatusText.setText(R.string.account_avoid_password_opened);
            } else {
                avoidPasswordStatusText.setText(R.string.account_avoid_password_do_not_open);
            }
        }
    }

    /**
     * 更新免密支付入口
     */
    public final void updateAvoidPasswordVisibility() {
        // The entry shows if the city offers Alipay password-free pay or the user already has it
        // on. A user can therefore still reach the closing page after the city stops offering it.
        boolean alipayConfidentialityFree = null != CityAttributeManager.getInstance()
                .getUserCityAttribute()
                && null != CityAttributeManager.getInstance()
                .getUserCityAttribute()
                .getConfidentialityFreePay()
                && CityAttributeManager.getInstance()
                .getUserCityAttribute()
                .getConfidentialityFreePay()
                .isAlipayConfidentialityFree();
        boolean userAlipayConfidentialityFree = null != UserAccount.getInstance().getUserInfo()
                && UserAccount.getInstance()
                .getUserInfo()
                .isAlipayConfidentialityFree();
        if (alipayConfidentialityFree || userAlipayConfidentialityFree) {
            avoidPasswordLayout.setVisibility(View.VISIBLE);
        } else {
            avoidPasswordLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 更新提现入口可见性
     */
    public final void updateWithdrawVisibility() {
        // Withdraw is hidden when there is no city attribute or the attribute does not allow user
        // withdrawal.
        if (null == CityAttributeManager.getInstance().getUserCityAttribute()
                || !CityAttributeManager.getInstance().getUserCityAttribute().isUserWithdraw()) {
            withdrawButton.setVisibility(View.GONE);
        } else {
            withdrawButton.setVisibility(View.VISIBLE);
        }
    }

}
