/*
 * Runs the wallet top-up screen, which also sells a new-user ride card when the server offers one.
 * The screen shows the wallet balance, a grid of top-up amounts and an embedded payment-method
 * fragment. The grid comes from the city's recharge options when set, otherwise from app config.
 * Grid picks and the card row share payAmount, payType and balancePaySelected, and each pick
 * overwrites the others' state. The recharge button either opens the card summary screen or
 * creates a charge order through ChargePresenter. Success from events, activity results, presenter
 * callbacks or the balance purchase all goes through handlePaySuccess.
 */
package com.evmera.account.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.welbetia.library.KLog;
import com.welbetia.router.Router;
import com.evmera.account.R;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.NewUserRideCardInfo;
import com.evmera.account.bean.UserInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.presenter.ChargePresenter;
import com.evmera.account.mvp.presenter.MonthCardPresenter;
import com.evmera.account.mvp.view.IChargeView;
import com.evmera.account.mvp.view.IMonthCardView;
import com.evmera.account.ui.adapter.GridViewRechargeAdapter;
import com.evmera.account.ui.fragment.PaymentSelectionFragment;
import com.evmera.account.ui.fragment.PaymentSelectionFragmentDelegate;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.bean.AppBaseConfigInfo;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.net.H5Url;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.view.PartClickableTextView;
import com.evmera.pay.BasePayActivity;
import com.evmera.pay.bean.PayOrder;
import com.evmera.pay.controller.UpPayManager;
import com.evmera.pay.controller.WechatPayManager;
import com.evmera.util.StringHelper;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RechargeActivity extends BasePayActivity
        implements IChargeView, IMonthCardView, PaymentSelectionFragmentDelegate {
    /**
     * Index used both for the first grid entry and for the fragment's default payment choice.
     */
    public static final int DEFAULT_SELECTION = 0;
    public static final int ALTERNATE_SELECTION = 1;
    public static final String PAYMENT_SELECTION_TAG = "recharge_payment_selection";
    public Button rechargeButton;
    public PartClickableTextView rechargeHintText;
    /**
     * Starts as 0x1 and is changed only by refreshPayType or by leaving card mode, which resets it
     * to 1.
     */
    public int payType = 0x1;
    /**
     * Defaults to 10 until a grid option or the card price overwrites it.
     */
    public float payAmount = 10;
    public float cardPrice = 0;
    public int cardDays = 0;
    /**
     * 1 while the new-user card row is chosen, otherwise 0; the recharge button branches on it.
     */
    public int balancePaySelected = 0;
    public static final String EXTRA_ERROR_MSG = "EXTRA_ERROR_MSG";
    public static final String EXTRA_BACK_HOME_MSG = "EXTRA_BACK_HOME_MSG";
    public ChargePresenter chargePresenter;
    public MonthCardPresenter monthCardPresenter;
    /**
     * Set once the card query returns data; until then updateBuyCardState keeps the card views
     * hidden.
     */
    public boolean newUserCardShown;
    public boolean backHomeOnFinish;
    public TextView walletBalanceText;
    public GridView gridView;
    public GridViewRechargeAdapter rechargeAdapter;
    public RelativeLayout buyCardLayout;
    public RelativeLayout cardTitleLayout;
    public LinearLayout buyCardContainer;
    public TextView whatCardText;
    public TextView cardAmountText;
    public TextView rideDaysText;
    public TextView newUserHaveText;
    public View dividerLine;
    public PaymentSelectionFragment paymentSelectionFragment;
    public FrameLayout paymentTypeContainer;

    /**
     * Handles the three clickable views that initListener wires to this listener.
     */
    public AbstractNoDoubleClickListener clickListener = new AbstractNoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if(v.getId() == R.id.btn_to_recharge){
                // In card mode no order is made here; the card's days and price go as JSON to the
                // card summary screen, with the price cast to int.
                if(balancePaySelected == 1) {
                    CityAttribute.CardOption cardInfo = new CityAttribute.CardOption();
                    cardInfo.setDays(cardDays);
                    cardInfo.setPrice((int) cardPrice);
                    String cardStr = new Gson().toJson(cardInfo);
                    ShowCardInfoActivity.actionStart(RechargeActivity.this, payType, payAmount, cardStr);
                    return;
                }
                // The WeChat branch aborts with a toast when the app is missing; otherwise it sets
                // isPay, which chargeCreateFailed clears again.
                if (payType == 0x6) {
                    // 微信支付
                    if(!WechatPayManager.getInstance().getApi().isWXAppInstalled()){//这一步研究的来自微信内置的判断方法
                        showToast(R.string.pay_not_install_wx);
                        return;
                    }
                    isPay = true;
                }
                // Value 9 requires the UnionPay client, checked through UpPayManager, before an
                // order is created.
                if(payType == 9) {
                    boolean hasInstalledUPPay = UpPayManager.getInstance().hasInstalled(RechargeActivity.this);
                    if(!hasInstalledUPPay) {
                        showToast(R.string.pay_not_install_up_pay);
                        return;
                    }
                }
                // The loading view stays up until chargeCreateSuccess or chargeCreateFailed hides
                // it.
                showLoading(R.string.account_loading_create_order);
                chargePresenter.chargeCreate(payAmount, 1, payType, null, CityAttributeManager.getInstance().getUserCityId());
            } else if(v.getId() == R.id.rl_buy_card) {
                // Choosing the card row enables the button even if the last grid amount had
                // disabled it.
                rechargeButton.setEnabled(true);
                updateBuyCardState(true, true);
            } else if (v.getId() == R.id.tv_what_card) {
                Router.open(H5Url.H5_WHAT_RIDE_CARD);
            }
        }
    };

    /**
     * Both success and error build the grid, so the screen still gets options from whatever config
     * AppBaseConfigManager already holds when the fetch fails.
     */
    public final void fetchAppConfig() {
        showLoading(R.string.account_loading_load);
        AppBaseConfigManager.getInstance().fetchConfigBase(new AbstractCustomSubscriber<RespResult<AppBaseConfigInfo>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                RechargeActivity.this.addSubscribe(d);
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                setupGridView();
            }

            @Override
            public void onNext(@NotNull RespResult<AppBaseConfigInfo> result) {
                super.onNext(result);
                setupGridView();
            }
        });
    }

    /**
     * A null user leaves the balance view untouched.
     */
    public final void showWalletBalance(UserInfo userInfo) {
        if (userInfo == null) return;
        walletBalanceText.setText(String.format(StringHelper.ls(R.string.app_float2_yuan_text), userInfo.getWalletAmount()));
        // The 0.001 margin means only a clearly negative balance (for example -0.5) gets the
        // warning colour; -0.0005 still counts as zero.
        if (userInfo.getWalletAmount() < 0 - 0.001f) {
            walletBalanceText.setTextColor(ContextCompat.getColor(this, R.color.color_FAB005));
        } else {
            walletBalanceText.setTextColor(ContextCompat.getColor(this, R.color.main_color));
        }
    }

    /**
     * Picking a grid amount leaves card mode, which also clears balance deduction in the fragment.
     */
    public final void onGridItemSelected(AdapterView parent, View view, int position, long id) {
        selectRechargeOption(position);
        updateBuyCardState(false, false);
    }

    private void showErrorMessage(String message) {
        showToast(message);
    }

    /**
     * Hides the loading shown by handlePaySuccess, asks the presenter to refresh user info, then
     * closes the screen.
     */
    public final void onRechargeFinished(){
        hideLoading();
        chargePresenter.refreshUserInfo();
        finish();
    }
    /**
     * Either starts the home screen and closes at once, or shows loading and finishes one second
     * later via onRechargeFinished.
     */
    public final void handlePaySuccess() {
        if(backHomeOnFinish){
            //启动Home页面
            IntentUtils.startHome(this);
            //退出充值页面
            finish();
        }else {
            showLoading(R.string.account_loading_load);
            //延迟一秒执行
            new Handler().postDelayed(() -> onRechargeFinished(), 1000);
        }
    }

    /**
     * Does nothing for a null or finishing caller; the message is shown as a toast by
     * initBundleExtras.
     */
    public static void actionStart(Activity activity, String errorMsg) {
        if (null == activity || activity.isFinishing()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ERROR_MSG, errorMsg);
        Intent intent = new Intent(activity, RechargeActivity.class).putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * With true, a successful payment sends the user to the home screen instead of just closing.
     */
    public static void actionStart(Activity activity, boolean backHomeOnFinish) {
        if (null == activity || activity.isFinishing()) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean(EXTRA_BACK_HOME_MSG, backHomeOnFinish);
        Intent intent = new Intent(activity, RechargeActivity.class).putExtras(bundle);
        activity.startActivity(intent);
    }

    //<editor-fold defele="PaymentSelectionFragmentDelegate">

    @Override
    public void refreshPayType(int aliPayOrWeChatPay) {
        // Maps the fragment's choice 0–3 to payType 0x1, 0x6, 0x7 or 9; any other value leaves
        // payType unchanged.
        if (2 == aliPayOrWeChatPay) {
            payType = 0x7;
        } else if (1 == aliPayOrWeChatPay) {
            payType = 0x6;
        } else if( 0 == aliPayOrWeChatPay) {
            payType = 0x1;
        } else if(3 == aliPayOrWeChatPay) {
            payType = 9;
        }
    }

    @Override
    public void refreshExpanded() {
        // Called when the fragment expands or collapses, so the container is resized to the
        // fragment's reported height.
        ViewGroup.LayoutParams layoutParams = paymentTypeContainer.getLayoutParams();
        layoutParams.height = paymentSelectionFragment.paymentSelectionFragmentHeight();
        paymentTypeContainer.setLayoutParams(layoutParams);
    }

    //</editor-fold>

    //<editor-fold defele="RechargeActivity UI">

    public final void initPaymentFragment() {
        // Looks up by tag, then by container id, so a fragment restored after recreation is reused
        // instead of adding a second copy.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(PAYMENT_SELECTION_TAG);
        if (!(fragment instanceof PaymentSelectionFragment)) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.fl_payment_type);
        }
        if (fragment instanceof PaymentSelectionFragment) {
            paymentSelectionFragment = (PaymentSelectionFragment) fragment;
        }
        if (null == paymentSelectionFragment) {
            paymentSelectionFragment = PaymentSelectionFragment.Companion.newInstance();
            // commitAllowingStateLoss lets the add go through even if state has already been
            // saved.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_payment_type, paymentSelectionFragment, PAYMENT_SELECTION_TAG).commitAllowingStateLoss();
        }
        // The delegate is set on every path because a restored fragment does not point at this new
        // activity.
        paymentSelectionFragment.setDelegate(this);
        ViewGroup.LayoutParams layoutParams = paymentTypeContainer.getLayoutParams();
        layoutParams.height = paymentSelectionFragment.paymentSelectionFragmentHeight();
        paymentTypeContainer.setLayoutParams(layoutParams);
    }

    /**
     * Replaces the adapter each time it runs, then selects the first amount and leaves card mode.
     */
    public final void setupGridView() {
        hideLoading();

        rechargeAdapter = new GridViewRechargeAdapter(this, getRechargeOptions());
        gridView.setAdapter(rechargeAdapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> onGridItemSelected(parent, view, position, id));
        selectRechargeOption(DEFAULT_SELECTION);
        updateBuyCardState(false, false);
    }

    public final List<AppBaseConfigInfo.RechargeInfo> getRechargeOptions() {
        // The city attribute list wins only when both the attribute and its option list are
        // non-null.
        List<AppBaseConfigInfo.RechargeInfo> rechargeInfos = AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getRechargeList();
        if (CityAttributeManager.getInstance().getUserCityAttribute() != null &&
                CityAttributeManager.getInstance().getUserCityAttribute().getRechargeOption() != null) {
            rechargeInfos = CityAttributeManager.getInstance().getUserCityAttribute().getRechargeOption();
        }
        return rechargeInfos;
    }
    /**
     * The card row shows as selected only when both flags are true. buyCard alone switches the
     * pricing state, and the click handler passes both as true.
     */
    public final void updateBuyCardState(boolean buyCard, boolean isCheckCard) {
        if (newUserCardShown) {
            visible(buyCardContainer, cardTitleLayout, buyCardLayout);
            buyCardLayout.setSelected(buyCard && isCheckCard);
            cardAmountText.setSelected(buyCard && isCheckCard);
            rideDaysText.setSelected(buyCard && isCheckCard);
            newUserHaveText.setSelected(buyCard && isCheckCard);
            dividerLine.setSelected(buyCard && isCheckCard);
            if(buyCard) {
                // The payable amount becomes the card price, and the grid selection is cleared
                // with -1 so no amount looks chosen.
                payAmount = cardPrice;
                if(null != paymentSelectionFragment) {
                    // 是否添加抵扣
                    paymentSelectionFragment.setContainBalance(true);
                    // 更新价格
                    paymentSelectionFragment.setPrice(payAmount);
                }
                if(null != rechargeAdapter) {
                    rechargeAdapter.setSelection(-1);
                }
                this.balancePaySelected = 1;
            } else {
                if(null != paymentSelectionFragment) {
                    // 是否添加抵扣
                    paymentSelectionFragment.setContainBalance(false);
                }
                // Only when leaving card mode is the fragment reset to its default method and
                // payType set back to 1; plain grid changes keep the user's method.
                if(this.balancePaySelected == 1) {
                    if(null != paymentSelectionFragment) {
                        paymentSelectionFragment.setSelectedPayType(DEFAULT_SELECTION);
                    }
                    payType = 1;
                }
                this.balancePaySelected = 0;
            }
        } else {
            // Without card data the card views stay hidden, and balance deduction is turned off.
            gone(buyCardContainer, cardTitleLayout, buyCardLayout);
            if(null != paymentSelectionFragment) {
                // 是否添加抵扣
                paymentSelectionFragment.setContainBalance(false);
            }
        }
    }

    /**
     * Assumes position is inside the option list. On a null or empty list, payAmount and the
     * button keep their old state, but the adapter selection still moves.
     */
    public final void selectRechargeOption(int position) {
        List<AppBaseConfigInfo.RechargeInfo> options = getRechargeOptions();
        if (null != options && !options.isEmpty()) {
            payAmount = options.get(position).getAmount();
            // An amount of 0, or anything not above 0.001, disables the recharge button.
            rechargeButton.setEnabled(payAmount > 0.001f);
        }
        rechargeAdapter.setSelection(position);
    }

    //</editor-fold>
    /**
     * Layout ID
     *
     * @return 资源文件id
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge;
    }

    /**
     * 初始化Bundle参数
     *
     * @param extras
     */
    @Override
    public void initBundleExtras(Bundle extras) {
        String errorMsg = extras.getString(EXTRA_ERROR_MSG);
        // getBoolean yields false when the caller used the error-message starter, so that path
        // only closes the screen after success.
        backHomeOnFinish = extras.getBoolean(EXTRA_BACK_HOME_MSG);
        if (!StringHelper.isEmpty(errorMsg)) {
            showErrorMessage(errorMsg);
        }
    }

    /**
     * Use when initialize presenters
     *
     * @param presenters 控制器集合
     */
    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        // Both presenters are created before initData, which calls them.
        chargePresenter = new ChargePresenter(this);
        monthCardPresenter = new MonthCardPresenter(this);

        presenters.add(chargePresenter);
        presenters.add(monthCardPresenter);
    }

    /**
     * Use, not necessarily
     *
     * @param savedInstanceState
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        UserInfo userInfo = UserAccount.getInstance().getUserInfo();
        // The card query runs only for users flagged as able to buy a ride card; otherwise the
        // card views stay hidden.
        if (userInfo != null && userInfo.isCanBuyRideCard()) {
            monthCardPresenter.newUserRideCardInfo();
        }
        fetchAppConfig();
        // The cached balance is shown at once, then again after refreshUserInfo returns fresh
        // data.
        showWalletBalance(userInfo);
        AbstractCustomSubscriber<RespResult<UserInfo>> subscriber = new AbstractCustomSubscriber<RespResult<UserInfo>>() {
            @Override
            public void onSubscribe(@NotNull Disposable d) {
                RechargeActivity.this.addSubscribe(d);
            }

            @Override
            public void onNext(@NotNull RespResult<UserInfo> result) {
                super.onNext(result);
                UserInfo userInfo = UserAccount.getInstance().getUserInfo();
                showWalletBalance(userInfo);
            }
        };
        UserAccount.getInstance().refreshUserInfo(subscriber);
    }

    @Override
    public void initView() {
        walletBalanceText = findViewById(R.id.wallet_balance);
        gridView = findViewById(R.id.grid_view);
        rechargeButton = findViewById(R.id.btn_to_recharge);
        rechargeHintText = findViewById(R.id.pctv_recharge_hint);

        cardTitleLayout=(RelativeLayout) findViewById(R.id.rl_card_title);
        buyCardLayout=(RelativeLayout) findViewById(R.id.rl_buy_card);
        buyCardContainer=(LinearLayout) findViewById(R.id.ll_buy_card);
        whatCardText = findViewById(R.id.tv_what_card);
        cardAmountText = findViewById(R.id.tv_card_amount);
        rideDaysText = findViewById(R.id.tv_ride_days);
        newUserHaveText = findViewById(R.id.tv_new_user_have);
        dividerLine = findViewById(R.id.v_line);

        paymentTypeContainer = findViewById(R.id.fl_payment_type);
        initPaymentFragment();
    }

    @Override
    public void initListener() {
        rechargeButton.setOnClickListener(clickListener);
        whatCardText.setOnClickListener(clickListener);
        buyCardLayout.setOnClickListener(clickListener);
        // Only the clickable span of the hint text opens the charge agreement page.
        rechargeHintText.setmSpanClickListener(v -> Router.open(H5Url.H5_CHARGE_PROTOCOL));
    }

    @Override
    public boolean isNeedLogin() {
        // When the user is not logged in, starts the login screen and returns true.
        boolean isLogin = UserAccount.getInstance().isLogin();
        if (!isLogin) {
            LoginActivity.actionStart(this);
        }
        return !isLogin;
    }

    @Override
    public boolean isNeedToRealNameAuthentication() {
        // Starts the real-name step and returns true when the current user is not authenticated.
        if (!UserAccount.getInstance().getUserInfo().isAuthentication()) {
            StepRealNameAuthenticationActivity.actionStart(this);
            return true;
        }
        return false;
    }

    /**
     * 是否需要EventBus
     *
     * @return true表示开启
     */
    @Override
    public boolean isBindEventBus() {
        return true;
    }

    /**
     * Use to receive EventBus
     *
     * @param event
     */
    @Override
    public void onEventBusListener(EventMessage<Object> event) {
        // Tag 1002 only refreshes the shown balance; tag 14 takes the same success path as a
        // direct payment result.
        if (event.getTag() == 1002) {
            showWalletBalance(UserAccount.getInstance().getUserInfo());
        } else if (event.getTag() == 14) {
            handlePaySuccess();
        }
    }

    /**
     * 支付结果
     *
     * @param state 0表示支付成功
     */
    @Override
    public void payResult(int state) {
        // Only state 0 counts as success; every other value shows the generic failure text.
        if(state == 0) {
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
    public void payFailed(String errorMsg) {
        // A null message falls back to the generic failure string.
        showToast(errorMsg == null ? StringHelper.ls(R.string.status_pay_failure) : errorMsg);
    }

    @Override
    public void forbid(String message) {

    }

    @Override
    public void queryNewUserRideCardInfo(NewUserRideCardInfo info) {
        if(info == null) return;
        // The flag is set before updateBuyCardState so the card views become visible, but
        // unselected.
        newUserCardShown = true;
        updateBuyCardState(false, false);
        KLog.d("queryNewUserRideCardInfo", "price = "+info.getPrice() +", days = "+info.getDays());
        this.cardPrice = info.getPrice();
        this.cardDays = info.getDays();
        // The price is formatted with the same two-decimal yuan pattern as the wallet balance.
        cardAmountText.setText(String.format(StringHelper.ls(R.string.app_float2_yuan_text), cardPrice));
        rideDaysText.setText(String.format(StringHelper.ls(R.string.account_days_riding_num), info.getDays()));
    }

    @Override
    public void chargeCreateFailed(String message) {
        // Clears the pay flag set in the WeChat branch so a later attempt starts clean.
        isPay = false;
        hideLoading();
        showErrorMessage(message);
    }

    @Override
    public void chargeCreateSuccess(PayOrder payOrder) {
        hideLoading();
        // Only payType 7 gets a follow-up here: the new order id is paid from the balance, and
        // buyWithBalanceResult reports the outcome.
        if(payType == 7) {
            monthCardPresenter.buyWithBalance(payOrder.getOrderId());
        }
    }

    @Override
    public void buyWithBalanceResult(boolean result) {
        if(result) {
            handlePaySuccess();
        } else {
            payFailed(StringHelper.ls(R.string.status_pay_failure));
        }
    }

    @Override
    public void showRideCardContent(List<String> contents) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 carries a pay_result extra; only a case-insensitive "success" counts as
        // paid, anything else shows a fixed failure message.
        if(data!=null&&10==requestCode){
            if(data.getExtras() != null) {
                String result = data.getExtras().getString("pay_result");
                KLog.e("RechargeActivity", "data.getExtras() is "+result);
                if(result != null && result.equalsIgnoreCase("success")) {
                    handlePaySuccess();
                } else {
                    payFailed("云闪付支付失败");
                }
            }
        }
    }
}
