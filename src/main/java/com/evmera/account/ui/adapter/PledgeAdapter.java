/*
 * Renders pledge options in a recycler list in which one position is highlighted as selected. The
 * selected row gets a filled background with white text, and every other row a hollow grey
 * background with grey text. The starting selection comes from the constructor, and
 * updateSelectedPosition moves it and redraws every row. Taps on a row's background layout go
 * through onItemClick to an optional OnItemListener set with setOnItemLister. A tap does not
 * change the selection by itself, so the listener must call updateSelectedPosition if the
 * highlight should follow the tap.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmera.account.R;
import com.evmera.account.bean.PledgeModel;
import com.evmera.base.ui.adapter.base.AbstractQuickRecyclerAdapter;
import com.evmera.base.ui.adapter.base.BaseViewHolder;

import java.util.List;

public class PledgeAdapter extends AbstractQuickRecyclerAdapter<PledgeModel> {
    /**
     * This value is compared with each row's position in convert, so a value outside the list
     * highlights no row.
     */
    public int selectedPosition;
    public OnItemListener onItemListener;

    public PledgeAdapter(Context context, List<PledgeModel> models, int selectedPosition) {
        super(context,R.layout.item_pledge,models);
        this.selectedPosition = selectedPosition;
    }

    public final void onItemClick(int position, PledgeModel pledgeModel, View view) {
        // When no listener has been set, taps are dropped.
        if (onItemListener != null){
            onItemListener.onClick( view , position , pledgeModel);
        }
    }

    public interface OnItemListener {
        void onClick(View view , int position  , PledgeModel pledgeModel );
    }
    public void setOnItemLister(OnItemListener onItemListener){
        this.onItemListener = onItemListener;
    }

    public void updateSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, PledgeModel pledgeModel, int position) {
        TextView tvChargeTitle = (TextView) holder.getView(R.id.tv_charge_title);
        TextView tvCurrentPrice = (TextView) holder.getView(R.id.tv_current_price);
        TextView tvPledgeDescription = (TextView) holder.getView(R.id.tv_pledge_description);
        TextView tvOriginPrice = (TextView) holder.getView(R.id.tv_origin_price);
        LinearLayout lldPledgeBackgournd = (LinearLayout) holder.getView(R.id.ll_pledge_backgournd);

        // Both branches set every background and colour, because a recycled row may still carry
        // the other state's styling.
        if (position == selectedPosition) {
            lldPledgeBackgournd.setBackgroundResource(R.drawable.bg_btn_enabled);
            tvChargeTitle.setTextColor(Color.WHITE);
            tvCurrentPrice.setTextColor(Color.WHITE);
            tvPledgeDescription.setTextColor(Color.WHITE);
            tvOriginPrice.setTextColor(Color.WHITE);
        } else {
            lldPledgeBackgournd.setBackgroundResource(R.drawable.bg_btn_gray_hollow);
            tvChargeTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_646464));
            tvCurrentPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_646464));
            tvPledgeDescription.setTextColor(ContextCompat.getColor(mContext, R.color.color_646464));
            tvOriginPrice.setTextColor(ContextCompat.getColor(mContext, R.color.color_646464));
        }

        tvChargeTitle.setText(pledgeModel.getChargeTitleStr());
        tvCurrentPrice.setText(pledgeModel.getCurrentPriceStr());
        tvPledgeDescription.setText(pledgeModel.getPledgeDescriptionStr());

        // A null original price hides the old-price view. Otherwise the view is shown again, since
        // a recycled row may have hidden it, and its text is struck through.
        if(pledgeModel.getOriginPriceStr() == null){
            tvOriginPrice.setVisibility(View.GONE);
        }else{
            tvOriginPrice.setVisibility(View.VISIBLE);
            tvOriginPrice.setText(pledgeModel.getOriginPriceStr());
            tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The click is rebound on each bind, so it captures this row's current position and model.
        holder.setOnClickListener(R.id.ll_pledge_backgournd , view -> onItemClick( position , pledgeModel , view));
    }
}
