/*
 * Fills a grid of ride-card options, each showing its price and its day count, and highlights one
 * chosen card by enabling its views. setSelection records the chosen index and rebinds every cell,
 * so the previously chosen card loses its highlight.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.account.bean.CityAttribute;
import com.evmera.base.ui.adapter.base.AbstractQuickAdapter;
import com.evmera.base.ui.adapter.base.BaseAdapterHelper;
import com.evmera.util.StringHelper;

import java.util.List;

public class GrideViewRideCardAdapter extends AbstractQuickAdapter<CityAttribute.CardOption> {

    /**
     * -1 leaves every card unselected.
     */
    private int selectedPosition = -1;// 选中的位置

    public GrideViewRideCardAdapter(Context context, List<CityAttribute.CardOption> list) {
        super(context, R.layout.item_coupon_package, list);
    }

    public void setSelection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseAdapterHelper helper, CityAttribute.CardOption item) {
        TextView tvRecharge = (TextView) helper.getView(R.id.btn_recharge);
        TextView tvDiscountedAmount = (TextView) helper.getView(R.id.tv_discounted_amount);
        LinearLayout llB = (LinearLayout) helper.getView(R.id.ll_root);
        // Price and days are turned into strings by concatenation before being passed to the
        // format strings.
        tvRecharge.setText(StringHelper.ls(R.string.app_str_yuan, item.getPrice() + ""));
        int num = item.getDays();
        tvDiscountedAmount.setText(StringHelper.ls(R.string.app_str_everyday_twice_ride_days, num + ""));

        // All three views share one enabled flag, so a cell's texts and background switch
        // together; only the cell whose position equals selectedPosition is enabled.
        tvRecharge.setEnabled(selectedPosition == helper.getPosition());
        tvDiscountedAmount.setEnabled(selectedPosition == helper.getPosition());
        llB.setEnabled(selectedPosition == helper.getPosition());

        tvDiscountedAmount.setVisibility(View.VISIBLE);
    }
}
