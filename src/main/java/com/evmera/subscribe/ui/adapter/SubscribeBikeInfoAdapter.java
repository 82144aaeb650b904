/*
 * Shows each subscribed bike's number and order count in a row, hides the divider under the last
 * row, and hands row taps to the listener given at construction.
 */
package com.evmera.subscribe.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evmera.base.ui.adapter.base.AbstractQuickRecyclerAdapter;
import com.evmera.base.ui.adapter.base.BaseViewHolder;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.subscribe.R;
import com.evmera.subscribe.bean.SubscribeBikeInfo;

import java.util.List;

public class SubscribeBikeInfoAdapter extends AbstractQuickRecyclerAdapter<SubscribeBikeInfo> {

    private OnSubscribeBikeClickListener clickListener;

    public SubscribeBikeInfoAdapter(Context context, List<SubscribeBikeInfo> data, OnSubscribeBikeClickListener clickListener) {
        super(context, R.layout.item_subscribe_bike_info, data);
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, SubscribeBikeInfo bikeInfo, int position) {
        holder.setText(R.id.tv_bike_no, bikeInfo.getBikeNo());
        holder.setText(R.id.tv_order_num, String.valueOf(bikeInfo.getOrderCount()));
        // Both branches are needed because rows are recycled; INVISIBLE keeps the divider's space,
        // so the last row stays the same height as the others.
        if (position == mData.size() - 1) {
            holder.getView(R.id.view_line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.view_line).setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind and replaces the old one, so a recycled row always
        // reports its current bike.
        holder.getView(R.id.rl_bike_info).setOnClickListener(new AbstractNoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The listener is not null-checked, so a null passed to the constructor throws on
                // the first tap.
                clickListener.actionStartBikeDetailActivity(bikeInfo);
            }
        });
    }

    /**
     * Implemented by SubscribeBikeFragment, which opens the bike detail screen.
     */
    public interface OnSubscribeBikeClickListener {
        void actionStartBikeDetailActivity(SubscribeBikeInfo bikeInfo);
    }
}
