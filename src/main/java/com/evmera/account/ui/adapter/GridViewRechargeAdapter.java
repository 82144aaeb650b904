/*
 * Fills a grid of recharge options, each showing an amount and, when there is a gift, the gift
 * amount. Selection is tracked by position in selectedPosition. The selected cell is the one whose
 * views are enabled, and setSelection moves the selection by redrawing the grid.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.base.bean.AppBaseConfigInfo.RechargeInfo;
import com.evmera.base.ui.adapter.base.AbstractQuickAdapter;
import com.evmera.base.ui.adapter.base.BaseAdapterHelper;
import com.evmera.util.StringHelper;

import java.util.List;

public class GridViewRechargeAdapter extends AbstractQuickAdapter<RechargeInfo> {

    /**
     * The value -1 matches no position, so no cell starts out selected.
     */
    public int selectedPosition = -1;

    public void setSelection(int position) {
        this.selectedPosition = position;
        // Redrawing reruns convert for each shown cell, which turns off the old cell's enabled
        // state and turns on the new one's.
        this.notifyDataSetChanged();
    }
    public GridViewRechargeAdapter(Context context, List<RechargeInfo> mList) {
        super(context, R.layout.recharge_grid_item, mList);
    }

    @Override
    public void convert(BaseAdapterHelper helper, RechargeInfo item) {
        TextView btn_recharge = helper.getView(R.id.btn_recharge);
        TextView tvDiscountedAmount = helper.getView(R.id.tv_discounted_amount);
        LinearLayout llRootLayout = helper.getView(R.id.ll_root);


        btn_recharge.setText(StringHelper.ls(R.string.app_str_yuan, item.getAmountStr()));
        tvDiscountedAmount.setText(StringHelper.ls(R.string.app_str_give_yuan, item.getGiftStr()));

        btn_recharge.setEnabled(selectedPosition == helper.getPosition());
        tvDiscountedAmount.setEnabled(selectedPosition == helper.getPosition());
        llRootLayout.setEnabled(selectedPosition == helper.getPosition());


        // A gift of zero or less hides the gift line, while any positive gift shows it.
        tvDiscountedAmount.setVisibility((item.getGift()<=0F) ? View.GONE :View.VISIBLE);
    }
}
