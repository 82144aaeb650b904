/*
 * Shows what a finished bike trip cost and lets the rider pay what is still owed. It runs in one
 * of two modes, chosen by the journeying-details extra: a settlement screen with feedback buttons
 * and a popup, or a cost-detail screen that also shows the city's tariffs. The static actionStart
 * overloads pack the extras, and initBundleExtras reads them back. initData then needs the views
 * from initView and the presenters from initPresenter. Payment runs from the pay-selection dialog
 * through createCharge and ChargePresenter. Its outcome comes back through payResult, paySuccess
 * or EventBus tag 21, and bindCostInfo is run again to flip the paid state on screen.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmera.map.R;
import com.evmera.account.bean.CityAttribute;
import com.evmera.account.bean.CostBean;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.OnGoingOrderManager;
import com.evmera.account.mvp.presenter.ChargePresenter;
import com.evmera.account.mvp.view.IChargeView;
import com.evmera.account.udesk.CustomerManager;
import com.evmera.account.ui.activity.FaultReportActivity;
import com.evmera.account.ui.activity.InviteFriendsActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.util.IntentUtils;
import com.evmera.base.util.ToastHelper;
import com.evmera.base.view.ListViewForScrollView;
import com.evmera.map.bean.JourneyingBean;
import com.evmera.map.bean.PaySuccess;
import com.evmera.map.bean.PopupInfo;
import com.evmera.map.mvp.presenter.OrderDetailsPresenter;
import com.evmera.map.mvp.presenter.PopupPresenter;
import com.evmera.map.mvp.view.IOrderDetailsView;
import com.evmera.map.mvp.view.IPopupView;
import com.evmera.map.ui.adapter.JourneyingCostAdapter;
import com.evmera.map.ui.fragment.PaySelectionFragment;
import com.evmera.map.ui.fragment.PopupFragment;
import com.evmera.pay.BasePayActivity;
import com.evmera.pay.bean.PayOrder;
import com.evmera.pay.util.PayBaseInfo;
import com.evmera.util.CtxHelper;
import com.evmera.util.GlideHelper;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;
import com.evmera.util.TimeFormatUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements three view interfaces, one for each presenter built in initPresenter, so that all
 * presenter callbacks land on this activity.
 */
public class JourneyCostActivity extends BasePayActivity implements IOrderDetailsView, IPopupView, IChargeView {

    private TextView costTitleView;
    private TextView payStatusView;
    private TextView costProblemView;
    private TextView inviteFriendsView;
    private ImageView costProblemIcon;
    private ImageView paySuccessIcon;
    private ListViewForScrollView journeyingInfoList;
    private TextView rideChargeView;
    private TextView baldTravelChargeView;
    private TextView pauseChargeView;
    private TextView dispatchChargeView;
    private TextView outsideDispatchChargeView;
    private TextView angryFeedbackView;
    private TextView smileFeedbackView;
    private TextView lookJourneyDetailView;
    private TextView tellUsText;
    private TextView feedbackTitleText;
    private Button goToPayButton;
    private Button goToPayInFeedbackButton;

    private OrderInfo orderInfo;
    private boolean returnBikeSuccess; //标识是否刚刚还完车，费用结算页面的提示在此字段为true的时候显示
    /**
     * Set by a smile click or by the tag-18 event; once true, both feedback handlers return at
     * once.
     */
    private boolean feedbackSubmitted;
    private boolean journeyingDetails; //是否为行程详情
    private boolean journeyingDetailsPay; //是否为行程详情中的付款
    /**
     * The bike number and location are only filled in settlement mode, and they are only passed on
     * to FaultReportActivity.
     */
    private String bikeNo;
    private double latitude;
    private double longitude;
    private PopupPresenter popupPresenter;
    private ChargePresenter chargePresenter;
    /**
     * Filled by bindCostInfo; showPaidState hides the feedback block only when this is non-empty.
     */
    private String successImageUrl;

