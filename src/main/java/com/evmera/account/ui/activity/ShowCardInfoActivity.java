/*
 * Shows the ride-card rules and lets the user buy the card with the payment method passed in by
 * the caller. initData requests the rule lines from MonthCardPresenter, and they come back through
 * showRideCardContent into a list adapter. The buy button runs createChargeOrder, which checks the
 * required payment app for some pay types and asks ChargePresenter to create the order; a balance
 * order then goes on to buyWithBalance. Every successful outcome goes through finishWithSuccess,
 * while failures only show a toast and leave the screen open.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.welbetia.library.KLog;
import com.evmera.account.R;
import com.evmera.account.bean.NewUserRideCardInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.ChargePresenter;
import com.evmera.account.mvp.presenter.MonthCardPresenter;
import com.evmera.account.mvp.view.IChargeView;
import com.evmera.account.mvp.view.IMonthCardView;
import com.evmera.account.ui.adapter.RideCardContentAdapter;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.ViewUtils;
import com.evmera.base.view.ListViewForScrollView;
import com.evmera.pay.BasePayActivity;
import com.evmera.pay.bean.PayOrder;
import com.evmera.pay.controller.UpPayManager;
import com.evmera.pay.controller.WechatPayManager;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看月卡、季卡、年卡介绍
 */
public class ShowCardInfoActivity extends BasePayActivity implements IMonthCardView, IChargeView {
    public static final String EXTRA_PAY_TYPE = "EXTRA_PAY_TYPE";
    public static final String EXTRA_PAY_AMOUNT = "EXTRA_PAY_AMOUNT";
    public static final String EXTRA_PAY_EXTENSION = "EXTRA_PAY_EXTENSION";
    /**
     * Pay type, amount and extension come only from the launch extras and go unchanged into the
     * charge order; missing keys leave 0, 0f and null.
     */
    public int payType;
    public float payAmount;
    public String payExtension;
    public MonthCardPresenter monthCardPresenter;
    public ChargePresenter chargePresenter;
    public ImageView bannerImage;
    public Button operationButton, agreeWithBuyButton;
    public TextView cardTitleText;
    public ListViewForScrollView rideCardContentList;

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_card_info;
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        payType = bundle.getInt(EXTRA_PAY_TYPE);
        payAmount = bundle.getFloat(EXTRA_PAY_AMOUNT);
        payExtension = bundle.getString(EXTRA_PAY_EXTENSION);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showLoading(R.string.account_loading_load);
        mToolbar.setTitleText(R.string.account_ride_card_rule);
        // The banner and card title in this layout are hidden, leaving only the rule list and the
        // buy button visible.
        bannerImage.setVisibility(View.GONE);
        cardTitleText.setVisibility(View.GONE);
        agreeWithBuyButton.setVisibility(View.VISIBLE);
        agreeWithBuyButton.setText(R.string.account_agree_with_buy);

