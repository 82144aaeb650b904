/*
 * Shows the subscriber's top-level summary and routes to the detail screens. initBundleExtras
 * keeps a token from the launch Intent, initData asks SubscribeBikeInfoPresenter for the summary,
 * and showSubscribeRentInfo fills the bike count, total income and used card amount; the other
 * view callbacks are empty. Three rows open MySubscribeInfoActivity with the bike, income or card
 * type. The rule link, the toolbar's right menu and the continue-buy button open web pages through
 * Router, the last one with the token appended to its address.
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
import com.evmera.base.net.H5Url;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.DesignToolbar;
import com.evmera.subscribe.R;
import com.evmera.subscribe.bean.BikeOrderDetailInfo;
import com.evmera.subscribe.bean.MySubscribeBike;
import com.evmera.subscribe.bean.MySubscribeCard;
import com.evmera.subscribe.bean.MySubscribeIncome;
import com.evmera.subscribe.bean.MySubscribeInfo;
import com.evmera.subscribe.bean.SubscribeBikeDetail;
import com.evmera.subscribe.bean.SubscribeBikeTrack;
import com.evmera.subscribe.mvp.presenter.SubscribeBikeInfoPresenter;
import com.evmera.subscribe.mvp.view.ISubscribeBikeView;
import com.evmera.util.StringHelper;

import java.util.List;

public class MySubscribeRentActivity extends BaseActivity implements ISubscribeBikeView {

    /**
     * Returns without launching when the caller is null or finishing; the token is carried as a
     * string extra and read back by initBundleExtras.
     */
    public static void actionStart(Activity activity, String token) {
        if (activity == null || activity.isFinishing()) return;
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TOKEN, token);
        activity.startActivity(new Intent(activity, MySubscribeRentActivity.class).putExtras(bundle));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_subscribe_rent;
    }

    private SubscribeBikeInfoPresenter presenter;

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
        list.add(presenter = new SubscribeBikeInfoPresenter(this));
    }

    private TextView bikeNum;
    private TextView income;
    private TextView usedAmount;
    private TextView rentRule;
    private RelativeLayout myBikeLayout;
    private RelativeLayout myIncomeLayout;
    private RelativeLayout myVipCardLayout;
    private Button continueBuyButton;

    @Override
    public void initView() {
        bikeNum = findViewById(R.id.tv_bike_num);
        income = findViewById(R.id.tv_income);
        usedAmount = findViewById(R.id.tv_used_amount);
        rentRule = findViewById(R.id.tv_rent_rule);
        myBikeLayout = findViewById(R.id.rl_my_bike);
        myIncomeLayout = findViewById(R.id.rl_my_income);
        myVipCardLayout = findViewById(R.id.rl_my_vip_card);
        continueBuyButton = findViewById(R.id.btn_continue_buy);
    }

    @Override
    public void initListener() {
        // A single debounced listener handles all five clickable views by comparing the clicked
        // id; an id outside these five does nothing.
        AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.rl_my_bike) {
                    MySubscribeInfoActivity.actionStart(MySubscribeRentActivity.this, MySubscribeInfoActivity.TYPE_SUBSCRIBE_BIKE);

                } else if (viewId == R.id.rl_my_income) {
                    MySubscribeInfoActivity.actionStart(MySubscribeRentActivity.this, MySubscribeInfoActivity.TYPE_CUMULATIVE_INCOME);

                } else if (viewId == R.id.rl_my_vip_card) {
                    MySubscribeInfoActivity.actionStart(MySubscribeRentActivity.this, MySubscribeInfoActivity.TYPE_VIP_CARD);

                } else if (viewId == R.id.tv_rent_rule) {
                    Router.open(H5Url.H5_BIKE_SUBSCRIBE_PROTOCOL);

                } else if (viewId == R.id.btn_continue_buy) {
                    // The address is built at click time from the token stored by
                    // initBundleExtras, so it uses whatever token this activity was launched with.
                    Router.open(H5Url.H5_SUBSCRIBE + token);

                }
            }
        };
        myBikeLayout.setOnClickListener(listener);
        myIncomeLayout.setOnClickListener(listener);
        myVipCardLayout.setOnClickListener(listener);
        rentRule.setOnClickListener(listener);
        continueBuyButton.setOnClickListener(listener);

        mToolbar.setOnRightMenuClickListener(new DesignToolbar.OnRightMenuClickListener() {
            @Override
            public void onRightClick() {
                Router.open(H5Url.H5_BIKE_SUBSCRIBE_DESCRIPTION);
            }
        });
    }

    /**
     * Only the summary request is made here; showSubscribeRentInfo is the only callback in this
     * class with a body to receive it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        presenter.subscribeInfo();
    }

    /**
     * There is no event subscription, so within this class the summary is loaded once in initData
     * and not refreshed by events.
     */
    @Override
    public boolean isBindEventBus() {
        return false;
    }

    private static final String EXTRA_TOKEN = "EXTRA_TOKEN";
    /**
     * Null when the launcher passed no token extra, since Bundle.getString returns null for a
     * missing key.
     */
    private String token;

    @Override
    public void initBundleExtras(Bundle bundle) {
        token = bundle.getString(EXTRA_TOKEN);
    }

    @Override
    public void showSubscribeRentInfo(MySubscribeInfo mySubscribeInfo) {
        // A null result leaves the views as the layout defines them. The count is shown as a plain
        // integer, and the two amounts are formatted through the app_float2_text resource.
        if (mySubscribeInfo != null) {
            bikeNum.setText(String.valueOf(mySubscribeInfo.getEffectiveBikeCount()));
            income.setText(StringHelper.ls(R.string.app_float2_text, mySubscribeInfo.getTotalIncome()));
            usedAmount.setText(StringHelper.ls(R.string.app_float2_text, mySubscribeInfo.getBlackGoldCardUsedAmount()));
        }
    }

    /**
     * The remaining ISubscribeBikeView callbacks are left empty because this screen asks only for
     * the summary.
     */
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
    }

    @Override
    public void showBlackGoldCardInfo(MySubscribeCard subscribeCard) {
    }

    @Override
    public void showSubscribeBikeInfo(MySubscribeBike subscribeBike) {
    }
}