    /**
     * The bike and location keys are written as literal strings in actionStart and
     * initBundleExtras, so both places must stay in step.
     */
    private static final String ORDER_INFO_KEY = "EXTRA_ORDER_INFO";
    private static final String RETURN_BIKE_SUCCESS_KEY = "EXTRA_RETURN_BIKE_SUCCESS";
    private static final String JOURNEYING_DETAILS_KEY = "EXTRA_JOURNEYING_DETAILS";
    private static final String JOURNEYING_DETAILS_PAY_KEY = "EXTRA_JOURNEYING_DETAILS_PAY";

    /**
     * Starts settlement mode with no return-bike flag, which then reads as false. Nothing happens
     * if the caller is null or finishing.
     */
    public static void actionStart(Activity activity, OrderInfo orderInfo, String bikeNo, double latitude, double longitude) {
        if (activity != null && !activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_BIKE_NO", bikeNo);
            bundle.putDouble("extra_latitude", latitude);
            bundle.putDouble("extra_longitude", longitude);
            bundle.putSerializable(ORDER_INFO_KEY, orderInfo);
            activity.startActivity(new Intent(activity, JourneyCostActivity.class).putExtras(bundle));
        }
    }

    /**
     * If startActivity throws, the lock-success toast is shown and the rider is sent home instead
     * of seeing this screen.
     */
    public static void actionStart(Activity activity, boolean returnBikeSuccess, OrderInfo orderInfo, String bikeNo, double latitude, double longitude) {
        if (activity != null && !activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(RETURN_BIKE_SUCCESS_KEY, returnBikeSuccess);
            bundle.putString("EXTRA_BIKE_NO", bikeNo);
            bundle.putDouble("extra_latitude", latitude);
            bundle.putDouble("extra_longitude", longitude);
            bundle.putSerializable(ORDER_INFO_KEY, orderInfo);
            try {
                activity.startActivity(new Intent(activity, JourneyCostActivity.class).putExtras(bundle));
            } catch (Exception e) {
                ToastHelper.showMessage(R.string.map_slide_lock_success);
                IntentUtils.startHome(activity);
            }
        }
    }

    /**
     * Sends no bike or location extras; initBundleExtras skips them only when journeyingDetails is
     * true, so with false they stay null or 0.
     */
    public static void actionStart(Activity activity, OrderInfo orderInfo, boolean journeyingDetails, boolean journeyingDetailsPay) {
        if (activity != null && !activity.isFinishing()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(ORDER_INFO_KEY, orderInfo);
            bundle.putBoolean(JOURNEYING_DETAILS_KEY, journeyingDetails);
            bundle.putBoolean(JOURNEYING_DETAILS_PAY_KEY, journeyingDetailsPay);
            activity.startActivity(new Intent(activity, JourneyCostActivity.class).putExtras(bundle));
        }
    }

    /**
     * Payment type 6 needs the WeChat app, so an early return with a toast stops the order from
     * being created when it is missing. The amount charged is always the order's debt amount, not
     * its total.
     */
    private void createCharge(int payWalletType) {
        // 6: 微信支付
        if (payWalletType == 6) {
            IWXAPI api = WXAPIFactory.createWXAPI(CtxHelper.getApp(), PayBaseInfo.getWeixinAppId());
            if (!api.isWXAppInstalled()) {
                showToast(com.evmera.account.R.string.pay_not_install_wx);
                return;
            }
            // Only the WeChat path sets isPay here; chargeCreateFailed clears it again.
            isPay = true;
        }
        showLoading(com.evmera.account.R.string.account_loading_create_order);
        // Needs a non-null orderInfo; showPaySelectionDialog checks this before the dialog that
        // leads here can open.
        chargePresenter.chargeCreate(orderInfo.getDebtAmount(), 8, payWalletType, orderInfo.getOrderId(), orderInfo.getCityId());
    }

    @Override
    public void chargeCreateSuccess(PayOrder order) {
        // Only hides the loading indicator shown by createCharge; no order state changes here.
        hideLoading();
    }

