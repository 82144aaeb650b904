/*
 * Shows one of three summary screens chosen by the integer passed to actionStart: subscribed
 * bikes, cumulative income, or membership cards. initBundleExtras stores the type, and initData
 * relabels the shared header, shows or hides the action links, writes placeholder numbers and asks
 * SubscribeBikeInfoPresenter for the matching data. Only showSubscribeBikeInfo, showIncome and
 * showBlackGoldCardInfo have bodies; each writes the three header numbers through setSummaryTexts,
 * and the bike and card callbacks also swap a SubscribeBikeFragment in below. The card callback
 * additionally keeps the invalid cards for the history screen.
 */
package com.evmera.subscribe.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welbetia.router.Router;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.H5Url;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.DesignToolbar;
import com.evmera.subscribe.R;
import com.evmera.subscribe.bean.BikeOrderDetailInfo;
import com.evmera.subscribe.bean.BlackGoldCard;
import com.evmera.subscribe.bean.MySubscribeBike;
import com.evmera.subscribe.bean.MySubscribeCard;
import com.evmera.subscribe.bean.MySubscribeIncome;
import com.evmera.subscribe.bean.MySubscribeInfo;
import com.evmera.subscribe.bean.SubscribeBikeDetail;
import com.evmera.subscribe.bean.SubscribeBikeTrack;
import com.evmera.subscribe.mvp.presenter.SubscribeBikeInfoPresenter;
import com.evmera.subscribe.mvp.view.ISubscribeBikeView;
import com.evmera.subscribe.ui.fragment.SubscribeBikeFragment;
import com.evmera.util.StringHelper;

import java.util.List;

public class MySubscribeInfoActivity extends BaseActivity implements ISubscribeBikeView {

    /**
     * Values for EXTRA_SUBSCRIBE_KEY; any value other than 1 or 2 falls through to the bike branch
     * of initData, and the bike type is also the default when the extra is absent.
     */
    public static final int TYPE_SUBSCRIBE_BIKE = 0;  // 认购车辆
    public static final int TYPE_CUMULATIVE_INCOME = 1;  // 累计认购收益
    public static final int TYPE_VIP_CARD = 2;  // 我的会员卡

