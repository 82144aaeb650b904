/*
 * Shows a ride order's amounts, time, distance and discounts and lets the user pay for it. The
 * order arrives either as a serialized OrderInfo extra, which is drawn at once, or as a bare order
 * id, which is passed to OrderDetailsPresenter to fetch. The presenter gets this activity as its
 * IOrderDetailsView, so showOrderInfo and paySuccess are its callbacks. initData relies on
 * initBundleExtras having filled mOrderInfo and mOrderId first. A successful payment posts an
 * event, opens the success screen and closes this one.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmera.account.bean.OrderInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.contorller.UmengManager;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.PartClickableTextView;
import com.evmera.base.view.RunFontTextView;
import com.evmera.map.R;
import com.evmera.map.bean.PaySuccess;
import com.evmera.map.mvp.presenter.OrderDetailsPresenter;
import com.evmera.map.mvp.view.IOrderDetailsView;
import com.evmera.util.StringHelper;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.RightMenuClickListener;
import unnamed.SecurityPartClickListener;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener,
        IOrderDetailsView {

  /**
   * Each launch from a start overload carries only one of these two extras.
   */
  private static final String KEY_ORDER_ID = "EXTRA_ORDER_ID";
  private static final String KEY_ORDER_INFO = "EXTRA_ORDER_INFO";

  /**
   * 订单信息
   */
  protected OrderInfo mOrderInfo;
  /**
   * Used for both the detail request and the payment; taken from mOrderInfo when that is present,
   * so the two match.
   */
  protected String mOrderId;

  protected PartClickableTextView mTvSecurityAssurance;

  protected RunFontTextView mRftvSpendAmount;
  protected TextView mTvCouponInfo;
  protected RunFontTextView mRftvWalletAmount;
  protected TextView mTvExpandDetails;
  protected LinearLayout mLlDetails;
  protected RunFontTextView mRftvUseTime;
  protected RunFontTextView mRftvRadingMileage;
  protected RelativeLayout mRlDispatch;
  protected TextView mTvDispatchYuan;
  protected RunFontTextView mRftvDispatchAmount;
  protected RelativeLayout mRlVoucher;
  protected RunFontTextView mRftvVoucher;
  protected TextView mTvWalletAmountUnit;
  protected TextView mTvMinutes;
  protected LinearLayout mLlBottom;
  protected Button mBtnConfirmPay;
  protected DesignToolbar mToorBar;
  protected TextView mTvKilometre;
  protected TextView mTvYuan;

  /**
   * Time of the last back press that only showed the warning; null until the first press.
   */
  protected Date lastBackPressedTime;
  protected OrderDetailsPresenter mPresenter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_order_details;
  }

  @Override
  protected void initPresenter(final List<BasePresenter<? extends IBaseView>> mPresenters) {
    // Adding it to the base class's list lets that class manage the presenter alongside the
    // activity.
    mPresenter = new OrderDetailsPresenter(this);
    mPresenters.add(mPresenter);
  }

  @Override
  protected boolean isBindEventBus() {
    // The activity doesn't subscribe to the bus, though paySuccess still posts to it.
    return false;
  }

  @Override
  public void initBundleExtras(final Bundle extras) {
    // A full OrderInfo wins over a plain id; the id extra is read only when no order object was
    // passed.
    mOrderInfo = (OrderInfo) extras.getSerializable(KEY_ORDER_INFO);
    if (mOrderInfo == null) {
      mOrderId = extras.getString(KEY_ORDER_ID);
    } else {
      mOrderId = mOrderInfo.getOrderId();
    }
  }

  @Override
  protected void initView() {
    mToolbar = (DesignToolbar) findViewById(R.id.toolbar);
    mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
    mBtnConfirmPay = (Button) findViewById(R.id.btn_confirm_pay);
    mTvSecurityAssurance = (PartClickableTextView) findViewById(R.id.tv_security_assurance);
    mRftvSpendAmount = (RunFontTextView) findViewById(R.id.rftv_spend_amount);
    mTvCouponInfo = (TextView) findViewById(R.id.tv_coupon_info);
    mTvWalletAmountUnit = (TextView) findViewById(R.id.tv_wallet_amount_unit);
    mRftvWalletAmount = (RunFontTextView) findViewById(R.id.rftv_wallet_amount);
    mTvExpandDetails = (TextView) findViewById(R.id.tv_expand_details);
    mLlDetails = (LinearLayout) findViewById(R.id.ll_details);
    mTvMinutes = (TextView) findViewById(R.id.tv_minutes);
    mRftvUseTime = (RunFontTextView) findViewById(R.id.rftv_use_time);
    mTvKilometre = (TextView) findViewById(R.id.tv_kilometre);
    mRftvRadingMileage = (RunFontTextView) findViewById(R.id.rftv_rading_mileage);
    mRlDispatch = (RelativeLayout) findViewById(R.id.rl_dispatch);
    mTvDispatchYuan = (TextView) findViewById(R.id.tv_dispatch_yuan);
    mRftvDispatchAmount = (RunFontTextView) findViewById(R.id.rftv_dispatch_amount);
    mRlVoucher = (RelativeLayout) findViewById(R.id.rl_voucher);
    mTvYuan = (TextView) findViewById(R.id.tv_yuan);
    mRftvVoucher = (RunFontTextView) findViewById(R.id.rftv_voucher);
  }

  @Override
  protected void initListener() {
    mTvExpandDetails.setOnClickListener(this);
    mBtnConfirmPay.setOnClickListener(this);

    // Both listener objects receive the activity, so their handlers can act on this screen.
    mToolbar.setOnRightMenuClickListener(new RightMenuClickListener(this));
    mTvSecurityAssurance.setOnPartTextClickListener(new SecurityPartClickListener(this));
  }

  @Override
  protected void initData(final Bundle savedInstanceState) {
    // With the order already in hand no request is made; otherwise the view stays unfilled until
    // the presenter returns data.
    if (mOrderInfo != null) {
      showOrderInfo(mOrderInfo);
    } else {
      mPresenter.requestDetail(mOrderId);
    }
  }

  @Override
  public void onClick(final View v) {
    int id = v.getId();
    if (id == R.id.tv_expand_details) {
      // Toggles between VISIBLE and GONE only, so INVISIBLE never occurs here.
      mLlDetails.setVisibility(mLlDetails.getVisibility() == View.VISIBLE ? View.GONE :
        View.VISIBLE);
      // Reads the visibility after the toggle: an expanded list shows the unfoldup icon and a
      // collapsed one shows the packup icon.
      setExpandIcon(mLlDetails.getVisibility() == View.VISIBLE ? R.drawable
        .duringthetrip_unfoldup_icon : R.drawable.duringthetrip_packup_icon);
    } else if (id == R.id.btn_confirm_pay) {
      // Pays by id alone, so this works even before any OrderInfo has been loaded.
      mPresenter.pay(mOrderId);
      UmengManager.getInstance().onEvent(this, UmengManager.ENUM_EVENT_ID.confirm_pay_btn_click);
    }
  }

  @Override
  public void showOrderInfo(final OrderInfo orderInfo) {
    // Stored so paySuccess can forward the current order to the success screen.
    mOrderInfo = orderInfo;
    mRftvSpendAmount.setText(String.format(StringHelper.ls(R.string.app_float2_text),
      orderInfo.getAmount()));
    // The wallet balance comes from the signed-in user's account, not from the order.
    mRftvWalletAmount.setText(String.format(StringHelper.ls(R.string.app_float2_text), UserAccount
      .getInstance().getUserInfo().getWalletAmount()));
    mRftvUseTime.setText(String.valueOf(orderInfo.getRideTime()));
    mRftvRadingMileage.setText(orderInfo.getRideDistanceStr());

    // Branches are checked in priority order: a free ride hides both the dispatch and voucher rows
    // even if it has a coupon or outside amount. With coupon 3 and outside amount 2, only the
    // coupon branch runs and the dispatch row is hidden.
    if (orderInfo.isFree()) {
      mTvCouponInfo.setText(R.string.map_for_free_bike);
      mRlDispatch.setVisibility(View.GONE);
      mRlVoucher.setVisibility(View.GONE);
    } else if (orderInfo.getCouponAmount() > 0) {
      // The coupon branch keeps the coupon text and the voucher row visible and hides only the
      // dispatch fee.
      mTvCouponInfo.setText(String.format(StringHelper.ls(R.string.map_rading_coupon_amount),
        orderInfo.getCouponAmount()));
      mRftvVoucher.setText(String.format(StringHelper.ls(R.string.app_int_text), orderInfo
        .getCouponAmount()));
      mRlDispatch.setVisibility(View.GONE);
    } else if (orderInfo.getOutsideAmount() > 0) {
      // Reached only when there is no coupon, so the dispatch row shows the outside amount while
      // the coupon text and voucher row are hidden.
      mRlVoucher.setVisibility(View.GONE);
      mTvCouponInfo.setVisibility(View.GONE);
      mRftvDispatchAmount.setText(String.format(StringHelper.ls(R.string.app_float2_text),
        orderInfo.getOutsideAmount()));
    } else {
      // No free ride, coupon or outside fee, so every discount and fee element is hidden.
      mTvCouponInfo.setVisibility(View.GONE);
      mRlDispatch.setVisibility(View.GONE);
      mRlVoucher.setVisibility(View.GONE);
    }
  }

  @Override
  public void paySuccess(final PaySuccess paySuccess) {
    hideLoading();
    EventMessage<Object> message = new EventMessage<>();
    // Posted on the default bus for any subscriber that listens for tag 1018.
    message.setTag(1018);
    EventBus.getDefault().post(message);
    PaySuccessActivity.start(this, mOrderInfo, paySuccess);
    // Finishing means back from the success screen doesn't return to an order that is already
    // paid.
    finish();
  }

  @Override
  public void onBackPressed() {
    Date currentBackPressedTime = new Date();
    // A second press within 2000 ms exits the app. With a first press at t, a press at t+1500
    // exits; a press at t+2500 only warns again and resets the timer.
    if (lastBackPressedTime == null ||
      currentBackPressedTime.getTime() - lastBackPressedTime.getTime() >= 2000) {
      lastBackPressedTime = currentBackPressedTime;
      showToast(R.string.app_exit_warning);
    } else {
      exitProgram();
    }
  }

  private void setExpandIcon(int icon) {
    Drawable drawable = ContextCompat.getDrawable(this, icon);
    // setCompoundDrawables uses the drawable's existing bounds, so they are set to the intrinsic
    // minimum size or the icon wouldn't appear.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    mTvExpandDetails.setCompoundDrawables(null, null, drawable, null);
  }

  /**
   * Passing the full order lets the screen draw immediately without a detail request.
   */
  public static void start(Activity context, OrderInfo orderInfo) {
    Bundle args = new Bundle();
    args.putSerializable(KEY_ORDER_INFO, orderInfo);
    context.startActivity(new Intent(context, OrderDetailsActivity.class).putExtras(args));
  }

  /**
   * Only the id is sent, so initData asks the presenter to fetch the order details.
   */
  public static void start(Activity context, String orderId) {
    Bundle args = new Bundle();
    args.putString(KEY_ORDER_ID, orderId);
    context.startActivity(new Intent(context, OrderDetailsActivity.class).putExtras(args));
  }
}
