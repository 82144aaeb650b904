/*
 * Withdrawal screen: it receives a ChargeInfo describing the payout account and shows the wallet
 * balance and that account. It limits the typed amount to 100 and hands the amount, with the
 * account id, to CashPresenter. The presenter answers through the ICashView callbacks. On
 * cashSuccess the cached user info is refreshed and CashSuccessActivity is opened with the same
 * amount before this screen closes. The typed text is read again in cashSuccess, so the edit field
 * must still hold the submitted amount when that callback arrives.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.account.bean.ChargeInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.CashPresenter;
import com.evmera.account.mvp.view.ICashView;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.view.ClearEditText;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.PartClickableTextView;
import com.evmera.util.StringHelper;

import java.util.List;

/**
 * 我要提现
 */
public class CashActivity extends BaseActivity implements View.OnClickListener, ICashView {

  /**
   * Bundle key written by start and read back in initBundleExtras; both must use it for the
   * ChargeInfo to arrive.
   */
  private final static String extraChargeInfoKey = "EXTRA_CHARGEINFO";

  public static void start(Activity activity, ChargeInfo chargeInfo) {
    Bundle bundle = new Bundle();
    bundle.putSerializable(extraChargeInfoKey, chargeInfo);
    activity.startActivity(new Intent(activity, CashActivity.class).putExtras(bundle));
  }

  public Button mBtnCash;

  public ClearEditText mEctCashNum;
  protected ImageView mIvIcon;
  protected PartClickableTextView mPctvCashExplain;
  protected CashPresenter mPresenter;
  protected DesignToolbar mToolbar;
  protected TextView mTvCashAmount;
  protected TextView mTvName;
  protected TextView mTvUser;
  /**
   * Upper bound enforced while typing; onClick repeats the check with the literal 100.
   */
  private final static int maxCashAmount = 100;
  protected ChargeInfo mChargeInfo;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_cash;
  }

  @Override
  protected void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
    mPresenter = new CashPresenter(this);
    presenters.add(mPresenter);
  }

  @Override
  public void initBundleExtras(Bundle extras) {
    mChargeInfo = (ChargeInfo) extras.getSerializable(extraChargeInfoKey);
  }

  @Override
  protected void initView() {
    mToolbar = (DesignToolbar) findViewById(R.id.toolbar);
    mIvIcon = (ImageView) findViewById(R.id.iv_icon);
    mTvName = (TextView) findViewById(R.id.tv_name);
    mTvUser = (TextView) findViewById(R.id.tv_user);
    mEctCashNum = (ClearEditText) findViewById(R.id.ect_cash_num);
    mTvCashAmount = (TextView) findViewById(R.id.tv_cash_amount);
    mBtnCash = (Button) findViewById(R.id.btn_cash);
    mPctvCashExplain = (PartClickableTextView) findViewById(R.id.pctv_cash_explain);
  }

  @Override
  protected void initListener() {
    mBtnCash.setOnClickListener(this);
    // Position 3 of the explanation text is the only clickable span handled; it opens the feedback
    // history, and other positions do nothing.
    mPctvCashExplain.setmSpanClickListener(
        new PartClickableTextView.SpanClickListener() {
          @Override
          public void onSpanClick(int position) {
            switch (position) {
              case 3:
                FeedbackHistoryActivity.Companion.actionStart(CashActivity.this);
                break;

              default:
                break;
            }
          }
        });

    mEctCashNum.setTextChangedListener(
        new ClearEditText.TextChangedListener() {
          @Override
          public void onTextChanged(String str) {
            // 提现金额不能超过100
            if (StringHelper.isEmpty(str)) {
              return;
            }

            // Any digit that pushes the value past the limit is removed: typing 5 after 100 gives
            // 1005, which is over 100, so the last character is cut and 100 remains.
            long strLength = Long.parseLong(str);
            if (strLength > maxCashAmount) {
              mEctCashNum.setText(str.substring(0, str.length() - 1));
            }
          }

        });
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    mTvCashAmount.setText(String.format(StringHelper.ls(R.string.account_cash_amount),
        UserAccount.getInstance().getUserInfo().getWalletFree()));

    if (mChargeInfo != null) {
      // Pay type 0 picks the Alipay icon and every other value the WeChat icon, while the label
      // below picks WeChat only for 1 and Alipay otherwise.
      mIvIcon.setImageResource(
          mChargeInfo.getPayType() == 0 ? R.drawable.paytreasure_icon : R.drawable.wechat_icon);

      mTvName.setText(mChargeInfo.getPayType() == 1
          ? R.string.account_weichat_pay : R.string.account_alipay);
      mTvUser.setText(mChargeInfo.getPayAccount());
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btn_cash) {
      // 执行提现操作
      if (StringHelper.isEmpty(mEctCashNum.getText().toString())) {
        showToast(R.string.account_cash_amount_empty);
        return;
      }
      if (Float.valueOf(mEctCashNum.getText().toString()) > 100) {
        showToast(R.string.account_cash_amount_more_than_one_hundred);
        return;
      }
      // The amount is parsed again and sent as its float string, so 50 typed becomes 50.0.
      mPresenter
          .postWithdrawAdd(mChargeInfo.getWithdrawAccountId(),
              "" + Float.valueOf(mEctCashNum.getText().toString()));
    }
  }

  @Override
  public void queryChargeInfo(ChargeInfo chargeInfo) {

  }

  @Override
  public void cashSuccess() {
    // The cached user info is refreshed with no callback, because the balance shown in initData is
    // read from it.
    UserAccount.getInstance().refreshUserInfo(null);
    CashSuccessActivity
        .launchAct(this, Float.valueOf(mEctCashNum.getText().toString()));
    finish();
  }

  @Override
  protected boolean isBindEventBus() {
    return false;
  }
}
