/*
 * Fills each finished-order row with revenue, ride time, ride distance and end time through format
 * string resources, and hands row taps to the listener given at construction. Nothing here depends
 * on position, so every row is bound the same way.
 */
package com.evmera.subscribe.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evmera.base.ui.adapter.base.AbstractQuickRecyclerAdapter;
import com.evmera.base.ui.adapter.base.BaseViewHolder;
import com.evmera.subscribe.R;
import com.evmera.subscribe.bean.SubscribeBikeOrderItem;
import com.evmera.util.StringHelper;

import java.util.List;

public class SubscribeBikeOrderFinishedAdapter extends AbstractQuickRecyclerAdapter<SubscribeBikeOrderItem> {

    private OnSubscribeBikeOrderClickListener orderClickListener;

    public SubscribeBikeOrderFinishedAdapter(Context context, List<SubscribeBikeOrderItem> data, OnSubscribeBikeOrderClickListener clickListener) {
        super(context, R.layout.item_end_order, data);
        orderClickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, SubscribeBikeOrderItem subscribeBikeOrderItem, int position) {
        // The amount is formatted twice: first to text through app_float2_text, then that text is
        // placed into the subscribe_order_revenue_amount template.
        holder.setText(R.id.tv_revenue, StringHelper.ls(R.string.subscribe_order_revenue_amount, StringHelper.ls(R.string.app_float2_text, subscribeBikeOrderItem.getAmount())));
        // Ride time, distance and end time are placed into their templates unchanged.
        holder.setText(R.id.tv_time_cost, StringHelper.ls(R.string.subscribe_order_time_cost, subscribeBikeOrderItem.getRideTime()));
        holder.setText(R.id.tv_ride_distance, StringHelper.ls(R.string.subscribe_order_ride_distance, subscribeBikeOrderItem.getRideDistance()));
        holder.setText(R.id.tv_end_time, StringHelper.ls(R.string.subscribe_order_end_time, subscribeBikeOrderItem.getEndTime()));

        // The listener captures this bind's item and replaces any earlier one on the recycled row,
        // so taps always report the order currently shown.
        holder.getView(R.id.rl_bike_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // orderClickListener is not null-checked, so constructing with null throws when a
                // row is tapped.
                orderClickListener.actionStartBikeOrderDetailActivity(subscribeBikeOrderItem);
            }
        });
    }

    public interface OnSubscribeBikeOrderClickListener {
        void actionStartBikeOrderDetailActivity(SubscribeBikeOrderItem bikeInfo);
    }
}
