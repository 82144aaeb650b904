/*
 * Adapter for the battery list built on DefaultAdapter: it supplies the row layout id and creates
 * a MyBatteryHolder for each row view, passing along the mContext held by the base class.
 */
package com.evmera.selfbattery.mybattery.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evmera.base.base.BaseHolder;
import com.evmera.base.base.DefaultAdapter;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.mybattery.ui.holder.MyBatteryHolder;

import java.util.List;

public class MyBatteryAdapter extends DefaultAdapter<String> {

    public MyBatteryAdapter(List<String> infos, Context mContext) {
        super(infos, mContext);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_battery_list;
    }

    @Override
    public BaseHolder<String> getHolder(View v) {
        return new MyBatteryHolder(v, mContext);
    }
}
