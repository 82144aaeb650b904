/*
 * Binds a list of titles into rows, each paired with the icon at the same index in icons. Row
 * clicks send the title and position to an optional listener.
 */
package com.evmera.map.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evmera.base.ui.adapter.base.AbstractQuickRecyclerAdapter;
import com.evmera.base.ui.adapter.base.BaseViewHolder;
import com.evmera.map.R;
import com.evmera.map.ui.widget.HomeSheetView;

import java.util.List;

public class HomeSheetAdapterAbstract extends AbstractQuickRecyclerAdapter<String> {
    public final HomeSheetView.IOnSheetItemClickListener listener;
    public final List<Integer> icons;

    public HomeSheetAdapterAbstract(Context context, List<String> stringList, List<Integer> icons, HomeSheetView.IOnSheetItemClickListener listener) {
        super(context, R.layout.recycle_home_sheet_item, stringList);
        this.listener = listener;
        this.icons = icons;
    }

    @Override
    public void convert(BaseViewHolder holder, String text, int position) {
        // The divider is hidden only on the last row, e.g. with 4 items rows 0–2 show it and row 3
        // hides it.
        holder.getView(R.id.view_line).setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        holder.setText(R.id.tv_title, text);
        // icons must have at least as many entries as the title list, or this lookup throws.
        holder.setImageResource(R.id.iv_icon, icons.get(position));
        holder.getView(R.id.ll_root_view).setOnClickListener(view -> onItemClick(text, position, view));
    }

    private void onItemClick(String item, int position, View view) {
        // A null listener turns row clicks into no-ops.
        if (listener != null) {
            listener.onSheetItemClick(item, position);
        }
    }
}
