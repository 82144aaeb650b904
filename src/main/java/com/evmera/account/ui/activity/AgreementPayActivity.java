/*
 * Shows the rules for a ride card or ride coupon and, once the user agrees, creates a charge order
 * and pays it. initData picks coupon or card content from walletType (7 means coupon), and
 * agreementPayPresenter fills the list through showRideCardContent. The agree button runs
 * startPay, which checks for the WeChat app when payType is 6 and then asks chargePresenter to
 * create the order. For payType 7, chargeCreateSuccess then buys with balance through
 * agreementPayPresenter. The success paths (balance result, payResult code 0, paySuccess) all
 * reach handlePaySuccess, which refreshes user info, posts it on EventBus with code 1002, and
 * after two seconds goes back to unlock confirm or home and finishes.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evmera.account.R;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.AgreementPayPresenter;
import com.evmera.account.mvp.presenter.ChargePresenter;
import com.evmera.account.mvp.view.IAgreementPayView;
import com.evmera.account.mvp.view.IChargeView;
import com.evmera.account.ui.adapter.RideCardContentAdapter;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.view.ListViewForScrollView;
import com.evmera.pay.BasePayActivity;
import com.evmera.pay.bean.PayOrder;
import com.evmera.pay.util.PayBaseInfo;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class AgreementPayActivity extends BasePayActivity implements IAgreementPayView, IChargeView {
    private ListViewForScrollView contentListView;
    private AgreementPayPresenter agreementPayPresenter;
    private Button agreeButton;
    private ChargePresenter chargePresenter;

    private int payType;
    private float payAmount;
    private int walletType;
    private String extension;
    /**
     * Picks where returnAfterPay goes: unlock confirm when true, home otherwise.
     */
    private boolean fromUnlockConfirm = false;
    
    /**
     * actionStart writes these keys and initBundleExtras reads them. The from-unlock-confirm key
     * is written as the same literal string in both places.
     */
    private static final String KEY_PAY_TYPE = "EXTRA_PAY_TYPE";
    private static final String KEY_PAY_AMOUNT = "EXTRA_PAY_AMOUNT";
    private static final String KEY_PAY_WALLET_TYPE = "EXTRA_PAY_WALLET_TYPE";
    private static final String KEY_PAY_EXTENSION = "EXTRA_PAY_EXTENSION";

    /**
     * Defaults fromUnlockConfirm to false, so the screen returns to home after payment.
     */
    public static void actionStart(Activity activity, int payType, float payAmount, int walletType, String extension) {
        actionStart(activity, payType, payAmount, walletType, extension, false);
    }

    public static void actionStart(Activity activity, int payType, float payAmount, int walletType, String extension, boolean fromUnlockConfirm) {
        // Does nothing when there is no activity to launch from, or when it is finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_PAY_TYPE, payType);
        bundle.putFloat(KEY_PAY_AMOUNT, payAmount);
        bundle.putInt(KEY_PAY_WALLET_TYPE, walletType);
        bundle.putString(KEY_PAY_EXTENSION, extension);
        bundle.putBoolean("EXTRA_KEY_FROM_UNLOCK_CONFIRM", fromUnlockConfirm);
        activity.startActivity(new Intent(activity, AgreementPayActivity.class).putExtras(bundle));
    }

    @Override
    public boolean isBindEventBus() {
        // Not registered on EventBus, although handlePaySuccess posts to it.
        return false;
    }

    private void startPay() {
        // pay type 6: WeChat pay, which requires the WeChat app
        if (payType == 6) {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(CtxHelper.getApp(), PayBaseInfo.getWeixinAppId());
            if (!wxapi.isWXAppInstalled()) {
                showToast(R.string.pay_not_install_wx);
                return;
            }
            // isPay comes from BasePayActivity. It is set only on the WeChat path and cleared in
            // chargeCreateFailed.
            isPay = true;
        }
        // The loading indicator stays until chargeCreateSuccess or chargeCreateFailed hides it.
        showLoading(R.string.account_loading_create_order);
        chargePresenter.chargeCreate(payAmount, walletType, payType, extension);
    }

    private void returnAfterPay() {
        if (fromUnlockConfirm) {
            IntentUtils.startUnlockConfirm(this);
        } else  {
            // Home gets a fromAgreementActivity flag so it can tell where it was opened from.
            Bundle bundle = new Bundle();
            bundle.putBoolean("fromAgreementActivity", true);
            IntentUtils.startHome(this, bundle);
        }
        finish();
    }

    private boolean isRideCoupon() {
        // walletType 7 picks the coupon title, the coupon content request and the coupon balance
        // purchase.
        return walletType == 7;
    }

    private void handlePaySuccess() {
        showToast(R.string.status_pay_success);
        // Refresh errors are ignored; the timed return below runs either way.
        UserAccount.getInstance().refreshUserInfo(new AbstractCustomSubscriber<RespResult<UserInfo>>() {
            @Override
            public void onNext(@NotNull RespResult<UserInfo> userinfoRespResult) {
                EventBus.getDefault().post(new EventMessage<>(1002, userinfoRespResult.getData()));
            }
            @Override
            public void onSubscribe(@NotNull Disposable subscription) {
                addSubscribe(subscription);
            }
            @Override
            public void onError(Throwable throwable) {
                //do nothing
            }
        });
        // Runs two seconds after success, whether or not the user info refresh has finished. Both
        // subscriptions go through addSubscribe.
        Observable.timer(2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable subscription) {
                        addSubscribe(subscription);
                    }

                    @Override
                    public void onNext(@NotNull Long aLong) {
                        returnAfterPay();
                    }

                    @Override
                    public void onError(@NotNull Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setContentAdapter(List<String> contentList) {
        RideCardContentAdapter adapter = new RideCardContentAdapter(this, contentList);
        this.contentListView.setAdapter(adapter);
    }

    @Override
    public void buyWithBalanceResult(boolean isSuccess) {
        if (isSuccess) {
            handlePaySuccess();
        } else {
            showToast(R.string.status_pay_failure);
        }
    }

    @Override
    public void chargeCreateFailed(String msg) {
        isPay = false;
        hideLoading();
        showToast(msg);
    }

    @Override
    public void chargeCreateSuccess(PayOrder payOrder) {
        hideLoading();
        // pay type 7: pay from balance
        if (payType == 7) {
            if (isRideCoupon()) {
                agreementPayPresenter.rideCouponBuyWithBalance(payOrder.getOrderId());
            } else {
                agreementPayPresenter.buyWithBalance(payOrder.getOrderId());
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement_pay;
    }

    @Override
    public void initBundleExtras(Bundle savedInstanceState) {
        // The parameter holds the extras actionStart wrote. A missing key reads as 0, 0f, null or
        // false.
        payType = savedInstanceState.getInt(KEY_PAY_TYPE);
        payAmount = savedInstanceState.getFloat(KEY_PAY_AMOUNT);
        walletType = savedInstanceState.getInt(KEY_PAY_WALLET_TYPE);
        extension = savedInstanceState.getString(KEY_PAY_EXTENSION);
        fromUnlockConfirm = savedInstanceState.getBoolean("EXTRA_KEY_FROM_UNLOCK_CONFIRM");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title and the content request both follow walletType.
        showLoading(R.string.account_loading_load);
        if (isRideCoupon()) {
            mToolbar.setTitleText(R.string.account_ride_coupon_rule);
            agreementPayPresenter.rideCouponContent();
        } else {
            mToolbar.setTitleText(R.string.account_ride_card_rule);
            agreementPayPresenter.rideCardContent();
        }
    }

    @Override
    public void initListener() {
        AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // Only the agree button starts payment.
                if (view.getId() == R.id.btn_agree_with_buy) {
                    startPay();
                }
            }
        };
        this.agreeButton.setOnClickListener(clickListener);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        // Both presenters are added to the list the base class passes in.
        agreementPayPresenter = new AgreementPayPresenter(this);
        chargePresenter = new ChargePresenter(this);
        presenters.add(agreementPayPresenter);
        presenters.add(chargePresenter);
    }

    @Override
    public void initView() {
        this.contentListView = findViewById(R.id.lv_agreement_content);
        this.agreeButton = findViewById(R.id.btn_agree_with_buy);
    }

    @Override
    public void payFailed(String msg) {
        showToast(R.string.status_pay_failure);
    }

    @Override
    public void payResult(int code) {
        // Code 0 counts as success. Any other code goes to payFailed, which ignores the message
        // and shows the fixed failure string.
        if (code == 0) {
            handlePaySuccess();
        } else {
            payFailed(StringHelper.ls(R.string.status_pay_failure));
        }
    }

    @Override
    public void paySuccess() {
        handlePaySuccess();
    }

    @Override
    public void showRideCardContent(List<String> rideCardContent) {
        setContentAdapter(rideCardContent);
    }

    @Override
    public void forbid(String msg) {

    }
}
