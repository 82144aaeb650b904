/*
 * Lets the user pick one ride card or one coupon package from the current city's attributes,
 * choose a payment method, and pass the chosen item on to AgreementPayActivity. initView binds the
 * views, and initData fills two grids from CityAttributeManager and preselects the first card, or
 * the first coupon when there are no cards. If neither list exists yet, it polls every 500 ms
 * until one appears. Selecting an item writes its price, its Gson JSON and a goods type into
 * shared fields, which confirmPurchase checks before paying. The option getters also show or hide
 * their section, so each lookup refreshes what is visible.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welbetia.router.Router;
import com.evmera.account.R;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.adapter.GrideViewRideCardAdapter;
import com.evmera.account.ui.adapter.GrideViewRideCouponAdapter;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.net.H5Url;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.GridViewForScrollView;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.pay.util.PayBaseInfo;
import com.evmera.util.CtxHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * The activity itself listens to the payment radio group, so payType always follows the last
 * checked button.
 */
public class CouponPackageActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    public static final String EXTRA_KEY_FROM_UNLOCK_CONFIRM = "EXTRA_KEY_FROM_UNLOCK_CONFIRM";
    private RadioGroup rechargeTypeGroup;//支付方式
    /**
     * Starts at 1, the value onCheckedChanged gives the Alipay button, and stays there until the
     * group reports a check.
     */
    private int payType = 1;
    /**
     * Zero means nothing is selected yet; confirmPurchase rejects amounts below 0.001.
     */
    private float payAmount = 0f;
    /**
     * JSON of the selected card or coupon option, built by selectCard or selectCoupon and
     * forwarded unchanged to the payment screen.
     */
    private String extension;
    private Button buyButton;
    private int goodsType;//4骑行卡 7优惠套餐
    private RelativeLayout cardTitleLayout;
    private TextView whatCardText;//骑行卡了解?
    private RelativeLayout rideCardLayout;
    private GridViewForScrollView rideCardGrid;
    private RelativeLayout couponTitleLayout;
    private TextView whatCouponText;//优惠卷了解?
    private RelativeLayout buyCouponLayout;
    private GridViewForScrollView couponGrid;
    private GrideViewRideCardAdapter cardAdapter;
    private GrideViewRideCouponAdapter couponAdapter;
    /**
     * Read from the launch extras and only forwarded to AgreementPayActivity.
     */
    private boolean fromUnlockConfirm = false;


    public static void actionStart(Activity activity) {
        // Delegates with FALSE, so the payment screen is told the launch did not come from unlock
        // confirmation.
        actionStart(activity, Boolean.FALSE);
    }

    /**
     * 启动优惠套餐购买界面
     */
    public static void actionStart(Activity activity, Boolean fromUnlockConfirm) {
        // Skips the launch when there is no live activity to start from.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(activity, CouponPackageActivity.class);
        intent.putExtra(EXTRA_KEY_FROM_UNLOCK_CONFIRM, fromUnlockConfirm);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_package;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        // Bundle.getBoolean returns false when the key is absent, so launches without the extra
        // behave like the default overload.
        this.fromUnlockConfirm = bundle.getBoolean(EXTRA_KEY_FROM_UNLOCK_CONFIRM);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Fills the grids from whatever city data is loaded now; loadOptionsDelayed then returns
        // at once if either list exists.
        refreshOptions();
        loadOptionsDelayed();
    }

    @Override
    public void initListener() {
        buyButton.setOnClickListener(buttonClickListener);
        whatCardText.setOnClickListener(buttonClickListener);
        whatCouponText.setOnClickListener(buttonClickListener);
        rechargeTypeGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {
        buyButton = findViewById(R.id.btn_confirm_buy);
        cardTitleLayout = findViewById(R.id.rl_card_title);
        whatCardText = findViewById(R.id.tv_what_card);
        rideCardLayout = findViewById(R.id.ll_ride_card);
        rideCardGrid = findViewById(R.id.grid_view_ride_card);
        couponTitleLayout = findViewById(R.id.rl_coupon_title);
        whatCouponText = findViewById(R.id.tv_what_ride_coupon);
        buyCouponLayout = findViewById(R.id.ll_buy_ride_coupon);
        couponGrid = findViewById(R.id.grid_view_ride_coupon);
        rechargeTypeGroup = findViewById(R.id.rg_recharge_type);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each radio id maps to a payType code: WeChat to 6, Alipay to 1, balance to 7; other ids
        // leave payType unchanged.
        if (checkedId == R.id.rbtn_recharge_weichat) {
            payType = 6;
        } else if (checkedId == R.id.rbtn_recharge_alipay) {
            payType = 1;
        } else if (checkedId == R.id.rbtn_recharge_balance) {
            payType = 7;
        }
    }

    /**
     * Returns the list only when it is non-null and non-empty, and as a side effect shows or hides
     * the coupon section, so a null result also means that section is hidden.
     */
    private List<CityAttribute.CouponOption> getCouponOptions() {
        if (CityAttributeManager.getInstance().getCityAttribute() != null
                && CityAttributeManager.getInstance().getCityAttribute().getCouponOption() != null
                && CityAttributeManager.getInstance().getCityAttribute().getCouponOption().size() > 0) {
            couponTitleLayout.setVisibility(View.VISIBLE);
            buyCouponLayout.setVisibility(View.VISIBLE);
            return CityAttributeManager.getInstance().getCityAttribute().getCouponOption();
        } else {
            couponTitleLayout.setVisibility(View.GONE);
            buyCouponLayout.setVisibility(View.GONE);
        }
        return null;
    }

    /**
     * Same rule as getCouponOptions, applied to the ride card list and its section.
     */
    private List<CityAttribute.CardOption> getCardOptions() {
        if (CityAttributeManager.getInstance().getCityAttribute() != null
                && CityAttributeManager.getInstance().getCityAttribute().getCardOption() != null
                && CityAttributeManager.getInstance().getCityAttribute().getCardOption().size() > 0) {
            cardTitleLayout.setVisibility(View.VISIBLE);
            rideCardLayout.setVisibility(View.VISIBLE);
            return CityAttributeManager.getInstance().getCityAttribute().getCardOption();
        } else {
            cardTitleLayout.setVisibility(View.GONE);
            rideCardLayout.setVisibility(View.GONE);
        }
        return null;
    }

    /**
     * Cards win when both lists exist: with 2 cards and 3 coupons, card 0 is preselected and
     * goodsType becomes 4. Coupon 0 is preselected only when there are no cards.
     */
    private void refreshOptions() {
        bindCardAdapter();
        bindCouponAdapter();
        if (getCardOptions() != null) {
            cardAdapter.setSelection(0);
            selectCard(0);
        } else if (getCouponOptions() != null) {
            couponAdapter.setSelection(0);
            selectCoupon(0);
        }
    }

    private void bindCardAdapter() {
        // With no cards no adapter is created, so cardAdapter keeps its previous value, which is
        // null on first use.
        if (getCardOptions() == null) {
            return;
        }
        cardAdapter = new GrideViewRideCardAdapter(CouponPackageActivity.this, getCardOptions());
        rideCardGrid.setAdapter(cardAdapter);
        rideCardGrid.setOnItemClickListener((adapterView, view, i, l) -> onCardSelected(adapterView, view, i, l));
    }

    private void bindCouponAdapter() {
        if (getCouponOptions() == null) {
            return;
        }
        couponAdapter = new GrideViewRideCouponAdapter(CouponPackageActivity.this, getCouponOptions());
        couponGrid.setAdapter(couponAdapter);
        couponGrid.setOnItemClickListener((adapterView, view, i, l) -> onCouponSelected(adapterView, view, i, l));
    }

    /**
     * Checks run in this order: WeChat installed, item chosen, enough balance, then goods-specific
     * dialogs; each failed check stops the purchase.
     */
    private void confirmPurchase() {
        if (payType == 6) {
            // For WeChat pay, stops early with a toast when the WeChat app is not installed.
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(CtxHelper.getApp(), PayBaseInfo.getWeixinAppId());
            if (!iwxapi.isWXAppInstalled()) {
                showToast(R.string.pay_not_install_wx);
                return;
            }
        }

        if (payAmount < 0.001F) {
            showToast("请选择优惠套餐");
            return;
        }


        if (payType == 7) {
            UserInfo userInfo = UserAccount.getInstance().getUserInfo();
            // Missing user info counts as a zero balance, so balance payment is refused. For
            // example, payAmount 9.9 against walletFree 5 shows the not-enough toast.
            float walletFree = 0;
            if (userInfo != null) {
                walletFree = userInfo.getWalletFree();

            }
            if (payAmount > walletFree) {
                showToast(R.string.account_balance_not_enough_choose_other_pay_type);
                return;
            }
        }

        // A ride card cannot be bought while getMonthCardDays is positive; the single-button
        // dialog's callbacks do nothing, so the flow simply ends.
        if (4 == goodsType && UserAccount.getInstance().getUserInfo() != null && UserAccount.getInstance().getUserInfo().getMonthCardDays() > 0) {
            showMessageDialog(1,
                    "提示",
                    "您的畅骑卡尚未到期，无法购买",
                    "确认",
                    null,
                    new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                        @Override
                        public void onBtnCancelClick() {

                        }

                        @Override
                        public void onBtnOkClick() {

                        }
                    });
            return;
        }

        // With unused coupons, buying a coupon package needs confirmation; only the OK button goes
        // on to payment.
        if (7 == goodsType && UserAccount.getInstance().getUserInfo() != null && UserAccount.getInstance().getUserInfo().getCoupons() > 0) {
            showMessageDialog(2,
                    "提示",
                    "您有未使用的骑行券是否继续购买？",
                    "取消",
                    "继续购买",
                    new MaterialDialogFragment.OnMaterialDlgBtnClickListener() {
                        @Override
                        public void onBtnCancelClick() {
                        }

                        @Override
                        public void onBtnOkClick() {
                            goToAgreementPay();
                        }
                    });
            return;
        }

        goToAgreementPay();
    }

    private void goToAgreementPay() {
        // Hands the current selection state and the unlock flag to the payment screen.
        AgreementPayActivity.actionStart(this, payType, payAmount, goodsType, extension, fromUnlockConfirm);
    }

    private void onCardSelected(AdapterView parent, View view, int position, long id) {
        // selectCard overwrites payAmount, extension and goodsType, and the other grid's highlight
        // is then cleared so only one item looks selected.
        selectCard(position);
        if (getCouponOptions() != null) {
            couponAdapter.setSelection(-1); //不能为0，不然会默认选中第一个套餐
        }
    }

    private void onCouponSelected(AdapterView parent, View view, int position, long id) {
        selectCoupon(position);
        if (getCardOptions() != null) {
            cardAdapter.setSelection(-1);//不能为0，不然会默认选中第一个套餐
        }
    }

    /**
     * Polls for city data: when neither list exists, a 500 ms timer is scheduled, and its tick
     * either schedules another timer or refreshes the grids.
     */
    private void loadOptionsDelayed() {
        if (getCouponOptions() != null || getCardOptions() != null) {
            return;
        }

        Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<Long>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        // Each timer's Disposable is passed to addSubscribe.
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull Long aLong) {
                        // Re-checks both lists on the main thread; the getters also update section
                        // visibility here.
                        if (getCouponOptions() == null && getCardOptions() == null) {
                            loadOptionsDelayed();
                        } else {
                            refreshOptions();
                        }
                    }
                });
    }

    /**
     * One debounced listener serves three views and dispatches by view id.
     */
    private final AbstractNoDoubleClickListener buttonClickListener = new AbstractNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            int id = view.getId();
            if (id == R.id.btn_confirm_buy) {
                confirmPurchase();
            } else if (id == R.id.tv_what_card) {
                // Opens the ride card explanation page through Router.
                Router.open(H5Url.H5_WHAT_RIDING_CARD);
            } else if (id == R.id.tv_what_ride_coupon) {
                Router.open(H5Url.H5_WHAT_RIDING_COUPON);
            }
        }
    };

    /**
     * position must be a valid index into the card list. The price becomes payAmount, the whole
     * option is serialised to JSON for extension, and goodsType is set to 4.
     */
    private void selectCard(int position) {
        List<CityAttribute.CardOption> options = getCardOptions();
        if (options != null && options.size() > 0) {
            CityAttribute.CardOption cardOption = options.get(position);
            payAmount = cardOption.getPrice();
            extension = new Gson().toJson(cardOption);
            goodsType = 4;
        }
        cardAdapter.setSelection(position);
    }

    /**
     * Coupons use getAmount rather than a price field; goodsType is set to 7, and the coupon grid
     * highlight moves to position.
     */
    private void selectCoupon(int position) {
        List<CityAttribute.CouponOption> couponOptions = getCouponOptions();
        if (couponOptions != null && couponOptions.size() > 0) {
            CityAttribute.CouponOption couponOption = couponOptions.get(position);
            payAmount = couponOption.getAmount();
            extension = new Gson().toJson(couponOption);
            goodsType = 7;
        }
        couponAdapter.setSelection(position);
    }
}
