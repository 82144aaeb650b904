/*
 * Confirmation screen after a withdrawal. launchAct packs the amount into the intent under the key
 * amount, initBundleExtras reads it back, and initData shows it through the app_float2_yuan_text
 * format string. The return button only closes the screen.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.view.DesignToolbar;
import com.evmera.util.StringHelper;

import java.util.List;

/**
 * 提现成功
 */
public class CashSuccessActivity extends BaseActivity {

  public static void launchAct(Activity activity, float amount) {
    Bundle bundle = new Bundle();
    // This key must match the one read in initBundleExtras; a missing key would read back as 0.
    bundle.putFloat("amount", amount);
    Intent intent = new Intent(activity, CashSuccessActivity.class);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  protected Button mBtnReturnMyWallet;
  protected DesignToolbar mToolbar;
  protected TextView mTvCashAmount;
  private float amount;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_cash_success;
  }

  /**
   * No presenter is registered; the screen does no network work.
   */
  @Override
  protected void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

  }

  @Override
  public void initBundleExtras(Bundle extras) {
    amount = extras.getFloat("amount");
  }

  @Override
  protected void initView() {
    mToolbar = (DesignToolbar) findViewById(R.id.toolbar);
    mTvCashAmount = (TextView) findViewById(R.id.tv_cash_amount);
    mBtnReturnMyWallet = (Button) findViewById(R.id.btn_return_my_wallet);
  }

  @Override
  protected void initListener() {
    mBtnReturnMyWallet.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Closing returns to whatever screen is below, since CashActivity already finished itself
        // before launching this one.
        finish();
      }
    });
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    mTvCashAmount.setText(String.format(StringHelper.ls(R.string.app_float2_yuan_text), amount));
  }

  @Override
  protected boolean isBindEventBus() {
    return false;
  }
}
