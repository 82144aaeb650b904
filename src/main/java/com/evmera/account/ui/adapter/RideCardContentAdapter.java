/*
 * Shows each string of the given list as one text row built from item_ride_card_content, in list
 * order.
 */
package com.evmera.account.ui.adapter;

import android.content.Context;

import com.evmera.account.R;
import com.evmera.base.ui.adapter.base.AbstractQuickAdapter;
import com.evmera.base.ui.adapter.base.BaseAdapterHelper;

import java.util.List;

public class RideCardContentAdapter extends AbstractQuickAdapter<String> {
    public RideCardContentAdapter(Context context, List<String> strings) {
        super(context, R.layout.item_ride_card_content,strings);
    }

    @Override
    public void convert(BaseAdapterHelper helper, String item) {
        helper.setText(R.id.tv_card_info,item);
    }
}