    public static void actionStart(Activity activity, int subscribeType) {
        if (activity == null || activity.isFinishing()) return;
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SUBSCRIBE_KEY, subscribeType);
        activity.startActivity(new Intent(activity, MySubscribeInfoActivity.class).putExtras(bundle));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_subscribe_info;
    }

    private SubscribeBikeInfoPresenter presenter;

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
        list.add(presenter = new SubscribeBikeInfoPresenter(this));
    }

    private RelativeLayout subscribeBgLayout;
    private TextView completeOrderNum;
    private TextView subscribeText;
    private TextView incomeDetails;
    private TextView drivenDistance;
    private TextView drivenDistanceText;
    private TextView revenueAmount;
    private TextView revenueAmountText;
    private TextView viewCard;
    private Button cashIncome;

    @Override
    public void initView() {
        subscribeBgLayout = findViewById(R.id.rl_subscribe_bg);
        completeOrderNum = findViewById(R.id.tv_complete_order_num);
        subscribeText = findViewById(R.id.tv_subscribe_text);
        incomeDetails = findViewById(R.id.tv_income_details);
        drivenDistance = findViewById(R.id.tv_driven_distance);
        drivenDistanceText = findViewById(R.id.tv_driven_distance_text);
        revenueAmount = findViewById(R.id.tv_revenue_amount);
        revenueAmountText = findViewById(R.id.tv_revenue_amount_text);
        viewCard = findViewById(R.id.tv_view_card);
        cashIncome = findViewById(R.id.btn_cash_income);
    }

    @Override
    public void initListener() {
        mToolbar.setOnRightMenuClickListener(new DesignToolbar.OnRightMenuClickListener() {
            @Override
            public void onRightClick() {
                Router.open(H5Url.H5_BIKE_SUBSCRIBE_DESCRIPTION);
            }
        });
        // One debounced listener serves all three links and branches on the clicked view id. The
        // card link forwards blackGoldCards as it stands at click time, which is the invalid-card
        // list kept by showBlackGoldCardInfo.
        AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (v.getId() == R.id.tv_income_details) {
                    SubscribeIncomeDetailActivity.actionStart(MySubscribeInfoActivity.this);

                } else if (v.getId() == R.id.btn_cash_income) {
                    SubscribeIncomeCashActivity.actionStart(MySubscribeInfoActivity.this);

                } else if (v.getId() == R.id.tv_view_card) {
                    HistoryBlackGoldCardActivity.actionStart(MySubscribeInfoActivity.this, blackGoldCards);
                }
            }
        };
        cashIncome.setOnClickListener(listener);
        viewCard.setOnClickListener(listener);
        incomeDetails.setOnClickListener(listener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Relies on subscribeType having been filled by initBundleExtras beforehand. Each branch
        // writes placeholders that match the later formats, for example the card branch shows
        // 0.00, 0.00 and 0 because its third field is a whole card count.
        if (subscribeType == TYPE_CUMULATIVE_INCOME) {
            mToolbar.setTitleText(R.string.account_my_total_income_title);
            subscribeBgLayout.setBackgroundResource(R.drawable.ic_my_subscribe_profit_bg);
            subscribeText.setText(R.string.account_cumulative_income);
            drivenDistanceText.setText(R.string.account_yesterday_income);
            revenueAmountText.setText(R.string.account_cashable_income);
            visible(incomeDetails, cashIncome);
            setSummaryTexts("0.00", "0.00", "0.00");
            gone(viewCard);
            presenter.subscribeIncome();

        } else if (subscribeType == TYPE_VIP_CARD) {
            mToolbar.setTitleText(R.string.account_my_vip_card);
            subscribeBgLayout.setBackgroundResource(R.drawable.ic_my_vip_card_bg);
            subscribeText.setText(R.string.account_used_yuan);
            drivenDistanceText.setText(R.string.account_total_available_balance);
            revenueAmountText.setText(R.string.account_total_available_card);
            setSummaryTexts("0.00", "0.00", "0");
            gone(incomeDetails, cashIncome);
            visible(viewCard);
            presenter.blackGoldCardInfo();

        } else {
            // The bike branch keeps the layout's own title and labels and hides all three links;
            // order count and distance start as whole numbers and income as 0.00.
            setSummaryTexts("0", "0", "0.00");
            gone(incomeDetails, cashIncome, viewCard);
            presenter.subscribeBikeInfo();
        }
    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void onEventBusListener(EventMessage eventMessage) {
        super.onEventBusListener(eventMessage);
        // Any event tagged 8 reloads income through subscribeIncome, whatever type this screen was
        // opened with; other tags get only the superclass handling.
        if (eventMessage.getTag() == 8) {
            presenter.subscribeIncome();
        }
    }

    private static final String EXTRA_SUBSCRIBE_KEY = "EXTRA_SUBSCRIBE_KEY";
    private int subscribeType;

    @Override
    public void initBundleExtras(Bundle bundle) {
        subscribeType = bundle.getInt(EXTRA_SUBSCRIBE_KEY, TYPE_SUBSCRIBE_BIKE);
    }

    @Override
    public void showSubscribeBikeInfo(MySubscribeBike subscribeBike) {
        // With data the header shows order count, mileage and formatted income; with null a blank
        // MySubscribeBike stands in so the fragment is still replaced, and the header keeps the
        // placeholders from initData.
        if (subscribeBike != null) {
            setSummaryTexts(String.valueOf(subscribeBike.getTotalOrderCount()),
                    String.valueOf(subscribeBike.getTotalMileage()),
                    StringHelper.ls(R.string.app_float2_text, subscribeBike.getTotalOrderIncome()));
        } else {
            subscribeBike = new MySubscribeBike();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content, SubscribeBikeFragment.newInstance(subscribeBike.getBikes())).commitAllowingStateLoss();
    }

    @Override
    public void showSubscribeRentInfo(MySubscribeInfo mySubscribeInfo) {
    }

    @Override
    public void showSubscribeBikeTracks(SubscribeBikeTrack subscribeBikeTrack) {
    }

    @Override
    public void showBikeOrderDetails(BikeOrderDetailInfo bikeOrderDetailInfo) {
    }

    @Override
    public void showSubscribeBikeDetail(SubscribeBikeDetail subscribeBikeDetail) {
    }

    @Override
    public void showIncome(MySubscribeIncome income) {
        // A null result leaves the 0.00 placeholders untouched; unlike the other two callbacks
        // this one replaces no fragment.
        if (income != null) {
            setSummaryTexts(StringHelper.ls(R.string.app_float2_text, income.getTotalIncome()),
                    StringHelper.ls(R.string.app_float2_text, income.getYesterdayIncome()),
                    StringHelper.ls(R.string.app_float2_text, income.getWithdrawableIncome()));
        }
    }

    private List<BlackGoldCard> blackGoldCards;

    @Override
    public void showBlackGoldCardInfo(MySubscribeCard subscribeCard) {
        // The header shows used money, total money and the card count; a null result falls back to
        // an empty MySubscribeCard so the list steps below still run.
        if (subscribeCard != null) {
            setSummaryTexts(StringHelper.ls(R.string.app_float2_text, subscribeCard.getUsedMoney()), StringHelper.ls(R.string.app_float2_text,
                    subscribeCard.getTotalMoney()), String.valueOf(subscribeCard.getNum()));
        } else {
            subscribeCard = new MySubscribeCard();
        }
        // Invalid cards are held for the history screen reached through the view-card link, while
        // the valid ones go straight into the fragment built with mode 1.
        blackGoldCards = subscribeCard.getInvalidCardList();
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_content,
                SubscribeBikeFragment.newInstance(1, subscribeCard.getValidCardList())).commitAllowingStateLoss();
    }

    /**
     * Writes the three header numbers in a fixed order whose meaning depends on the type; on the
     * income screen, for example, num is total income, distance is yesterday's income and revenue
     * is the withdrawable income.
     */
    private void setSummaryTexts(String num, String distance, String revenue) {
        completeOrderNum.setText(num);
        drivenDistance.setText(distance);
        revenueAmount.setText(revenue);
    }
}
