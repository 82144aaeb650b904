/*
 * Binds each reward-income entry: its content and date as given, and the change amount coloured
 * and formatted according to whether it counts as positive.
 */
package com.evmera.subscribe.ui.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.evmera.base.ui.adapter.base.AbstractQuickRecyclerAdapter;
import com.evmera.base.ui.adapter.base.BaseViewHolder;
import com.evmera.subscribe.R;
import com.evmera.subscribe.bean.SubscribeIncomeItem;
import com.evmera.util.CtxHelper;
import com.evmera.util.StringHelper;

import java.util.List;

/**
 * Description  车辆订阅奖励明细
 **/
public class SubscribeIncomeDetailAdapter extends AbstractQuickRecyclerAdapter<SubscribeIncomeItem> {
    public SubscribeIncomeDetailAdapter(Context context, List<SubscribeIncomeItem> data) {
        super(context, R.layout.item_income_details, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SubscribeIncomeItem incomeInfo, int position) {
        holder.setText(R.id.tv_income_content, incomeInfo.getContent());
        holder.setText(R.id.tv_income_date, incomeInfo.getAddTime());
        // Anything at or below 0.001 counts as not positive: 5.0 shows in blue with the plus
        // format, while 0.0005, 0 and -3.0 show in normal black with the plain format.
        if (incomeInfo.getChangeMoney() > 0.001f) {
            holder.setTextColor(R.id.tv_money, ContextCompat.getColor(CtxHelper.getApp(), R.color.color_2884F6));
            holder.setText(R.id.tv_money, StringHelper.ls(R.string.account_float_plus_text_yuan, incomeInfo.getChangeMoney()));
        } else {
            holder.setTextColor(R.id.tv_money, ContextCompat.getColor(CtxHelper.getApp(), R.color.text_black_normal));
            holder.setText(R.id.tv_money, StringHelper.ls(R.string.account_float_text_yuan, incomeInfo.getChangeMoney()));
        }
    }
}