        // Margins for the rule list come from dimension resources, converted to pixel offsets.
        ViewUtils.setViewMargins(rideCardContentList,
                CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half_xx),
                CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.common_20dp),
                CtxHelper.getApp().getResources().getDimensionPixelOffset(R.dimen.activity_margin_half_xx),
                0);

        monthCardPresenter.rideCardContent();
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        // Both presenters are also added to the base class's list; the fields keep direct
        // references for the calls made in this class.
        monthCardPresenter = new MonthCardPresenter(this);
        chargePresenter = new ChargePresenter(this);
        presenters.add(chargePresenter);
        presenters.add(monthCardPresenter);
    }

    @Override
    public void initListener() {
        AbstractNoDoubleClickListener noDoubleClickListener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.btn_agree_with_buy) {    //立即购买
                    createChargeOrder();
                } else if (viewId == R.id.btn_operation) {    //操作
                    // The operation button opens the invite-friends screen instead of starting a
                    // payment.
                    InviteFriendsActivity.actionStart(ShowCardInfoActivity.this);   //跳转到邀请好友界面
                }
            }
        };
        agreeWithBuyButton.setOnClickListener(noDoubleClickListener);
        operationButton.setOnClickListener(noDoubleClickListener);
    }

    @Override
    public void initView() {
        bannerImage = findViewById(R.id.iv_banner);
        operationButton = findViewById(R.id.btn_operation);
        agreeWithBuyButton = findViewById(R.id.btn_agree_with_buy);
        cardTitleText = findViewById(R.id.tv_card_title);
        rideCardContentList = findViewById(R.id.lv_ride_card_content);
    }

    @Override
    public boolean isNeedLogin() {
        // Returns true after opening the login screen for a logged-out user, and false when the
        // user is already logged in.
        boolean isLogin = UserAccount.getInstance().isLogin();

        if (!isLogin) {
            LoginActivity.actionStart(this);
            return true;
        }
        return false;

    }

    @Override
    public boolean isNeedToRealNameAuthentication() {
        // Relies on getUserInfo returning non-null; an unauthenticated user is sent to real-name
        // authentication and true is returned.
        if (!UserAccount.getInstance().getUserInfo().isAuthentication()) {
            StepRealNameAuthenticationActivity.actionStart(this);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with a non-null extras bundle is handled, and any other result is
        // ignored here. The pay_result string decides the outcome: success in any letter case
        // finishes the screen, and anything else, including a missing value, reports failure.
        if (data != null && 10 == requestCode && data.getExtras() != null) {
            KLog.e("RechargeActivity", "data.getExtras() is " + data.getExtras().getString("pay_result"));
            //判断支付结果
            if (data.getExtras().getString("pay_result") != null && data.getExtras().getString("pay_result").equalsIgnoreCase("success")) {
                finishWithSuccess();
            } else {
                payFailed("云闪付支付失败");
            }
        }
    }

    @Override
    public void payFailed(String msg) {
        // A null message falls back to the generic pay-failure text.
        showToast(msg == null ? StringHelper.ls(R.string.status_pay_failure) : msg);
    }

    @Override
    public void payResult(int payResult) {
        // Only 0 counts as success; every other value is reported as a failure.
        if (payResult == 0) {
            finishWithSuccess();
        } else {
            payFailed(StringHelper.ls(R.string.status_pay_failure));
        }
    }

    @Override
    public void paySuccess() {
        finishWithSuccess();
    }

    /**
     * 跳转到骑行卡介绍界面
     */
    public static void actionStart(Activity activity, int payType, float amount, String extension) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_PAY_TYPE, payType);
        bundle.putFloat(EXTRA_PAY_AMOUNT, amount);
        bundle.putString(EXTRA_PAY_EXTENSION, extension);
        activity.startActivity(new Intent(activity, ShowCardInfoActivity.class).putExtras(bundle));
    }

    @Override
    public void showRideCardContent(List<String> contentList) {
        // Each call builds a new adapter from the given list, replacing any earlier content.
        RideCardContentAdapter rideCardContentAdapter = new RideCardContentAdapter(this, contentList);
        rideCardContentList.setAdapter(rideCardContentAdapter);
    }

    /**
     * 余额购买
     */
    @Override
    public void buyWithBalanceResult(boolean status) {
        if (status) {
            finishWithSuccess();
        } else {
            payFailed(StringHelper.ls(R.string.status_pay_failure));
        }
    }

    //结束Activity
    private void finishWithSuccess() {
        // Posted on every success path (paySuccess, payResult 0, a UnionPay "success" and a purchase
        // with the balance) just before the screen closes.
        EventBus.getDefault().post(new EventMessage<>(14));
        finish();
    }

    //创建充值订单
    public final void createChargeOrder() {
        // Pay type 6 needs the app checked through WechatPayManager, and isPay is set only when
        // that check passes.
        if (payType == 6) {
            if (!WechatPayManager.getInstance().getApi().isWXAppInstalled()) {  //检查是否安装微信
                showToast(R.string.pay_not_install_wx);
                return;
            } else {
                isPay = true; //表示点击了支付
            }
        }

        // Pay type 9 stops early when UpPayManager reports its app as missing; other pay types
        // skip both checks.
        if (payType == 9 && !UpPayManager.getInstance().hasInstalled(this)) {  //表示云闪付
            showToast(R.string.pay_not_install_up_pay);
            return;
        }

        // The dialog is hidden again by chargeCreateSuccess or chargeCreateFailed. The order is
        // created with the fixed argument 4 and the user's city id from CityAttributeManager.
        showLoading(R.string.account_loading_create_order);

        //创建充值订单
        chargePresenter.chargeCreate(payAmount, 4, payType, payExtension, CityAttributeManager.getInstance().getUserCityId());
    }

    @Override
    public void chargeCreateSuccess(PayOrder order) {
        hideLoading();
        // Only pay type 7 continues here, paying the new order from the balance; for any other
        // type this method only hides the loading dialog.
        if (payType == 7) {
            //余额支付
            monthCardPresenter.buyWithBalance(order.getOrderId());
        }
    }

    @Override
    public void chargeCreateFailed(String msg) {
        // Clearing isPay undoes the flag set in createChargeOrder, because no order was created.
        isPay = false;
        hideLoading();
        showToast(msg);
    }

    @Override
    public void forbid(String warn) {

    }


    @Override
    public void queryNewUserRideCardInfo(NewUserRideCardInfo newUserRideCardInfo) {

    }
}
