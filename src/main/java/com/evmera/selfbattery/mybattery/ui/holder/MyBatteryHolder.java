/*
 * Row holder that shows one battery string: the text view is looked up once in the constructor,
 * and setData writes the entry at the given position into it.
 */
package com.evmera.selfbattery.mybattery.ui.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmera.base.base.BaseHolder;
import com.evmera.selfbattery.R;

import java.util.List;

public class MyBatteryHolder extends BaseHolder<String> {
    private TextView batteryNoText;

    public MyBatteryHolder(View itemView, Context mContext) {
        super(itemView, mContext);
        batteryNoText = (TextView) itemView.findViewById(R.id.tv_battery_no);
    }

    @Override
    public void setData(List<String> datas, int position) {
        // Expects position to lie within datas; an index out of range throws
        // IndexOutOfBoundsException.
        String batteryNo = datas.get(position);
        batteryNoText.setText(batteryNo);
    }
}
