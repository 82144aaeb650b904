/*
 * Shows the fare details of a ride in progress: predicted cost, ride time and distance from an
 * OrderGoing, plus two explanation lines built from the free time, the time unit and the dispatch
 * fee. The order comes in through newInstance arguments, is shown in initData, and is replaced
 * whenever an EventBus message tagged 1016 or 1010 carries a new one. A loading view opens in
 * initData and is closed only by showInfo once the order has an id and MQManager reports that it
 * is receiving.
 */
package com.evmera.map.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmera.account.bean.CityAttribute;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.base.base.BaseFragment;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.base.bean.AppBaseConfigInfo;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.view.SettingLayout;
import com.evmera.map.R;
import com.evmera.map.bean.OrderGoing;
import com.evmera.map.mq.MQManager;
import com.evmera.util.StringHelper;

import java.util.List;

/**
 * 行程中费用详情
 */

public class JourneyingCostDetailFragment extends BaseFragment {

    private TextView costDetailText, dispatchDetailText;
    private SettingLayout predictCostLayout, useTimeLayout, mileageLayout;

    /**
     * Holds the last order passed to showInfo, which may be null.
     */
    private OrderGoing orderGoing;

    public static JourneyingCostDetailFragment newInstance(OrderGoing orderGoing) {

        JourneyingCostDetailFragment fragment = new JourneyingCostDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("orderGoing", orderGoing);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_journeying_cost_detail;
    }

    @Override
    public void initView(View v) {

        predictCostLayout = v.findViewById(R.id.sl_riding_predict_cost);
        useTimeLayout = v.findViewById(R.id.sl_use_bike_time);
        mileageLayout = v.findViewById(R.id.sl_riding_mileage);
        costDetailText = v.findViewById(R.id.tv_cost_detail);
        dispatchDetailText = v.findViewById(R.id.tv_dispatch_detail);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

        orderGoing = (OrderGoing) bundle.getSerializable("orderGoing");
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {

        showLoading(R.string.map_loading_get_journey);
        CityAttribute cityAttribute = CityAttributeManager.getInstance().getCityAttribute();
        AppBaseConfigInfo.BaseInfoBean baseInfoBean = AppBaseConfigManager.getInstance().getmAppBaseConfigInfo().getBaseInfo();
        // These defaults are used whenever the city attribute or config is missing or its value is
        // not positive; for example, a dispatch amount of 0 keeps 49.0.
        float dispatchFee = 49.0f;
        int timeDuration = 3;
        int freeTime = 2;
        if (cityAttribute != null) {
            if (cityAttribute.getDispatchAmount() > 0){
                dispatchFee = cityAttribute.getDispatchAmount();
            }
            if (cityAttribute.getTimeCost() > 0){
                // The time cost is truncated to an int, so 3.7 becomes 3.
                timeDuration = (int) cityAttribute.getTimeCost();
            }
        }

        if (baseInfoBean != null){
            if (baseInfoBean.getTripFreeTime() > 0) {
                freeTime = baseInfoBean.getTripFreeTime();
            }
        }

        // Runs before the texts below are set, so a null order skips only the three ride values.
        showInfo(this.orderGoing);
        costDetailText.setText(String.format(StringHelper.ls(R.string.map_calculate_cost_detail), freeTime, timeDuration));
        dispatchDetailText.setText(String.format(StringHelper.ls(R.string.map_dispatch_detail),dispatchFee));
    }

    @Override
    public void initPresenter(List<BasePresenter<? extends IBaseView>> presenters) {

    }

    @Override
    public boolean isBindEventBus() {
        return true;
    }

    @Override
    public void onEventBusListener(EventMessage tag) {

        super.onEventBusListener(tag);

        if (tag == null) {
            return;
        }

        // Both tags are handled the same way: their data is cast to OrderGoing and shown.
        if (tag.getTag() == 1016) {

            OrderGoing orderGoing = (OrderGoing) tag.getData();
            showInfo(orderGoing);

        } else if (tag.getTag() == 1010) {

            OrderGoing orderGoing = (OrderGoing) tag.getData();
            showInfo(orderGoing);
        }
    }

    public void showInfo(OrderGoing orderGoing) {

        // The field is replaced even by null, which leaves the previous values on screen.
        this.orderGoing = orderGoing;
        if (this.orderGoing == null) {
            return;
        }

        // The loading view stays open until the order has an id and MQManager is receiving.
        if (!StringHelper.isEmpty(orderGoing.getOrderId()) && MQManager.getMqManager().isReceive()) {
            hideLoading();
        }

        predictCostLayout.setSubTitle(String.format(StringHelper.ls(R.string.map_journeying_detail_cost), this.orderGoing.getAmount()));
        useTimeLayout.setSubTitle(String.format(StringHelper.ls(R.string.map_num_minutes), this.orderGoing.getRideTimeMinute()));
        mileageLayout.setSubTitle(this.orderGoing.getRideDistanceStr());
    }
}
