/*
 * Binds consumption record items into item_details rows with BaseQuickAdapter. convert fills each
 * row with the record's text, a signed and colored amount, a formatted time and, for charge
 * records only, the payment type.
 */
package com.evmera.selfbattery.personalcenter.ui.adapter;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.personalcenter.bean.ConsumptionRecordInfo;
import com.evmera.util.DateHelper;
import com.evmera.util.StringHelper;

import java.util.List;

public class DetailsAdapter extends BaseQuickAdapter<ConsumptionRecordInfo.ConsumptionRecordItemInfo, BaseViewHolder> {

    public DetailsAdapter(List<ConsumptionRecordInfo.ConsumptionRecordItemInfo> data) {
        super(R.layout.item_details, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsumptionRecordInfo.ConsumptionRecordItemInfo item) {
        helper.setText(R.id.tv_item_status, item.getContent());
        // Amounts of 1 or more use the integer yuan format and smaller ones the float format. The
        // sign is "-" for spending and "+" otherwise, so 0.5 of income shows as "+" with the float
        // format.
        if (item.getChangeMoney() >= 1) {
            helper.setText(R.id.tv_money, (item.isExpenditure() ? "-" : "+") + StringHelper.ls(R.string.app_int_yuan_text, item.getChangeMoney()));
        } else {
            helper.setText(R.id.tv_money, (item.isExpenditure() ? "-" : "+") + StringHelper.ls(R.string.account_float_text_yuan, item.getChangeMoney()));
        }
        // Spending uses the normal black text color; other records use blue.
        helper.setTextColor(R.id.tv_money, ContextCompat.getColor(mContext, item.isExpenditure() ? R.color.text_black_normal : R.color.color_2884F6));
        helper.setText(R.id.tv_item_date, DateHelper.getFormatDateSecond(item.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // INVISIBLE keeps the pay type's space, so rows stay aligned. The text below is still set
        // for every record.
        helper.getView(R.id.tv_pay_type).setVisibility(item.isChargeRecord() ? View.VISIBLE : View.INVISIBLE);
        helper.setText(R.id.tv_pay_type, item.getPayTypeName());
    }
}
