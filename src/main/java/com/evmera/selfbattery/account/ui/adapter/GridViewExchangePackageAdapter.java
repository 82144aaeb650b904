/*
 * Binds exchange package items into grid cards. Each card shows how many exchanges the package
 * allows, its price and, when there is one, a discount. A single selected position is kept, and
 * convert enables that row's views while disabling the same views on every other row.
 */
package com.evmera.selfbattery.account.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmera.base.ui.adapter.base.AbstractQuickAdapter;
import com.evmera.base.ui.adapter.base.BaseAdapterHelper;
import com.evmera.common.bean.ExchangePackageInfo;
import com.evmera.selfbattery.R;
import com.evmera.util.StringHelper;

import java.util.List;

public class GridViewExchangePackageAdapter extends AbstractQuickAdapter<ExchangePackageInfo.ExchangePackageItem> {
    /**
     * Index of the selected card. It starts at 0, so the first card is selected before any call to
     * setSelection.
     */
    private int selectedPosition = 0;
    /**
     * Times at or above this value are shown with the fixed unlimited label instead of a number.
     * For example, 9999 and 10000 both show the label, while 9998 shows 9998.
     */
    private static final int UNLIMITED_TIMES = 9999;

    public GridViewExchangePackageAdapter(Context context, List<ExchangePackageInfo.ExchangePackageItem> data) {
        super(context, R.layout.item_exchange_package, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ExchangePackageInfo.ExchangePackageItem item) {
        TextView tvReduce = (TextView) helper.getView(R.id.tv_reduce);
        TextView tvReduceAmount = (TextView) helper.getView(R.id.tv_reduce_amount);
        TextView tvMoney = (TextView) helper.getView(R.id.tv_money);

        TextView tvExchangeTimes = (TextView) helper.getView(R.id.tv_exchange_times);
        TextView tvExchangeAmount = (TextView) helper.getView(R.id.tv_exchange_amount);
        RelativeLayout rlExchange = (RelativeLayout) helper.getView(R.id.rl_exchange);

        if (item.getTimes() >= UNLIMITED_TIMES) {
            tvExchangeTimes.setText(StringHelper.ls(R.string.str_recharge_format_exchange_times,
                    "无限"));
        } else {
            tvExchangeTimes.setText(StringHelper.ls(R.string.str_recharge_format_exchange_times,
                    item.getTimes()));
        }

        // The discount views appear only for a positive discount. For zero or below they are
        // hidden, and their enabled state is left unchanged.
        if (item.getDiscount() > 0) {
            tvReduce.setVisibility(View.VISIBLE);
            tvReduce.setText(R.string.app_reduce_text);
            tvReduceAmount.setVisibility(View.VISIBLE);
            tvReduceAmount.setText(StringHelper.ls(R.string.app_int_text, item.getDiscount()));
            tvMoney.setVisibility(View.VISIBLE);
            tvMoney.setText(R.string.app_yuan_unit);

            tvReduce.setEnabled(selectedPosition == helper.getPosition());
            tvReduceAmount.setEnabled(selectedPosition == helper.getPosition());
            tvMoney.setEnabled(selectedPosition == helper.getPosition());
        } else {
            tvReduce.setVisibility(View.GONE);
            tvReduceAmount.setVisibility(View.GONE);
            tvMoney.setVisibility(View.GONE);
        }

        // The price text and the card background always follow the selection, whether or not the
        // item has a discount.
        tvExchangeAmount.setText(StringHelper.ls(R.string.app_int_text_yuan, item.getMoney()));

        tvExchangeAmount.setEnabled(selectedPosition == helper.getPosition());
        tvExchangeTimes.setEnabled(selectedPosition == helper.getPosition());
        rlExchange.setEnabled(selectedPosition == helper.getPosition());
    }

    /**
     * Only stores the index and does not refresh the grid. The new highlight shows once the caller
     * triggers a rebind and convert runs again.
     */
    public void setSelection(int position) {
        selectedPosition = position;
    }
}
