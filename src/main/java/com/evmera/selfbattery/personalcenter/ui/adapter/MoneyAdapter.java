/*
 * Lists Double amounts through MoneyHolder and remembers one selected position, which every bind
 * passes to the holder together with the whole list.
 */
package com.evmera.selfbattery.personalcenter.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evmera.base.base.BaseHolder;
import com.evmera.base.base.DefaultAdapter;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.personalcenter.ui.holder.MoneyHolder;

import java.util.List;

public class MoneyAdapter extends DefaultAdapter<Double> {

    /**
     * Stays 0 until setClickPosition is called, so the first item is the selected position by
     * default.
     */
    private int clickPosition;

    public MoneyAdapter(List<Double> mDatas, Context mContext) {
        super(mDatas, mContext);
    }

    @Override
    public BaseHolder<Double> getHolder(View v) {
        return new MoneyHolder(v, mContext);
    }

    @Override
    public void onBindViewHolder(BaseHolder<Double> holder, int position) {
        MoneyHolder moneyHolder = (MoneyHolder) holder;
        // The holder gets the full list, its position and the selected position, and decides from
        // these how the row looks.
        moneyHolder.setData(mDataList, position, clickPosition);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_money;
    }

    /**
     * Only stores the index; rows already on screen pick it up on their next bind.
     */
    public void setClickPosition(int clickPosition) {
        this.clickPosition = clickPosition;
    }
}
