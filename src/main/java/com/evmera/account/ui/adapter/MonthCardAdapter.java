/*
 * Binds month card offers. Each row shows the current price and the original price, both formatted
 * through the same currency string resource, plus the card's day count. The original price is
 * struck through and is visible only when the numeric current fee is below the original fee.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.account.bean.MonthCard;
import com.evmera.base.ui.adapter.base.AbstractQuickAdapter;
import com.evmera.base.ui.adapter.base.BaseAdapterHelper;
import com.evmera.util.StringHelper;

import java.util.List;

/**
 * 月卡适配器
 */

public class MonthCardAdapter extends AbstractQuickAdapter<MonthCard>
{

    public MonthCardAdapter(Context context, List<MonthCard> data)
    {
        super(context, R.layout.list_month_card_item, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, MonthCard item)
    {
        // 现价
        String moneyString = StringHelper.ls(R.string.app_str_yuan);
        // The currency resource holds one placeholder, which here receives the fee's display
        // string, not the numeric fee.
        String s = String.format(moneyString, item.getMonthCardFeeStr());
        helper.setText(R.id.tv_price, s);

        // 原价
        String originMontyStr = String.format(moneyString, item.getMonthCardOriginalFeeStr());
        helper.setText(R.id.tv_origin_price, originMontyStr);

        // 月卡日期
        helper.setText(R.id.tv_month_num, item.getMonthCardDay());

        //  原价设置中间加横线
        TextView originPrice = (TextView) helper.getView(R.id.tv_origin_price);
        // setFlags replaces the paint's whole flag set, leaving strike-through as the only flag on
        // this text view.
        originPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //  有原价并且 现价 小于原价才显示
        boolean showOriginPrice = item.getMonthCardFee() < item.getMonthCardOriginalFee();
        // Visibility is set on both branches because rows are recycled. For example, a fee of 20
        // against an original of 30 shows the old price, while an equal fee hides it, and a reused
        // row never keeps the previous card's state.
        originPrice.setVisibility(showOriginPrice ? View.VISIBLE : View.GONE);
    }
}
