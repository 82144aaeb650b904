/*
 * Binds each order into a journey row showing ride time, start time, amount, distance and a
 * pay-status label. A click either opens feedback for the order and closes the list (history mode)
 * or opens the journey finish screen for the order id. mContext must be an Activity, and in
 * history mode a JourneyListActivity, or the casts throw.
 */
package com.evmera.map.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmera.account.bean.HistoryJourneyItem;
import com.evmera.account.ui.activity.FeedbackActivity;
import com.evmera.base.ui.adapter.base.AbstractQuickRecyclerAdapter;
import com.evmera.base.ui.adapter.base.BaseViewHolder;
import com.evmera.map.R;
import com.evmera.map.bean.OrderList;
import com.evmera.map.ui.activity.JourneyFinishActivity;
import com.evmera.map.ui.activity.JourneyListActivity;
import com.evmera.util.DateHelper;
import com.evmera.util.StringHelper;
import com.evmera.util.TimeFormatUtils;

import java.util.List;

public class JourneyListAdapterAbstract extends AbstractQuickRecyclerAdapter<OrderList.OrdersBean> {

    public final boolean historyMode;

    public JourneyListAdapterAbstract(Context context, List<OrderList.OrdersBean> datas, boolean historyMode) {
        super(context, R.layout.listitem_journey, datas);
        this.historyMode = historyMode;
    }

    @Override
    public void convert(BaseViewHolder helper, OrderList.OrdersBean item, int position) {
        helper.setText(R.id.tv_riding_time, TimeFormatUtils.formatRideTime(item.getRideTime(), StringHelper.ls(R.string.map_time), StringHelper.ls(R.string.map_time_num_hour_minute)));
        helper.setText(R.id.tv_time, DateHelper.getFormatDateSecond(item.getBeginTime(), "yyyy-MM-dd HH:mm"));
        // The amount is cast to float to fill the spend format string.
        helper.setText(R.id.tv_riding_spend, StringHelper.ls(R.string.map_spend, (float) item.getAmount()));
        helper.setText(R.id.tv_riding_distance, StringHelper.ls(R.string.map_distance, item.getRideDistanceStr()));
        helper.convertView.setOnClickListener(v -> onJourneyClick(item, v));

        TextView payStatus = (TextView) helper.getView(R.id.tv_pay_status);
        // Pay status 1 hides the label and any other value shows it; both branches set visibility
        // because rows are reused.
        if (item.getPayStatus() == 1) {
            payStatus.setVisibility(View.GONE);
        } else {
            payStatus.setVisibility(View.VISIBLE);
        }
    }

    public final void onJourneyClick(OrderList.OrdersBean item, View view) {
        if (historyMode) {
            // Only order id, end time, ride time and amount are copied. The list activity is
            // finished right after feedback starts, so it leaves the back stack.
            HistoryJourneyItem historyJourneyItem = new HistoryJourneyItem();
            historyJourneyItem.setOrderId(item.getOrderId());
            historyJourneyItem.setEndTime(item.getEndTime());
            historyJourneyItem.setRideTime(item.getRideTime());
            historyJourneyItem.setRideCost(item.getAmount());
            FeedbackActivity.Companion.actionStart((Activity) mContext, historyJourneyItem);
            ((JourneyListActivity) mContext).finish();
        } else {
            // Passes the order id and a fixed 2 to the finish screen.
            JourneyFinishActivity.Companion.actionStart((Activity) mContext, item.getOrderId(), 2);
        }
    }
}
