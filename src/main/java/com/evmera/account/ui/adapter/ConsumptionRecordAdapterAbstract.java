/*
 * Lists consumption records in a recycler view. Each row shows the record's content, a signed and
 * coloured amount, its creation time and, for charge records only, the pay type. Only records that
 * offer a journey view get a working row tap, which goes through onRecordClick to the
 * IConsumptionRecordView passed in.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.evmera.account.R;
import com.evmera.account.bean.ConsumptionRecordInfo.ConsumptionRecordItemInfo;
import com.evmera.account.mvp.view.IConsumptionRecordView;
import com.evmera.base.ui.adapter.base.AbstractQuickRecyclerAdapter;
import com.evmera.base.ui.adapter.base.BaseViewHolder;
import com.evmera.util.DateHelper;
import com.evmera.util.StringHelper;

public class ConsumptionRecordAdapterAbstract extends AbstractQuickRecyclerAdapter<ConsumptionRecordItemInfo> {

    public final IConsumptionRecordView recordView;
    public final Context context;

    public ConsumptionRecordAdapterAbstract(Context context, IConsumptionRecordView view) {
        super(context,R.layout.recycle_item_consumption_record);
        this.context = context;
        this.recordView = view;
    }

    public final void onRecordClick( ConsumptionRecordItemInfo info, int position, View view) {
        recordView.selectRecordItemInfo(info,position);
    }

    @Override
    public void convert(BaseViewHolder helper, ConsumptionRecordItemInfo info, int position) {
        helper.setText(R.id.tv_title, info.getContent());
        // Expenditures get a "-" prefix and every other record "+", placed ahead of the amount
        // formatted by the app_float2_yuan_text resource.
        helper.setText(R.id.tv_change, (info.isExpenditure() ? "-" : "+") + String.format(StringHelper.ls(R.string.app_float2_yuan_text), info.getChangeMoney()));
        // Expenditures are drawn in red and all other records in the dark text colour.
        helper.setTextColor(R.id.tv_change,ContextCompat.getColor(context, info.isExpenditure()?R.color.bg_red_FF6969 : R.color.text_black_dark));
        helper.setText(R.id.tv_time, DateHelper.getFormatDateSecond(info.getCreateTime(), "yyyy-MM-dd HH:mm"));

        // GONE removes the pay type's space entirely for non-charge records.
        helper.getView(R.id.tv_pay_type).setVisibility(info.isChargeRecord() ?  View.VISIBLE : View.GONE);
        helper.setText(R.id.tv_pay_type, info.getPayTypeName());

        helper.getView(R.id.ll_see_travel).setVisibility(info.showLookingJourney() ? View.VISIBLE : View.GONE);
        if (info.showLookingJourney()) {
            helper.convertView.setOnClickListener(e -> onRecordClick( info , position , e));
        }else{
            // A no-op listener replaces any listener left on this recycled row by an earlier
            // record, so a row without a journey link never reaches onRecordClick.
            helper.convertView.setOnClickListener(e -> {});
        }
    }
}
