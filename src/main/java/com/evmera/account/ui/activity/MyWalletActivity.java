/*
 * Shows the wallet balance and routes withdrawals and deposit refunds through WalletPresenter and
 * CashPresenter. refreshBalance always reads AccountManager's cached UserInfo. loadUserInfo either
 * redraws from that cache when it is given a UserInfo, or requests fresh data through
 * WalletUserInfoCallback tagged with a mode. The withdraw button requests user info in cash mode.
 * When onAccountChecked or onBalanceChecked reports false, the flow goes to checkBalance, which
 * either warns about a negative amount or starts the withdrawal. The notice text opens a refund
 * confirmation or the cash page, depending on account type and balance.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmera.account.base.BaseAccountActivity;
import com.evmera.account.bean.ChargeInfo;
import com.evmera.account.bean.UserInfo;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.view.DesignToolbar;

import java.util.List;

import unnamed.AccountManager;
import com.evmera.base.base.mvp.BasePresenter;
import unnamed.CashPresenter;
import unnamed.CashView;
import unnamed.ConfirmDialogListener;
import unnamed.DialogUtils;
import unnamed.R;
import unnamed.RefreshRunnable;
import unnamed.StringUtils;
import unnamed.WalletMenuListener;
import unnamed.WalletPresenter;
import unnamed.WalletUserInfoCallback;
import unnamed.WalletView;
import unnamed.WithdrawDialogListener;

public class MyWalletActivity extends BaseAccountActivity implements View.OnClickListener, WalletView, CashView {
    /**
     * Mode tags passed to WalletUserInfoCallback through loadUserInfo: modeNone (-1) for plain
     * refreshes, modeCash (1) when the withdraw button asked for the data.
     */
    final int modeNone = -1;
    final int modeCash = 1;
    protected DesignToolbar toolbar;
    protected TextView balanceText;
    protected Button withdrawButton;
    protected TextView cityNoticeText;
    public WalletPresenter walletPresenter;
    protected CashPresenter cashPresenter;

    public static void start(Activity activity) {
        Intent starter = new Intent(activity, MyWalletActivity.class);
        activity.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void addPresenters(List<BasePresenter> presenters) {
        walletPresenter = new WalletPresenter(this);
        cashPresenter = new CashPresenter(this);
        presenters.add(walletPresenter);
        presenters.add(cashPresenter);
    }

    @Override
    protected void bindViews() {
        toolbar = (DesignToolbar) findViewById(R.id.toolbar);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        withdrawButton = (Button) findViewById(R.id.btn_withdraw);
        cityNoticeText = (TextView) findViewById(R.id.tv_city_notice);
    }

    @Override
    protected void bindListeners() {
        withdrawButton.setOnClickListener(this);
        cityNoticeText.setOnClickListener(this);
        toolbar.setOnRightMenuClickListener(new WalletMenuListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshBalance();
        String city = AccountManager.getInstance().getCity();
        // Only shown when the current city is Shanghai
        cityNoticeText.setVisibility(city == null ? View.GONE : (city.contains("上海") ? View.VISIBLE : View.GONE));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_withdraw:

                // Passing null forces a fresh user-info request rather than a cache redraw, tagged
                // as a cash request.
                loadUserInfo(null, modeCash);

                break;
            case R.id.tv_city_notice:
                // Account type 1 gets a confirmation dialog. Every other type needs a positive
                // balance before cashPresenter.openCash runs; a balance of 0 shows a toast and
                // returns.
                if (1 == AccountManager.getInstance().getUserInfo().getAccountType()) {
                    // Shown on BaseActivity.getCurrentAct() rather than on this activity.
                    DialogUtils.showDialog(BaseActivity.getCurrentAct(), R.string.refund_dialog_title, R.string.refund_dialog_message, R.string.cancel, R.string.ok, null, new ConfirmDialogListener(this));
                } else {
                    if (AccountManager.getInstance().getUserInfo().getBalance() <= 0) {
                        showToast(R.string.no_deposit_to_refund);
                        return;
                    }
                    cashPresenter.openCash();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefundSuccess() {
        this.hideLoading();
        // The refund amount is read from the cached user info before the reload, so the success
        // page gets the value held before the refund was reflected.
        RefundSucessActivity.start(this, AccountManager.getInstance().getUserInfo().getRefundAmount());
        loadUserInfo(null, modeNone);
    }

    @Override
    public void onFailure(String message) {
        this.hideLoading();
    }

    @Override
    public void onAccountChecked(boolean result) {
        // A true result stops at a toast; a false result continues to checkBalance.
        // onBalanceChecked follows the same rule.
        if (result) {
            showToast(R.string.account_checked_tip);
        } else {
            checkBalance();
        }
    }

    @Override
    public void onBalanceChecked(boolean result) {
        if (result) {
            showToast(R.string.balance_checked_tip);
        } else {
            checkBalance();
        }
    }

    @Override
    public void showWithdrawDialog(boolean isWithheld) {
        // Only the message text depends on isWithheld; the title and the two button labels stay
        // fixed.
        DialogUtils.showDialog(this,
                StringUtils.getString(R.string.tip_title),
                StringUtils.getString(isWithheld ? R.string.withdraw_message_withheld : R.string.withdraw_message),
                StringUtils.getString(R.string.confirm),
                StringUtils.getString(R.string.cancel),
                new WithdrawDialogListener(this),
                null);
    }

    @Override
    protected boolean needsLogin() {
        return true;
    }

    @Override
    public void openCashPage(ChargeInfo info) {
        CashActivity.start(this, info);
    }

    @Override
    public void onDataRefresh() {

    }

    @Override
    public void onEventBusListener(EventMessage eventMessage) {
        super.onEventBusListener(eventMessage);
        switch (eventMessage.getCode()) {
            case 1002:
                // Code 1002 events carry a UserInfo as data. A non-null value only triggers a
                // redraw from AccountManager's cache, while a null value triggers a new request.
                loadUserInfo((UserInfo) eventMessage.getData(), modeNone);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRestoreState(Bundle savedInstanceState) {

    }

    public void loadUserInfo(UserInfo userInfo, int mode) {
        // The argument only serves as a flag: its contents are never read, and the balance always
        // comes from AccountManager.
        if (userInfo != null) {
            refreshBalance();
        } else {
            AccountManager.getInstance().requestUserInfo(new WalletUserInfoCallback(this, mode));
        }
    }

    public void refreshBalance() {
        UserInfo info = AccountManager.getInstance().getUserInfo();
        // When no user info is cached yet, the previous balance text stays as it is.
        if (info != null) {
            balanceText.setText(String.valueOf(info.getBalance()));
        }
    }

    @Override
    protected void onResume() {
        // Each resume posts one RefreshRunnable to run 2000 ms later, on a Handler bound to the
        // calling thread's Looper.
        new Handler().postDelayed(new RefreshRunnable(this), 2000);

        super.onResume();
    }

    private void checkBalance() {
        // A negative debt, for example -5, shows an information dialog with only a got-it button,
        // and no withdrawal starts. A debt of 0 or more calls walletPresenter.startWithdraw.
        if (AccountManager.getInstance().getUserInfo().getDebt() < 0) {
            DialogUtils.showDialog(this, StringUtils.getString(R.string.tip_title),
                    StringUtils.getString(R.string.negative_balance_message), null,
                    StringUtils.getString(R.string.got_it), null, null);
        } else {
            walletPresenter.startWithdraw();
        }
    }
}
