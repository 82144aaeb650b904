/*
 * Fills a grid of coupon-package options, each showing its amount and a line built from coupon
 * count, price and days, and highlights one chosen option by enabling its views. setSelection
 * records the index and rebinds every cell so only the new choice stays highlighted.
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

public class GrideViewRideCouponAdapter extends AbstractQuickAdapter<CityAttribute.CouponOption> {

    /**
     * -1 leaves every option unselected.
     */
    private int selectedPosition = -1;// 选中的位置

    public GrideViewRideCouponAdapter(Context context, List<CityAttribute.CouponOption> list) {
        super(context, R.layout.item_coupon_package, list);
    }

    public void setSelection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseAdapterHelper helper, CityAttribute.CouponOption item) {
        TextView tvRecharge = (TextView) helper.getView(R.id.btn_recharge);
        TextView tvDiscountedAmount = (TextView) helper.getView(R.id.tv_discounted_amount);
        LinearLayout llB = (LinearLayout) helper.getView(R.id.ll_root);
        tvRecharge.setText(StringHelper.ls(R.string.app_str_yuan, item.getAmount() + ""));
        int num = item.getNum();
        int time = item.getDays();
        // The arguments go in the order count, price, days, and must line up with the placeholders
        // of this format string.
        tvDiscountedAmount.setText(StringHelper.ls(R.string.app_str_some_coupon_for_days_to_ride,
                num+"",item.getPrice()+"",time+""));

        // Text and background views share one enabled flag, true only for the cell at
        // selectedPosition.
        tvRecharge.setEnabled(selectedPosition == helper.getPosition());
        tvDiscountedAmount.setEnabled(selectedPosition == helper.getPosition());
        llB.setEnabled(selectedPosition == helper.getPosition());

        tvDiscountedAmount.setVisibility(View.VISIBLE);
    }
}