    @Override
    public void chargeCreateFailed(String message) {
        isPay = false;
        hideLoading();
        showToast(message);
    }

    /**
     * Runs after feedback is given. Nothing changes unless a success image URL was bound, and the
     * success icon also needs isPay() to be true.
     */
    private void showPaidState() {
        if (!StringHelper.isEmpty(successImageUrl)) {
            gone(angryFeedbackView, smileFeedbackView, tellUsText, feedbackTitleText);
            if (orderInfo.isPay()) {
                paySuccessIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null order shows an error toast and builds no rows. An unpaid order first asks the
     * presenter to pay it; the outcome comes back through payResult.
     */
    private void showJourneyingCost(OrderInfo orderInfo) {
        if (orderInfo == null) {
            showToast(R.string.map_journeying_info_error);
            return;
        }
        if (!orderInfo.isPay()) {
            //没有付过款
            orderDetailsPresenter.pay(orderInfo.getOrderId());
        }

        List<JourneyingBean> list = new ArrayList<>();
        JourneyingBean bean;

        // Indexes 0 to 8 are used below, so this array resource needs at least nine entries.
        String[] journeyingInfo = getResources().getStringArray(R.array.map_journeying_info);

        // bindCostInfo also sets the header, the pay status and the pay buttons, so those are
        // updated before the rows are built.
        float amount = bindCostInfo(orderInfo);
        long rideTime = orderInfo.getRideTime();
        float outsideAmount = orderInfo.getOutsideAmount();
        float freeAmount = orderInfo.getFreeAmount();
        float monthAmount = orderInfo.getMonthCardAmount();
        float couponAmount = orderInfo.getCouponAmount();
        float storedCardAmount = orderInfo.getStoredCardAmount();
        int rideDistance = orderInfo.getRideDistance();
        // Example: amount 5.00, outside 2.00 and total deduction 1.50 give 5.00 - 2.00 + 1.50 =
        // 4.50 in the second row.
        float payment = amount - outsideAmount + orderInfo.getTotalDeductionAmount();


        bean = new JourneyingBean();
        bean.setTitle(journeyingInfo[0]);
        bean.setMessage(TimeFormatUtils.formatRideTime(rideTime, StringHelper.ls(R.string.map_journeying_num_minutes), StringHelper.ls(R.string.map_journeying_num_hour_minute)));
        list.add(bean);

        bean = new JourneyingBean();
        bean.setTitle(journeyingInfo[1]);
        bean.setMessage(StringHelper.ls(R.string.app_float2_yuan_text, payment));
        list.add(bean);

        // Each optional row appears only above 0.001, which skips zero values and float noise. The
        // outside row takes title 7 when isStopOutside is true and title 2 otherwise.
        if (outsideAmount > 0.001f) {
            bean = new JourneyingBean();
            if (orderInfo.isStopOutside()) {
                bean.setTitle(journeyingInfo[7]);
            } else {
                bean.setTitle(journeyingInfo[2]);
            }
            bean.setMessage(StringHelper.ls(R.string.app_float2_yuan_text, outsideAmount));
            list.add(bean);
        }

        // The deduction rows use the minus format, so they read as amounts taken off the cost.
        if (freeAmount > 0.001f) {
            bean = new JourneyingBean();
            bean.setTitle(journeyingInfo[3]);
            bean.setMessage(StringHelper.ls(R.string.app_minus_float_yuan_text, freeAmount));
            list.add(bean);
        }

        if (monthAmount > 0.001f) {
            bean = new JourneyingBean();
            bean.setTitle(journeyingInfo[4]);
            bean.setMessage(StringHelper.ls(R.string.app_minus_float_yuan_text, monthAmount));
            list.add(bean);
        }

        if (couponAmount > 0.001f) {
            bean = new JourneyingBean();
            bean.setTitle(journeyingInfo[5]);
            bean.setMessage(StringHelper.ls(R.string.app_minus_float_yuan_text, couponAmount));
            list.add(bean);
        }

        if (storedCardAmount > 0.001f) {
            bean = new JourneyingBean();
            bean.setTitle(journeyingInfo[6]);
            bean.setMessage(StringHelper.ls(R.string.app_minus_float_yuan_text, storedCardAmount));
            list.add(bean);
        }

        // The distance is an int, so any distance of 1 or more passes this test.
        if (rideDistance > 0.001f) {
            bean = new JourneyingBean();
            bean.setTitle(journeyingInfo[8]);
            bean.setMessage(StringHelper.formatRideDistance(rideDistance));
            list.add(bean);
        }

        // A new adapter is made on each call, so calling again replaces the list rather than
        // adding to it.
        JourneyingCostAdapter adapter = new JourneyingCostAdapter(this, list);
        journeyingInfoList.setAdapter(adapter);
    }

    /**
     * Returns the raw amount for showJourneyingCost, and an amount of 0 or less shows the free
     * title. paySuccess calls this again after setting status 1, which hides both pay buttons and
     * shows the done text.
     */
    private float bindCostInfo(OrderInfo orderInfo) {
        float amount = orderInfo.getAmount();
        if (amount <= 0) {
            costTitleView.setText(R.string.map_journeying_cost_free);
        } else {
            costTitleView.setText(String.format(StringHelper.ls(R.string.map_journeying_cost), amount));
        }

        if (orderInfo.getPayStatus() == 1) {
            payStatusView.setText(R.string.pay_status_have_done);
            payStatusView.setTextColor(getResources().getColor(R.color.color_323232));
            goToPayButton.setVisibility(View.GONE);
            goToPayInFeedbackButton.setVisibility(View.GONE);
        } else {
            payStatusView.setText(R.string.pay_status_have_not_done);
            payStatusView.setTextColor(getResources().getColor(R.color.color_D0021B));
            // While unpaid, the top pay button shows only in detail mode; the pay button in the
            // feedback area always shows.
            if (journeyingDetails) {
                goToPayButton.setVisibility(View.VISIBLE);
            } else {
                goToPayButton.setVisibility(View.GONE);
            }
            goToPayInFeedbackButton.setVisibility(View.VISIBLE);

            //告诉Manager设置标识
            OnGoingOrderManager.getInstance().setHasJumpToCostVC(true);
        }

        // The image loads whether or not the order is paid; showPaidState decides whether the icon
        // is visible.
        successImageUrl = orderInfo.getSuccessImageUrl();
        GlideHelper.displayAutoLayout(successImageUrl, paySuccessIcon);
        return amount;
    }

    private void showPaySelectionDialog() {
        if(orderInfo == null){
            return;
        }
        // Any pay-selection dialog already showing is dismissed first, so only one exists at a
        // time.
        if (getSupportFragmentManager().findFragmentByTag("TAG_PAY_SELECTION") != null) {
            PaySelectionFragment fragment = (PaySelectionFragment) getSupportFragmentManager().findFragmentByTag("TAG_PAY_SELECTION");
            if (fragment != null) {
                fragment.dismissAllowingStateLoss();
            }
        }
        PaySelectionFragment paySelectionFragment = PaySelectionFragment.newInstance(orderInfo.getDebtAmount());
        paySelectionFragment.show(getSupportFragmentManager().beginTransaction(), "TAG_PAY_SELECTION");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_journeying_cost;
    }

    @Override
    public void initBundleExtras(Bundle extras) {
        // A missing order makes getSerializable return null, which showJourneyingCost turns into a
        // toast. Missing booleans read as false.
        orderInfo = (OrderInfo) extras.getSerializable(ORDER_INFO_KEY);
        journeyingDetails = extras.getBoolean(JOURNEYING_DETAILS_KEY);
        journeyingDetailsPay = extras.getBoolean(JOURNEYING_DETAILS_PAY_KEY);
        returnBikeSuccess = extras.getBoolean(RETURN_BIKE_SUCCESS_KEY);
        if (!journeyingDetails) {
            //是行程详情就不需要这些字段
            bikeNo = extras.getString("EXTRA_BIKE_NO");
            latitude = extras.getDouble("extra_latitude");
            longitude = extras.getDouble("extra_longitude");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        if (returnBikeSuccess) {
            showToast(R.string.map_slide_lock_success);
        }

        // Runs before the mode branch; bindCostInfo inside it reads journeyingDetails, so
        // initBundleExtras must already have run.
        showJourneyingCost(orderInfo);
        if (journeyingDetails) {
            mToolbar.setTitleText(R.string.map_cost_detail);
            gone(fvById(R.id.v_line_one), fvById(R.id.rl_feed_back), fvById(R.id.tv_look_journey_detail));
            // When the order's city differs from the current one, its tariffs are fetched through
            // the presenter, which answers via showRideCharges. Otherwise the cached city
            // attribute is used, and nothing shows if it or its cost info is null.
            if (orderInfo != null && !AppBaseConfigManager.getInstance().getCityId().equals(orderInfo.getCityId())) {
                //订单所在城市和当前所在城市不一样
                orderDetailsPresenter.rideCharges(orderInfo.getCityId());
            } else {
                CityAttribute cityAttribute = CityAttributeManager.getInstance().getCityAttribute();
                if (cityAttribute != null && cityAttribute.getCostInfo() != null) {
                    showRideCharges(cityAttribute.getCostInfo());
                }
            }
        } else {
            // Settlement mode hides the tariff block and the top pay button, shows feedback and
            // the detail link, and asks for a popup for the current city.
            mToolbar.setTitleText(R.string.map_journeying_end_title);
            visible(fvById(R.id.v_line_one), fvById(R.id.rl_feed_back), fvById(R.id.tv_look_journey_detail));
            gone(fvById(R.id.rl_charges), fvById(R.id.btn_go_to_pay));
            popupPresenter.requestPopup(AppBaseConfigManager.getInstance().getCityId(), 2);
        }
    }

    @Override
    public void initListener() {
        // One click listener serves every clickable view and dispatches by view id.
        AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int id = v.getId();
                if (id == R.id.tv_invite_friends) {
                    InviteFriendsActivity.actionStart(JourneyCostActivity.this);
                } else if (id == R.id.tv_cost_problem || id == R.id.iv_cost_problem) {
                    CustomerManager.getInstance().initUDesk(JourneyCostActivity.this);
                    CustomerManager.getInstance().entryChat(JourneyCostActivity.this);
                } else if (id == R.id.tv_angry_feedback) {
                    // Opens the fault report with the bike and location; feedbackSubmitted is set
                    // later, by the tag-18 event.
                    if (feedbackSubmitted) {
                        return;
                    }
                    FaultReportActivity.actionStart(JourneyCostActivity.this, true, bikeNo, latitude, longitude);
                } else if (id == R.id.tv_smile_feedback) {
                    if (feedbackSubmitted) {
                        return;
                    }
                    // A smile counts as submitted locally, and no request is made here; it also
                    // disables the angry option.
                    feedbackSubmitted = true;
                    smileFeedbackView.setSelected(true);
                    angryFeedbackView.setEnabled(false);
                    showPaidState();
                } else if (id == R.id.btn_go_to_pay || id == R.id.btn_go_to_pay_in_feedback) {
                    showPaySelectionDialog();
                } else if (id == R.id.tv_look_journey_detail) {
                    // Uses orderInfo without a null check.
                    JourneyDetailActivity.actionStart(JourneyCostActivity.this, orderInfo.getOrderId());
                }
            }
        };
        costProblemView.setOnClickListener(listener);
        costProblemIcon.setOnClickListener(listener);
        inviteFriendsView.setOnClickListener(listener);
        angryFeedbackView.setOnClickListener(listener);
        smileFeedbackView.setOnClickListener(listener);
        goToPayButton.setOnClickListener(listener);
        goToPayInFeedbackButton.setOnClickListener(listener);
        lookJourneyDetailView.setOnClickListener(listener);
    }

    private OrderDetailsPresenter orderDetailsPresenter;

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {
        // Each presenter gets this activity as its view and is added to the given list.
        orderDetailsPresenter = new OrderDetailsPresenter(this);
        popupPresenter = new PopupPresenter(this);
        chargePresenter = new ChargePresenter(this);
        presenters.add(orderDetailsPresenter);
        presenters.add(popupPresenter);
        presenters.add(chargePresenter);
    }

    @Override
    public boolean isBindEventBus() {
        // Needed so that onEventBusListener receives the tag-18 and tag-21 messages.
        return true;
    }

    @Override
    public void initView() {
        costTitleView = (TextView) fvById(R.id.tv_cost_title);
        payStatusView = (TextView) fvById(R.id.tv_deduck_info);
        costProblemView = (TextView) fvById(R.id.tv_cost_problem);
        inviteFriendsView = (TextView) fvById(R.id.tv_invite_friends);
        costProblemIcon = (ImageView) fvById(R.id.iv_cost_problem);
        paySuccessIcon = (ImageView) fvById(R.id.iv_pay_success);
        journeyingInfoList = (ListViewForScrollView) fvById(R.id.lv_journeying_info);
        rideChargeView = (TextView) fvById(R.id.tv_ride_charge);
        baldTravelChargeView = (TextView) fvById(R.id.tv_bald_travel_charge);
        pauseChargeView = (TextView) fvById(R.id.tv_pause_charge);
        dispatchChargeView = (TextView) fvById(R.id.tv_dispatch_charge);
        outsideDispatchChargeView = (TextView) fvById(R.id.tv_outside_dispatch_charge);
        angryFeedbackView = (TextView) fvById(R.id.tv_angry_feedback);
        smileFeedbackView = (TextView) fvById(R.id.tv_smile_feedback);
        tellUsText = (TextView) fvById(R.id.tv_tell_us_text);
        feedbackTitleText = (TextView) fvById(R.id.tv_feedback_title_text);
        angryFeedbackView = (TextView) fvById(R.id.tv_angry_feedback);
        goToPayButton = (Button) fvById(R.id.btn_go_to_pay);
        goToPayInFeedbackButton = (Button) fvById(R.id.btn_go_to_pay_in_feedback);
        lookJourneyDetailView = (TextView) fvById(R.id.tv_look_journey_detail);
        // setFlags replaces all paint flags, so anti-aliasing has to be turned back on after it.
        lookJourneyDetailView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        lookJourneyDetailView.getPaint().setAntiAlias(true);
    }

    @Override
    public void onBackNavigationClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Only in settlement mode does going back also start home with the finish-pay flag; both
        // detail modes just go back.
        if (!journeyingDetails && !journeyingDetailsPay) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("EXTRA_FINISH_PAY", true);
            IntentUtils.startHome(this, bundle);
        }
        super.onBackPressed();
    }

