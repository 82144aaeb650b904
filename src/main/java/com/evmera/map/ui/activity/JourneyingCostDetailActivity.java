/*
 * Shows a cost summary for a ride in progress and links to the price standard page for the order's
 * city. The summary comes from an OrderInfo passed in the launch extras. No presenter is
 * registered. initBundleExtras stores the order, initView binds the text views and button, and
 * initData fills the views through showOrderInfo, which depends on the views already being bound.
 * paySuccess has an empty body.
 */
package com.evmera.map.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmera.account.bean.OrderInfo;
import com.evmera.base.base.BaseActivity;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.R;
import com.evmera.map.bean.PaySuccess;
import com.evmera.map.mvp.view.IOrderDetailsView;
import com.evmera.util.StringHelper;

import java.util.List;

public class JourneyingCostDetailActivity extends BaseActivity implements IOrderDetailsView {

    /**
     * Key under which actionStart stores the order as a Serializable and initBundleExtras reads it
     * back.
     */
    public static final String EXTRA_ORDER_INFO = "orderInfo";

    public static void actionStart(Activity activity, OrderInfo orderInfo) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Bundle bundle = new Bundle();
        // The order is stored as given, so a null order reaches the screen as a null extra.
        bundle.putSerializable(EXTRA_ORDER_INFO, orderInfo);

        Intent intent = new Intent(activity, JourneyingCostDetailActivity.class);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    public TextView bikeNoView;
    public TextView powerCanRideView;
    public TextView rideDistanceView;
    public TextView rideTimeView;
    public TextView estimatedCostView;

    public Button priceStandardButton;

    public OrderInfo orderInfo;

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_journeying_cost_detail;
    }

    @Override
    public void initBundleExtras(Bundle extras) {
        // The cast is unchecked; a missing key gives null, which both showOrderInfo and
        // onPriceStandardClick accept.
        orderInfo = (OrderInfo) extras.getSerializable(EXTRA_ORDER_INFO);
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }

    @Override
    public void initView() {
        bikeNoView = findViewById(R.id.tv_bike_no);
        powerCanRideView = findViewById(R.id.tv_power_can_ride);
        rideDistanceView = findViewById(R.id.tv_ride_distance);
        rideTimeView = findViewById(R.id.tv_ride_time);
        estimatedCostView = findViewById(R.id.tv_estimated_cost);

        priceStandardButton = findViewById(R.id.btn_price_standard);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showOrderInfo(orderInfo);
    }

    @Override
    public void initDataBinding() {
        super.initDataBinding();
    }

    @Override
    public void initListener() {
        priceStandardButton.setOnClickListener(this::onPriceStandardClick);
    }

    private void onPriceStandardClick(View v) {
        // Without an order there is no city id to pass, so the tap is ignored.
        if (orderInfo != null) {
            PriceStandardActivity.Companion.actionStart(this, orderInfo.getCityId());
        }
    }

    @Override
    public void paySuccess(PaySuccess paySuccess) {
    }

    @Override
    public void showOrderInfo(OrderInfo orderInfo) {
        // With a null order every view keeps the text from its layout.
        if (orderInfo == null) {
            return;
        }

        bikeNoView.setText(orderInfo.getBikeNo());

        // Each formatted field is inserted into a string resource template through
        // StringHelper.ls, using the endurance mileage, ride minutes and amount from the order.
        powerCanRideView.setText(StringHelper.ls(R.string.map_num_distance, orderInfo.getEnduranceMileageStr()));

        rideDistanceView.setText(orderInfo.getRideDistanceStr());

        rideTimeView.setText(StringHelper.ls(R.string.map_journeying_num_minutes, orderInfo.getRideTimeMinute()));

        // The amount goes into the app_float2_yuan_text template, while the bike number and ride
        // distance are set as plain text.
        estimatedCostView.setText(StringHelper.ls(R.string.app_float2_yuan_text, orderInfo.getAmount()));
    }
}
