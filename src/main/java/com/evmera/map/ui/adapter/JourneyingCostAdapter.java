/*
 * Fills journey cost rows: a title, a message with its own colour and optional strike-through, and
 * a subtitle that shows only when it has text. Each bind resets every varying property, since rows
 * can be reused.
 */
package com.evmera.map.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evmera.base.base.BaseApplication;
import com.evmera.base.ui.adapter.base.AbstractQuickAdapter;
import com.evmera.base.ui.adapter.base.BaseAdapterHelper;
import com.evmera.map.R;
import com.evmera.map.bean.JourneyingBean;

import java.util.List;

public class JourneyingCostAdapter extends AbstractQuickAdapter<JourneyingBean> {

    public JourneyingCostAdapter(Context context, List<JourneyingBean> dataList) {
        super(context, R.layout.list_item_journeying_cost, dataList);
    }

    @Override
    public void convert(BaseAdapterHelper adapterHelper, JourneyingBean journeying) {
        TextView title = (TextView) adapterHelper.getView(R.id.tv_journeying_title);
        TextView message = (TextView) adapterHelper.getView(R.id.tv_journeying_msg);
        title.setText(journeying.getTitle());

        // A colour of 0 counts as unset. The default resource id is written back into the bean, so
        // later binds skip this; getColor expects a resource id, not a colour value.
        if (journeying.getMessageColor() == 0) journeying.setMessageColor(R.color.color_646464);
        message.setTextColor(BaseApplication.getApp().getResources().getColor(journeying.getMessageColor()));
        message.setText(journeying.getMessage());

        // setFlags replaces the whole paint flag set, so both branches turn anti-aliasing back on.
        // The else branch also clears a strike-through left from an earlier bind.
        if (journeying.isHasStrikeThrough()) {
            // 16 = strike-through text flag
            message.getPaint().setFlags(16);
            message.getPaint().setAntiAlias(true);
        } else {
            message.getPaint().setFlags(0);
            message.getPaint().setAntiAlias(true);
        }

        TextView subtitle = (TextView) adapterHelper.getView(R.id.tv_journeying_subtitle);
        // A null or empty subtitle hides the view entirely with GONE, so it takes no space.
        if (journeying.getSubtitle() != null && !journeying.getSubtitle().isEmpty()) {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(journeying.getSubtitle());
        } else {
            subtitle.setVisibility(View.GONE);
        }
    }
}
