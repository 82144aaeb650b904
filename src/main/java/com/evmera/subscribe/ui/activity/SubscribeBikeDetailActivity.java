/*
 * Shows one subscribed bike's details and opens its footprint and finished-order screens.
 * actionStart passes the bike id and number, and initBundleExtras stores both and writes the
 * number straight into its view. initData requests the detail from SubscribeBikeInfoPresenter only
 * when an id is present, and showSubscribeBikeDetail fills date, power, status, order count,
 * mileage and income. The id also feeds both links, and the toolbar's right menu opens a
 * description page through Router.
 */
package com.evmera.subscribe.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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

public class SubscribeBikeDetailActivity extends BaseActivity implements ISubscribeBikeView {

    /**
     * Returns without launching when the caller is null or finishing. Both values travel as string
     * extras; only the id is used for loading, while the number is only displayed.
     */
    public static void actionStart(Activity activity, String bikeId, String bikeNo) {
        if (activity == null || activity.isFinishing()) return;
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_BIKE_ID, bikeId);
        bundle.putString(EXTRA_BIKE_NO, bikeNo);
        activity.startActivity(new Intent(activity, SubscribeBikeDetailActivity.class).putExtras(bundle));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subscribe_bike_detail;
    }

    private SubscribeBikeInfoPresenter presenter;

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> list) {
        list.add(presenter = new SubscribeBikeInfoPresenter(this));
    }

    private TextView bikeNoView;
    private TextView subscribeDate;
    private TextView currentPower;
    private TextView currentStatus;
    private TextView completeOrder;
    private TextView rideDistance;
    private TextView bikeFootprint;
    private TextView bikeOrder;
    private TextView orderIncome;

    @Override
    public void initView() {
        bikeNoView = findViewById(R.id.tv_bike_no);
        subscribeDate = findViewById(R.id.tv_subscribe_date);
        currentPower = findViewById(R.id.tv_current_power);
        currentStatus = findViewById(R.id.tv_current_status);
        completeOrder = findViewById(R.id.tv_complete_order);
        rideDistance = findViewById(R.id.tv_ride_distance);
        orderIncome = findViewById(R.id.tv_order_income);
        bikeFootprint = findViewById(R.id.tv_bike_footprint);
        bikeOrder = findViewById(R.id.tv_bike_order);
    }

    @Override
    public void initListener() {
        mToolbar.setOnRightMenuClickListener(new DesignToolbar.OnRightMenuClickListener() {
            @Override
            public void onRightClick() {
                Router.open(H5Url.H5_BIKE_SUBSCRIBE_DESCRIPTION);
            }
        });
        // Both links pass the bikeId kept from the launch extras, read at the moment of the click.
        AbstractNoDoubleClickListener listener = new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (v.getId() == R.id.tv_bike_footprint) {
                    SubscribeBikeFootprintActivity.actionStart(SubscribeBikeDetailActivity.this, bikeId);

                } else if (v.getId() == R.id.tv_bike_order) {
                    SubscribeBikeOrderFinishedActivity.actionStart(SubscribeBikeDetailActivity.this, bikeId);

                }
            }
        };
        bikeFootprint.setOnClickListener(listener);
        bikeOrder.setOnClickListener(listener);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // With no id the detail request is skipped, so the screen keeps the bike number from the
        // extras and the layout's default texts.
        if (!StringHelper.isEmpty(bikeId)) {
            presenter.subscribeBikeDetail(bikeId);
        }
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }

    /**
     * Public, unlike EXTRA_BIKE_NO, so other classes can refer to this key by name.
     */
    public static final String EXTRA_BIKE_ID = "EXTRA_BIKE_ID";
    private static final String EXTRA_BIKE_NO = "EXTRA_BIKE_NO";
    private String bikeId;
    private String bikeNo;

    @Override
    public void initBundleExtras(Bundle bundle) {
        bikeId = bundle.getString(EXTRA_BIKE_ID);
        bikeNo = bundle.getString(EXTRA_BIKE_NO);
        // Writes the number here so it appears before the detail arrives; this needs bikeNoView to
        // have been found already by initView.
        bikeNoView.setText(bikeNo);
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
        // A null detail changes nothing on screen. The bike number is rewritten from the extra
        // rather than taken from the response.
        if (subscribeBikeDetail != null) {
            bikeNoView.setText(bikeNo);
            subscribeDate.setText(subscribeBikeDetail.getSubscribeDate());
            // Empty power or status falls back to the shared subscribe_bike_info_null text;
            // otherwise power gets a percent sign appended, for example 85 becomes 85%.
            if (StringHelper.isEmpty(subscribeBikeDetail.getPowerPercent())) {
                currentPower.setText(R.string.subscribe_bike_info_null);
            } else {
                currentPower.setText(subscribeBikeDetail.getPowerPercent() + "%");
            }
            if (StringHelper.isEmpty(subscribeBikeDetail.getStatusDesc())) {
                currentStatus.setText(R.string.subscribe_bike_info_null);
            } else {
                currentStatus.setText(subscribeBikeDetail.getStatusDesc());
            }
            // Count, mileage and income are each formatted through their own string resources, so
            // units and decimals come from those resources rather than from this code.
            completeOrder.setText(StringHelper.ls(R.string.subscribe_bike_order_num, subscribeBikeDetail.getOrderCount()));
            rideDistance.setText(StringHelper.ls(R.string.subscribe_bike_ride_mileage, subscribeBikeDetail.getMileage()));
            orderIncome.setText(StringHelper.ls(R.string.account_float_text_yuan, subscribeBikeDetail.getOrderIncome()));
        }
    }

    /**
     * These callbacks are unused by this screen, which requests only the bike detail.
     */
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
