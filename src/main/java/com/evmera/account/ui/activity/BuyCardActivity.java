/*
 * Screen for buying a ride card. initData asks the month-card presenter for new-user card info,
 * and queryNewUserRideCardInfo fills the grid, banner, rule text, price and balance option from
 * the reply. The operation button first checks the account and expands the payment-type panel. The
 * pay button then asks the charge presenter to create an order using the payType chosen in the
 * radio group. A balance order goes on to buyWithBalance. Payment or balance results end in
 * refreshAndFinish on success and in a failure toast otherwise. monthCard and payType are the
 * shared state that every order call reads.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmera.account.R;
import com.evmera.account.bean.MonthCard;
import com.evmera.account.bean.NewUserRideCardInfo;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.ChargePresenter;
import com.evmera.account.mvp.presenter.MonthCardPresenter;
import com.evmera.account.mvp.view.IChargeView;
import com.evmera.account.mvp.view.IMonthCardView;
import com.evmera.account.ui.adapter.MonthCardAdapter;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.GridViewForScrollView;
import com.evmera.base.view.expandablelayout.ExpandableLayout;
import com.evmera.pay.BasePayActivity;
import com.evmera.pay.bean.PayOrder;
import com.evmera.pay.util.PayBaseInfo;
import com.evmera.util.CtxHelper;
import com.evmera.util.GlideHelper;
import com.evmera.util.StringHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class BuyCardActivity extends BasePayActivity implements IChargeView, IMonthCardView {

    private FrameLayout operationLayout;
    private Button operationButton;
    private Button payButton;
    private ImageView bannerImage;
    private GridViewForScrollView cardGridView;
    private View shadeBackground;
    private ExpandableLayout payTypeLayout;
    private TextView amountText;
    private RadioGroup payTypeGroup;
    private RadioButton weChatRadio;
    private RadioButton alipayRadio;
    private RadioButton balanceRadio;
    private TextView ruleText;

    private MonthCardAdapter cardAdapter;

    private ChargePresenter chargePresenter;
    private MonthCardPresenter monthCardPresenter;

    /**
     * The card being paid for. It is null until the info reply or a grid tap sets it, and the
     * order buttons do nothing while it is null.
     */
    private MonthCard monthCard;
    // 1: Alipay, 6: WeChat, 7: balance
    private int payType = 1;

    public static void actionStart(Activity activity) {
        // Starting from a finishing activity is skipped, so a late call during teardown opens
        // nothing.
        if (null != activity && !activity.isFinishing()) {
            Intent intent = new Intent(activity, BuyCardActivity.class);
            activity.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_buy_card;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        chargePresenter = new ChargePresenter(this);
        monthCardPresenter = new MonthCardPresenter(this);
        presenters.add(chargePresenter);
    }

    @Override
    public boolean isNeedLogin() {
        // When not logged in, this opens the login screen and reports true.
        boolean needLogin = !UserAccount.getInstance().isLogin();
        if (needLogin) {
            LoginActivity.actionStart(this);
        }
        return needLogin;
    }

    @Override
    public boolean isNeedToRealNameAuthentication() {
        UserInfo user = UserAccount.getInstance().getUserInfo();
        // An unauthenticated user is sent to real-name authentication, and true is returned.
        if (!user.isAuthentication()) {
            StepRealNameAuthenticationActivity.actionStart(this);
            return true;
        }
        return false;
    }

    @Override
    public void initView() {
        operationLayout = findViewById(R.id.fl_operation);
        operationButton = findViewById(R.id.btn_operation);
        payButton = findViewById(R.id.btn_pay);
        bannerImage = findViewById(R.id.iv_banner);
        cardGridView = findViewById(R.id.gv_card);
        shadeBackground = findViewById(R.id.view_shade_bg);
        payTypeLayout = findViewById(R.id.expand_ll_pay_type);
        amountText = findViewById(R.id.tv_amount);
        payTypeGroup = findViewById(R.id.rg_pay_type);
        weChatRadio = findViewById(R.id.rbtn_recharge_weichat);
        alipayRadio = findViewById(R.id.rbtn_recharge_alipay);
        balanceRadio = findViewById(R.id.rbtn_recharge_balance);
        ruleText = findViewById(R.id.tv_rule_one);
    }

    @Override
    public void initBundleExtras(Bundle extras) {

    }

    @Override
    public void initListener() {
        operationButton.setOnClickListener(clickListener);
        payButton.setOnClickListener(clickListener);
        shadeBackground.setOnClickListener(clickListener);
        payTypeLayout.setOnClickListener(clickListener);
        payTypeLayout.setOnExpansionUpdateListener(new ExpandableLayout.OnExpansionUpdateListener() {
            @Override
            public void onExpansionUpdate(float expansionFraction) {
                // The shade's alpha tracks how far the panel is open, for example 0.5 when half
                // open. At 0 the shade is GONE so it no longer takes taps.
                shadeBackground.setAlpha(expansionFraction);
                shadeBackground.setVisibility(expansionFraction == 0.0f ? View.GONE : View.VISIBLE);
                // Once the panel is fully collapsed, the button label is reset and Alipay is
                // checked again. Through the checked-change listener this restores payType to 1.
                if (expansionFraction == 0.0f) {
                    operationButton.setText(UserAccount.getInstance().getUserInfo().getMonthCardDays() > 0 ? R.string.account_my_wallet_renew : R.string.account_buy);
                    alipayRadio.setChecked(true);
                }
            }
        });
        payTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn_recharge_weichat) {
                    payType = 6;
                } else if (checkedId == R.id.rbtn_recharge_alipay) {
                    payType = 1;
                } else if (checkedId == R.id.rbtn_recharge_balance) {
                    payType = 7;
                }
            }
        });
        cardGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a card makes it the current selection and updates the shown price.
                monthCard = (MonthCard) parent.getAdapter().getItem(position);
                amountText.setText(String.format(StringHelper.ls(R.string.app_str_yuan), monthCard.getMonthCardFeeStr()));
            }
        });
    }

    AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int vId = v.getId();
            // The operation button is two-stage: while collapsed it validates the account and
            // expands the panel, and while expanded it creates an order.
            if (vId == R.id.btn_operation) {
                if (payTypeLayout.isExpanded()) {
                    if (monthCard == null) {
                        return;
                    }
                    // Unlike the pay button, this order request shows no loading indicator.
                    chargePresenter.chargeCreate(monthCard.getMonthCardFee(), 3, payType);
                } else {
                    UserInfo user = UserAccount.getInstance().getUserInfo();
                    // An account status of 1 blocks the purchase with a stopped-account message.
                    if (user.getAccountStatus() == 1) {
                        showToast(R.string.account_stop);
                        return;
                    }
                    // A deposit is required unless zmVerified is 2 or free days remain. For
                    // example, zmVerified 0, pledge 0.0 and freeDays 0 is blocked. The 0.001
                    // tolerance treats float amounts near zero as no deposit.
                    if (user.getZmVerified() != 2 && user.getPledge() < 0.001f && user.getFreeDays() <= 0) {
                        showToast(R.string.account_buy_month_card_not_deposit);
                        return;
                    }
                    // A wallet below -0.001, meaning a debt beyond float rounding, blocks the
                    // purchase.
                    if (user.getWalletAmount() < -0.001f) {
                        showToast(R.string.account_buy_month_card_not_balance);
                        return;
                    }
                    payTypeLayout.expand(true);
                }
            } else if (vId == R.id.btn_pay) {
                if (monthCard == null) {
                    return;
                }
                if (payType == 6) {
                    // WeChat pay needs the WeChat app, so its absence is caught before an order is
                    // created.
                    IWXAPI api = WXAPIFactory.createWXAPI(CtxHelper.getApp(), PayBaseInfo.getWeixinAppId());
                    if (!api.isWXAppInstalled()) {
                        showToast(R.string.pay_not_install_wx);
                        return;
                    }
                    // isPay is set here and cleared in chargeCreateFailed, and payResult
                    // re-enables the Alipay radio.
                    alipayRadio.setEnabled(false);
                    isPay = true;
                }
                showLoading(R.string.account_loading_create_order);
                chargePresenter.chargeCreate(monthCard.getMonthCardFee(), 4, payType);
            } else if (vId == R.id.view_shade_bg) {
                payTypeLayout.collapse(true);
            }
        }
    };

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        monthCardPresenter.newUserRideCardInfo();
        // With 30 or more card days left, the button is disabled. Otherwise the label reads renew
        // for 1 to 29 days and buy for 0, so 12 days gives an enabled renew button.
        operationButton.setEnabled(UserAccount.getInstance().getUserInfo().getMonthCardDays() < 30);
        operationButton.setText(UserAccount.getInstance().getUserInfo().getMonthCardDays() >= 30 ? R.string.account_month_card_can_not_buy : UserAccount.getInstance().getUserInfo().getMonthCardDays() > 0 ? R.string.account_my_wallet_renew : R.string.account_buy);
    }

    @Override
    public void chargeCreateSuccess(PayOrder response) {
        hideLoading();
        // Only a balance order is completed here, by spending the new order id. Other pay types
        // get no further step in this method.
        if (payType == 7) {
            monthCardPresenter.buyWithBalance(response.getOrderId());
        }
    }

    @Override
    public void chargeCreateFailed(String msg) {
        // Clears the pay flag set for WeChat so a failed order does not leave a payment marked as
        // running.
        isPay = false;
        hideLoading();
        showToast(msg);
    }

    @Override
    public void paySuccess() {
        refreshAndFinish();
    }

    @Override
    public void payFailed(String msg) {
        // The given message is ignored and a fixed failure string is shown.
        showToast(R.string.status_pay_failure);
    }

    @Override
    public void payResult(int status) {
        alipayRadio.setEnabled(true);
        // Status 0 counts as success. Any other value goes to payFailed.
        if (status == 0) {
            refreshAndFinish();
        } else {
            payFailed(StringHelper.ls(R.string.status_pay_failure));
        }
    }

    private void refreshAndFinish() {
        // A user-info refresh is requested before the screen closes, so the wallet and card days
        // seen elsewhere can pick up the purchase.
        chargePresenter.refreshUserInfo();
        finish();

    }

    @Override
    public void buyWithBalanceResult(boolean result) {
        if (result) {
            refreshAndFinish();
        } else {
            payFailed(StringHelper.ls(R.string.status_pay_failure));
        }
    }

    @Override
    public void forbid(String msg) {

    }

    @Override
    public void showRideCardContent(List<String> list) {

    }

    @Override
    public void queryNewUserRideCardInfo(NewUserRideCardInfo info) {
        // The reply is turned into a single card that becomes the selection right away, so paying
        // works without tapping the grid.
        monthCard = new MonthCard(info.getPrice(), 0.0f, String.format(StringHelper.ls(R.string.account_month_card_day_num), info.getDays()));
        List<MonthCard> monthCards = new ArrayList<>();
        monthCards.add(monthCard);
        cardAdapter = new MonthCardAdapter(this, monthCards);
        cardGridView.setAdapter(cardAdapter);

        GlideHelper.displayAutoLayout(info.getBannerImg(), bannerImage);
        ruleText.setText(String.format(StringHelper.ls(R.string.account_buy_month_card_rule_one), info.getChargePledgeDaysThreshold(), info.getDays()));
        amountText.setText(String.format(StringHelper.ls(R.string.app_str_yuan), monthCard.getMonthCardFeeStr()));

        // The balance option is enabled only when the free wallet amount covers the fee. For
        // example, a free amount of 10 against a fee of 15 disables it and appends the
        // not-enough-funds text.
        boolean isEnough = UserAccount.getInstance().getUserInfo().getWalletFree() >= monthCard.getMonthCardFee();
        balanceRadio.setEnabled(isEnough);
        balanceRadio.setText(isEnough ? String.format(StringHelper.ls(R.string.account_recharge_balance), UserAccount.getInstance().getUserInfo().getWalletFree())
                : String.format(StringHelper.ls(R.string.account_recharge_balance), UserAccount.getInstance().getUserInfo().getWalletFree()) + StringHelper.ls(R.string.account_not_sufficient_funds));
        if (!isEnough) {
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.personalcenter_balance);
            // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
            // minimum size first or the icon would not show at a usable size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            balanceRadio.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
