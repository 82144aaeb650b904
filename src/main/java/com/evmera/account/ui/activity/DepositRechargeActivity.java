/*
 * Deposit screen that lets the user either pay the deposit amount through a chosen payment type or
 * authorize a Zhima credit score instead. The deposit amount and Zhima score come from
 * ThresholdManager: a cached threshold is applied at once, then a refreshed one overwrites it.
 * Paying runs through ChargePresenter.chargeCreate and the BasePayActivity callbacks paySuccess,
 * payFailed and payResult. The Zhima path fetches signed parameters and passes them to CreditApp.
 * The screen closes after a successful payment, or when an event-bus user-info update shows the
 * deposit paid or Zhima verified.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.moblie.zmxy.antgroup.creditsdk.app.CreditApp;
import com.android.moblie.zmxy.antgroup.creditsdk.app.ICreditListener;
import com.evmera.account.R;
import com.evmera.account.bean.Threshold;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.bean.ZmParams;
import com.evmera.account.controller.ThresholdManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.ChargePresenter;
import com.evmera.account.mvp.view.IChargeView;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.contorller.UmengManager;
import com.evmera.base.util.ToastHelper;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.PartClickableTextView;
import com.evmera.pay.BasePayActivity;
import com.evmera.pay.controller.PayType;
import com.evmera.pay.bean.PayOrder;
import com.evmera.util.StringHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DepositRechargeActivity extends BasePayActivity implements View.OnClickListener,
    IChargeView {

  /**
   * EXTRA_ERROR_MSG用于显示错误信息
   */
  public static final String EXTRA_ERROR_MSG = "EXTRA_ERROR_MSG";

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, DepositRechargeActivity.class));
  }

  /**
   * Passes a message that initData shows as a toast once the screen opens; the no-argument start
   * leaves it null, which initData skips.
   */
  public static void start(Activity activity, String msg) {
    Intent intent = new Intent(activity, DepositRechargeActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString(EXTRA_ERROR_MSG, msg);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  protected Button mBtnToRecharge;

  protected Button mBtnZhiMaDepend;
  protected LinearLayout mLlTop;
  protected RadioButton mRbtnRechargeAlipay;
  protected RadioButton mRbtnRechargeWeichat;
  protected RadioGroup mRgRechargeType;
  protected DesignToolbar mToolbar;
  protected PartClickableTextView mTvDesposit;
  private String errorMsg;
  /**
   * Deposit amount as text, set by applyThreshold and parsed back to a float when the recharge
   * button is pressed.
   */
  private String pledge;
  private ChargePresenter presenter;
  private CreditApp creditApp;
  /**
   * The radio listener overwrites this with PayType constants; onClick marks a WeChat payment (6)
   * as started.
   */
  private int payType = 1; //默认微信付款,余额 6

  @Override
  protected int getLayoutId() {
    return R.layout.activity_deposit_recharge;
  }

  @Override
  protected void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
    presenter = new ChargePresenter(this);
    // fetchZMParamsSuccess uses this instance to start the authorization.
    creditApp = CreditApp.getOrCreateInstance(getApplicationContext());
    presenters.add(presenter);
  }

  @Override
  public void initBundleExtras(Bundle extras) {
    errorMsg = extras.getString(EXTRA_ERROR_MSG);
  }

  @Override
  protected void initView() {
    mToolbar = (DesignToolbar) findViewById(R.id.toolbar);
    mLlTop = (LinearLayout) findViewById(R.id.ll_top);
    mTvDesposit = (PartClickableTextView) findViewById(R.id.tv_desposit);
    mRgRechargeType = (RadioGroup) findViewById(R.id.rg_recharge_type);
    mRbtnRechargeWeichat = (RadioButton) findViewById(R.id.rbtn_recharge_weichat);
    mRbtnRechargeAlipay = (RadioButton) findViewById(R.id.rbtn_recharge_alipay);
    mBtnToRecharge = (Button) findViewById(R.id.btn_to_recharge);
    mBtnZhiMaDepend = (Button) findViewById(R.id.btn_to_zhima_depend);
  }

  @Override
  protected void initListener() {
    mBtnToRecharge.setOnClickListener(this);
    mBtnZhiMaDepend.setOnClickListener(this);
    mRgRechargeType
        .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rbtn_recharge_weichat) {
              payType = PayType.PAY_TYPE_WECHAT;
            } else if (checkedId == R.id.rbtn_recharge_alipay) {
              payType = PayType.PAY_TYPE_ALI;
            } else {
              payType = PayType.PAY_TYPE_BALANCE;
            }
          }
        });
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    UmengManager.getInstance().onEvent(this, UmengManager.ENUM_EVENT_ID.activity_deposit_recharge);
    if (!StringHelper.isEmpty(errorMsg)) {
      showToast(errorMsg);
    }

    // The cached threshold is applied first so the amount shows without waiting; the refresh
    // callback then applies the new value over it.
    Threshold threshold = ThresholdManager.getManager().getThreshold();
    if (threshold != null) {
      applyThreshold(threshold);
    }
    ThresholdManager.getManager()
        .refreshThreshold(new ThresholdManager.IThresholdGetListener() {
          @Override
          public void completed(Threshold threshold) {
            applyThreshold(threshold);
          }
        });
  }

  private void applyThreshold(Threshold threshold) {
    // The pledge string drives both the displayed text and the amount charged in onClick. The
    // Zhima button text embeds the required score, and the button is hidden when the threshold
    // reports no support.
    pledge = String.valueOf(threshold.getPledge());
    String format = StringHelper.ls(R.string.account_yuan);
    String depositRechargeTips = pledge + format;
    mTvDesposit.setTextContent(depositRechargeTips);
    String zhimaDepend = String.format(StringHelper.ls(R.string.account_zhima_denpend),
        threshold.getZmScore());

    mBtnZhiMaDepend.setText(zhimaDepend);
    mBtnZhiMaDepend.setVisibility(threshold.isSupport() ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onEventBusListener(EventMessage message) {
    super.onEventBusListener(message);
    // 1002: 用户信息已更新
    if (message.getTag() == 1002) {
      UserInfo userInfo = UserAccount.getInstance().getUserInfo();
      // The screen closes once the Zhima state is 2 or the stored pledge exceeds 0.001, so any
      // paid deposit counts while a floating zero does not.
      if (2 == userInfo.getZmVerified() || 0.001 < userInfo.getPledge()) {
        finish();
      }
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.btn_to_recharge) {
      // 跳转到支付页面
      showLoading(R.string.account_loading_create_order);
      // A WeChat payment (6) is the only type that sets isPay before the order is created.
      if (payType == 6) {
        isPay = true;
      }
      // The order is for the pledge amount, with the constant 2 as second argument and the
      // selected pay type; the result returns through chargeCreateSuccess or chargeCreateFailed.
      presenter.chargeCreate(Float.parseFloat(pledge), 2, payType);
    } else if (id == R.id.btn_to_zhima_depend) {
      showLoading(R.string.account_loading_load);
      presenter.fetchZMParamsEncrypt();
    }
  }

  @Override
  public void chargeCreateSuccess(PayOrder payOrder) {
    hideLoading();
  }

  @Override
  public void chargeCreateFailed(String msg) {
    // Clears the flag set for WeChat in onClick, so a failed order leaves no payment marked as in
    // progress.
    isPay = false;
    hideLoading();
    showToast(msg);
  }

  @Override
  public void forbid(String msg) {
    hideLoading();
    showToast(msg);
  }

  @Override
  public void paySuccess() {
    onRechargeSuccess();
  }

  @Override
  public void payFailed(String msg) {
    // The msg argument is not shown; the fixed failure string is used instead.
    ToastHelper.showMessage(R.string.status_pay_failure);
  }

  @Override
  public void payResult(int resultCode) {
    // Result code 0 counts as success; every other code goes to payFailed.
    if (resultCode == 0) {
      onRechargeSuccess();
    } else {
      payFailed(StringHelper.ls(R.string.status_pay_failure));
    }
  }

  private void onRechargeSuccess() {
    showToast("充值成功");
    // finish runs 1500 ms after the toast on the current thread's looper, so the toast appears
    // before the screen closes.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        finish();
      }
    }, 1500);
  }

  @Override
  public void fetchZMParamsSuccess(ZmParams zmParams) {
    hideLoading();
    String params = zmParams.getParams();
    String appId = zmParams.getAppID();
    String sign = zmParams.getSign();

    // An empty option map is passed; 16 is only the initial capacity.
    Map<String, String> option = new HashMap<>(16);
    try {
      creditApp.authenticate(this, appId, null, params, sign, option,
          new ICreditListener() {
            @Override
            public void onComplete(Bundle result) {
              UserInfo userInfo = UserAccount.getInstance().getUserInfo();
              // Only the locally cached user info is marked; errors and cancellation leave it
              // unchanged.
              userInfo.setZmVerified(1);
            }

            @Override
            public void onError(Bundle result) {
            }

            @Override
            public void onCancel() {
            }
          });
    } catch (Exception e) {
      // Loading was hidden before the call, so an exception here only logs and leaves the screen
      // usable.
      e.printStackTrace();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // CreditApp also receives the result, which its authorization flow returns through this
    // activity.
    CreditApp.onActivityResult(requestCode, resultCode, data);
  }

  public Activity getActivity() {
    return this;
  }

  @Override
  protected boolean isBindEventBus() {
    // Returning true, unlike the cash screens, opts this screen into the event bus that
    // onEventBusListener listens on.
    return true;
  }
}
