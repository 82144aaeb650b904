/*
 * Shows the signed-in user's wallet (balance, month-card days, coupon count and deposit) from the
 * user info cached in UserAccount, and starts the deposit refund flow. initView binds the views,
 * initListener attaches the shared click listener, and setUserInfo repaints every field when
 * initData runs or when an EVENT_REFRESH_USER_INFO event arrives with data; onResume and a null
 * payload fetch fresh data instead. A deposit click runs onDepositClick, which either opens
 * deposit recharge or asks RefundPresenter to check for ongoing orders. The checkHaveOnGoing and
 * checkHaveSubscribe callbacks then lead to checkWalletAndRefund, and checkHasGift opens the
 * refund confirmation screen.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.account.base.BaseNeedLoginActivity;
import com.evmera.account.bean.ChargeInfo;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.CashPresenter;
import com.evmera.account.mvp.presenter.RefundPresenter;
import com.evmera.account.mvp.view.ICashView;
import com.evmera.account.mvp.view.IRefundView;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.AlertDialogUtil;
import com.evmera.base.view.DesignToolbar;
import com.evmera.base.view.PartClickableTextView;
import com.evmera.base.view.EvmeRaScrollView;
import com.evmera.util.GlideHelper;
import com.evmera.util.StringHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import unnamed.BalanceClickListener;
import unnamed.CloseAccountDialogListener;
import unnamed.ScrollChangeListener;
import unnamed.UserInfoRefreshCallback;

public class MyWalletInfoActivity extends BaseNeedLoginActivity implements ICashView, IRefundView {

    public DesignToolbar mToolbar;
    public TextView mTvTitle;
    /**
     * Fixed at -1 and passed to refreshUserInfo, whose result does not depend on this argument.
     */
    final int requestCode = -1;
    protected EvmeRaScrollView mSvContent;
    protected ImageView mIvBanner;
    protected RelativeLayout mRlMyBalance;
    protected RelativeLayout mRlMonthCard;
    protected RelativeLayout mRlCouponRoot;
    protected RelativeLayout mRlDesposit;
    protected TextView mTvBalanceLook;
    protected TextView mTvCouponLook;
    protected TextView mTvDesposit;
    protected TextView mTvZmVerified;
    protected PartClickableTextView mPctvMyBalance;
    protected TextView mTvBalanceRenew;
    protected PartClickableTextView mPctvMonthCard;
    protected PartClickableTextView mPctvDespositAmount;
    protected PartClickableTextView mPctvCouponeNum;
    protected RefundPresenter mPresenter;
    protected CashPresenter mCashPresenter;

    /**
     * Static bridges let the listener classes in the other package reach onDepositClick, which is
     * private, and addSubscribe.
     */
    public static void performDepositClick(MyWalletInfoActivity act) {
        act.onDepositClick();
    }

    public static void bindDisposable(MyWalletInfoActivity act, Disposable disposable) {
        act.addSubscribe(disposable);
    }

    public static void start(Activity act) {
        act.startActivity(new Intent(act, MyWalletInfoActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mywallet_info;
    }

    @Override
    protected void initPresenter(List<BasePresenter<? extends IBaseView>> mPresenters) {
        // Both presenters take this activity as their view, and adding them to mPresenters places
        // them in the list the base class supplies.
        mPresenter = new RefundPresenter(this);
        mCashPresenter = new CashPresenter(this);

        mPresenters.add(mPresenter);
        mPresenters.add(mCashPresenter);
    }

    @Override
    protected void initView() {
        mToolbar = (DesignToolbar) findViewById(R.id.toolbar);
        mSvContent = (EvmeRaScrollView) findViewById(R.id.sv_content);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvBanner = (ImageView) findViewById(R.id.iv_banner);
        mRlMyBalance = (RelativeLayout) findViewById(R.id.rl_my_balance);
        mTvBalanceLook = (TextView) findViewById(R.id.tv_balance_look);
        mPctvMyBalance = (PartClickableTextView) findViewById(R.id.pctv_my_balance);
        mRlMonthCard = (RelativeLayout) findViewById(R.id.rl_month_card);
        mTvBalanceRenew = (TextView) findViewById(R.id.tv_balance_renew);
        mPctvMonthCard = (PartClickableTextView) findViewById(R.id.pctv_month_card);
        mRlCouponRoot = (RelativeLayout) findViewById(R.id.rl_coupon_root);
        mTvCouponLook = (TextView) findViewById(R.id.tv_coupon_look);
        mPctvCouponeNum = (PartClickableTextView) findViewById(R.id.pctv_coupone_num);
        mRlDesposit = (RelativeLayout) findViewById(R.id.rl_desposit);
        mPctvDespositAmount = (PartClickableTextView) findViewById(R.id.pctv_desposit_amount);
        mTvDesposit = (TextView) findViewById(R.id.tv_desposit);
        mTvZmVerified = (TextView) findViewById(R.id.tv_zm_verified);

    }

    @Override
    protected void initListener() {
        mRlMyBalance.setOnClickListener(clickListener);
        mRlDesposit.setOnClickListener(clickListener);
        mRlMonthCard.setOnClickListener(clickListener);
        mRlCouponRoot.setOnClickListener(clickListener);
        mIvBanner.setOnClickListener(clickListener);
        mSvContent.setOnScrollListener(new ScrollChangeListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setUserInfo();
        // The banner URL is read through a chain of getters on the global app config, so that
        // config and its base info must already be loaded when this screen opens.
        GlideHelper.displayAutoLayout(AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo().getMyWalletImg(), mIvBanner);
    }

    @Override
    public void onEventBusListener(EventMessage event) {
        super.onEventBusListener(event);
        int tag = event.getTag();
        switch (tag) {
            // user info refreshed
            case EVENT_REFRESH_USER_INFO:
                // The payload is only tested for null, so a non-null UserInfo repaints from
                // UserAccount's cache rather than from the event object.
                refreshUserInfo((UserInfo) event.getData(), requestCode);
                break;
        }
    }

    /**
     * Reads the cached user, not any argument; with no cached user only the deposit and coupon
     * texts drop to zero, while balance and month card keep their previous text.
     */
    public void setUserInfo() {
        UserInfo mUserInfo = UserAccount.getInstance().getUserInfo();
        if (mUserInfo != null) {
            // The same amount is formatted twice: with the yuan suffix for the whole text and bare
            // for the clickable part.
            mPctvMyBalance.setTextContent(String.format(StringHelper.ls(R.string.app_float2_yuan_text), mUserInfo.getWalletAmount()));
            mPctvMyBalance.setClickableText(String.format(StringHelper.ls(R.string.app_float2_text), mUserInfo.getWalletAmount()));
            // A negative balance is drawn in red, for example -3.50; zero or more is dark gray.
            mPctvMyBalance.setmClickableTextColor(ContextCompat.getColor(this, mUserInfo.getWalletAmount() < 0 ? R.color.text_red : R.color.text_gray_dark));
            mPctvDespositAmount.setTextContent(String.format(StringHelper.ls(R.string.app_float2_yuan_text), mUserInfo.getPledge()));
            // Zero days selects the "remaining one day" string and negative days are clamped to 0,
            // so -2 shows 0 days and 5 shows 5.
            mPctvMonthCard.setTextContent(mUserInfo.getMonthCardDays() == 0 ? StringHelper.ls(R.string.account_my_wallet_month_card_remaining_one_day) :
                    String.format(StringHelper.ls(R.string.account_my_wallet_month_card_remaining_days), mUserInfo.getMonthCardDays() < 0 ? 0 : mUserInfo.getMonthCardDays()));
            // For zero days the clickable part is a fixed literal instead of a number, matching
            // the special text chosen just above.
            mPctvMonthCard.setClickableText(mUserInfo.getMonthCardDays() == 0 ? "不足1" : String.valueOf(mUserInfo.getMonthCardDays() < 0 ? 0 : mUserInfo.getMonthCardDays()));
            // onDepositClick compares this label against the recharge string to choose its action,
            // so this line decides what a deposit tap does.
            mTvDesposit.setText(mUserInfo.getPledge()>0?R.string.account_my_wallet_look:R.string.account_recharge_wallet);
            mPctvCouponeNum.setTextContent(String.format(StringHelper.ls(R.string.account_coupon_num), mUserInfo.getCoupons()));
            mPctvCouponeNum.setClickableText(String.valueOf(mUserInfo.getCoupons()));
            // A zmVerified value of 2 hides the deposit label and amount and shows the verified
            // badge; every other value does the reverse.
            if (2 == mUserInfo.getZmVerified()) {
                mTvDesposit.setVisibility(View.INVISIBLE);
                mPctvDespositAmount.setVisibility(View.GONE);
                mTvZmVerified.setVisibility(View.VISIBLE);
            } else {
                mTvDesposit.setVisibility(View.VISIBLE);
                mTvZmVerified.setVisibility(View.INVISIBLE);
                mPctvDespositAmount.setVisibility(View.VISIBLE);
            }
        } else {
            mPctvDespositAmount.setTextContent(String.format(StringHelper.ls(R.string.app_float2_yuan_text), 0.00f));
            mPctvCouponeNum.setTextContent(String.format(StringHelper.ls(R.string.account_coupon_num), 0));
            mPctvCouponeNum.setClickableText(String.valueOf(0));
        }
    }

    /**
     * Created with the activity instance, so it already exists when initListener attaches it to
     * the four rows and the banner.
     */
    AbstractNoDoubleClickListener clickListener = new BalanceClickListener(this);

    /**
     * Decides from the label text and badge visibility that setUserInfo left behind: the recharge
     * label opens DepositRechargeActivity, and any other label starts the close-account or refund
     * path; while the badge is visible a tap does nothing.
     */
    private void onDepositClick() {
        if (StringHelper.ls(R.string.account_recharge_wallet).equals(mTvDesposit.getText().toString()) && !isVisible(mTvZmVerified)) {
            DepositRechargeActivity.start(this);
        } else if (!isVisible(mTvZmVerified)) {
            // The cached user info is dereferenced without a null check, so this branch relies on
            // UserAccount holding a user; status 1 shows the close-account dialog instead of
            // starting a refund.
            if (1 == UserAccount.getInstance().getUserInfo().getAccountStatus()) {
                AlertDialogUtil.showDialog(BaseActivity.getCurrentAct(),
                        R.string.account_dialog_default_title,
                        R.string.account_account_close,
                        R.string.account_cancel,
                        R.string.account_contact_customer_service, null,
                        new CloseAccountDialogListener(this), false);
            } else {
                mPresenter.checkOrderGoing();
            }

        }
    }

    /**
     * Non-null data repaints at once from the cache; null asks UserAccount to fetch, handing this
     * activity to UserInfoRefreshCallback.
     */
    public void refreshUserInfo(UserInfo data, int requestCode) {
        if (data != null) {
            setUserInfo();
        } else {
            UserAccount.getInstance().refreshUserInfo(new UserInfoRefreshCallback(this));
        }

    }

    @Override
    public void refundSuccess(String money) {
        hideLoading();
        // The success screen reads the cached pledge, which the refresh below has not yet
        // replaced, so it shows the amount as it was before the refund was applied.
        RefundSuccessActivity.actionStart(this);
        refreshUserInfo(null, requestCode);
    }

    @Override
    public void refundFailed(String errorMsg) {
        // A failure only dismisses the loading indicator; errorMsg is not shown.
        hideLoading();
    }

    @Override
    public void checkHaveOnGoing(boolean haveOnGoing) {
        // An ongoing order stops the refund with a toast; otherwise the flow goes on to the wallet
        // check.
        if (haveOnGoing) {
            showToast(R.string.account_have_ongoing_order);
        } else {
            checkWalletAndRefund();
        }
    }

    @Override
    public void checkHaveSubscribe(boolean haveSubscribeOng) {
        if (haveSubscribeOng) {
            showToast(R.string.account_have_subscribe_order);
        } else {
            // Same continuation as checkHaveOnGoing, so a negative result from either check
            // reaches checkWalletAndRefund.
            checkWalletAndRefund();
        }
    }

    @Override
    public void checkHasGift(boolean hasGift) {
        // Opens the confirmation screen whatever hasGift is.
        RefundConfirmActivity.actionStart(this);
    }

    @Override // IRefundView
    public void refundReasons(List<String> reasons) {

    }

    private void checkWalletAndRefund() {
        // A negative balance blocks the refund with an OK-only alert; zero or more goes on to the
        // gift check.
        if (UserAccount.getInstance().getUserInfo().getWalletAmount() < 0) {
            AlertDialogUtil.showDialog(this, StringHelper.ls(R.string.account_hint),
                    StringHelper.ls(R.string.account_not_have_walletlimit), null,
                    StringHelper.ls(R.string.account_OK), null, null, false);
        } else {
            mPresenter.checkAccountHasGift();
        }
    }

    @Override
    public void cashSuccess() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null forces a fetch, so every return to this screen reloads user info rather than
        // reusing the cache.
        refreshUserInfo(null, 0);
    }

    @Override
    public void initBundleExtras(Bundle extras) {

    }

    @Override // IRefundView
    public void queryChargeInfo(ChargeInfo refundInfo) {
    }

    @Override
    protected boolean isBindEventBus() {
        // Registers the activity on the event bus so onEventBusListener receives the refresh
        // events.
        return true;
    }

}