    public void onClickPayWalletType(int type) {
        // Takes the payment type chosen by the rider and starts order creation.
        createCharge(type);
    }

    @Override
    public void onDestroy() {
        // Only the settlement screen clears these two stored flags when it is destroyed; detail
        // mode leaves them alone.
        if (!journeyingDetails) {
            //费用结算页面退出时清除标识
            SPHelper.remove("SP_CHECK_ORDER_ONGOING");
            SPHelper.remove("SP_TRIP_END");
        }
        super.onDestroy();
    }

    @Override
    public void onEventBusListener(EventMessage<Object> message) {
        super.onEventBusListener(message);
        // 18: 反馈提交成功，21: 支付成功
        if (message.getTag() == 18) {
            feedbackSubmitted = true;
            angryFeedbackView.setSelected(true);
            smileFeedbackView.setEnabled(false);
            showPaidState();
        } else if (message.getTag() == 21 && orderInfo.getPayStatus() == 0) {
            paySuccess();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Throws if the new intent has no extras. The screen is rebuilt only when the detail-mode
        // flag differs from the current one; otherwise the intent has no effect.
        boolean bundle = Objects.requireNonNull(intent.getExtras()).getBoolean(JOURNEYING_DETAILS_KEY);
        if (bundle != journeyingDetails) {
            initBundleExtras(intent.getExtras());
            // Passes null because there is no saved state; the existing views and presenters are
            // reused.
            initData(null);
        }
    }

    @Override
    public void showOrderInfo(OrderInfo orderInfo) {
    }

    @Override
    public void payResult(int status) {
        // Status 0 counts as success and any other value as failure.
        if (status == 0) {
            //支付成功
            paySuccess();
        } else {
            payFailed(StringHelper.ls(com.evmera.account.R.string.status_pay_failure));
        }
    }

    @Override
    public void forbid(String forbiddenMsg) {
    }

    public void doNotShow() {
    }


    @Override
    public void showPopup(PopupInfo info) {
        // Does nothing if a fragment tagged "popu" already exists, so popups do not stack.
        if (info != null && getSupportFragmentManager().findFragmentByTag("popu") == null) {
            PopupFragment.newInstance(info).show(getSupportFragmentManager().beginTransaction(), "popu");
        }
    }

    @Override
    public void paySuccess(PaySuccess paySuccess) {
        paySuccess();
    }

    @Override
    public void paySuccess() {
        EventMessage message = new EventMessage();
        message.setTag(21);
        EventBus.getDefault().post(message);

        orderInfo.setPayStatus(1);
        bindCostInfo(orderInfo);

        OnGoingOrderManager.getInstance().setmOrderInfo(null);
    }

    @Override
    public void payFailed(String message) {
        // Ignores the passed message and always shows the fixed failure text.
        showToast(com.evmera.account.R.string.status_pay_failure);
    }

    @Override
    public void payFailedByBalance() {
        // When the balance is too low, the pay-selection dialog is opened again so another method
        // can be picked.
        showPaySelectionDialog();
    }

    @Override
    public void showRideCharges(CostBean bean) {
        // A positive mileage base picks the per-minute text with three values, and otherwise the
        // per-hour text with two. The bald texts follow the same rule but take their values in a
        // different order, so each format string must match its own order.
        fvById(R.id.rl_charges).setVisibility(View.VISIBLE);
        if (bean.getMileageBase() > 0.001F) {
            rideChargeView.setText(StringHelper.ls(R.string.map_bike_ride_charges_by_minute, bean.getTravelCost(),
                    bean.getTravelTime(), bean.getMileageBase()));
        } else {
            rideChargeView.setText(StringHelper.ls(R.string.map_bike_ride_charges_by_hour,
                    bean.getTravelCost(), bean.getTravelTime()));
        }

        if (bean.getBaldMileagePrice() > 0.001F) {
            baldTravelChargeView.setText(StringHelper.ls(R.string.map_bike_bald_charges_by_minute, bean.getBaldTravelTime(),
                    bean.getBaldTravelCost(), bean.getBaldMileagePrice()));
        } else {
            baldTravelChargeView.setText(StringHelper.ls(R.string.map_bike_bald_charges_by_hour, bean.getBaldTravelTime(),
                    bean.getBaldTravelCost()));
        }

        pauseChargeView.setText(StringHelper.ls(R.string.map_bike_pause_charges_by_minute,
                bean.getPauseTime(), bean.getPauseCost()));
        CityAttribute cityAttribute = CityAttributeManager.getInstance().getCityAttribute();
        // The small-city dispatch text depends on the cached city attribute, and a null attribute
        // falls back to the normal text.
        if (cityAttribute != null && cityAttribute.isSmallCity()) {
            dispatchChargeView.setText(StringHelper.ls(R.string.map_dispatch_detail_small_city, bean.getDispatchCost()));
        } else {
            dispatchChargeView.setText(StringHelper.ls(R.string.map_dispatch_detail, bean.getDispatchCost()));
        }
        outsideDispatchChargeView.setText(StringHelper.ls(R.string.map_outside_area_dispatch_detail, bean.getOutFenceDispatchCost()));
    }
}
