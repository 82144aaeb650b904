/*
 * Shows a refunded amount that start passes in as a float extra, formatted as yuan, and refreshes
 * the cached user info when the user confirms. start stores the amount under EXTRA_MONEY,
 * initBundleExtras copies it into mMoney, and initData formats it, so the extras must be read
 * before initData runs. The confirm button gets a ConfirmClickListener holding this activity, and
 * toMyWallet hands ToWalletCallback to UserAccount.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.view.DesignToolbar;
import com.evmera.util.AmountUtil;
import com.evmera.util.StringHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import unnamed.ConfirmClickListener;
import unnamed.ToWalletCallback;

public class RefundSucessActivity extends BaseActivity {

    private static final String EXTRA_MONEY = "extra_money";
    protected DesignToolbar mToolbar;
    protected TextView mTvRefundMoney;
    protected Button mBtnConfim;

    /**
     * Static bridge that lets the listener and callback classes register subscriptions on this
     * activity.
     */
    public static void bindDisposable(RefundSucessActivity act, Disposable disposable) {
        act.addSubscribe(disposable);
    }

    public static void start(Activity act, float money) {
        Bundle bundle = new Bundle();
        bundle.putFloat(EXTRA_MONEY, money);
        act.startActivity(new Intent(act, RefundSucessActivity.class).putExtras(bundle));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_success;
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    protected float mMoney;

    @Override
    public void initBundleExtras(Bundle extras) {
        // Bundle.getFloat returns 0 when the key is absent, so a launch without the extra shows
        // zero.
        mMoney = extras.getFloat(EXTRA_MONEY);
    }

    @Override
    protected void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenters) {

    }

    @Override
    protected void initView() {
        mToolbar = (DesignToolbar) findViewById(R.id.toolbar);
        mTvRefundMoney = (TextView) findViewById(R.id.tv_refund_money);
        mBtnConfim = (Button) findViewById(R.id.btn_confirm);
    }

    @Override
    protected void initListener() {
        mBtnConfim.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // AmountUtil turns the float into text, which is inserted into the yuan template string.
        mTvRefundMoney.setText(String.format(StringHelper.ls(R.string.app_str_yuan), AmountUtil.getAmountToStr(mMoney)));
    }

    /**
     * Refreshes the cached user info; what happens after the fetch is decided by ToWalletCallback,
     * which receives this activity.
     */
    public void toMyWallet() {
        UserAccount.getInstance().refreshUserInfo(new ToWalletCallback(this));
    }
}
