/*
 * Binds each SearchTip's name and district into a row and dispatches clicks and long clicks by
 * checking the runtime type of the context captured at construction. Only the two host activity
 * types get the events; the parking search also receives the row position on long press.
 */
package com.evmera.map.ui.adapter;

import android.content.Context;
import android.view.View;

import com.evmera.base.ui.adapter.base.AbstractQuickRecyclerAdapter;
import com.evmera.base.ui.adapter.base.BaseViewHolder;
import com.evmera.map.R;
import com.evmera.map.bean.SearchTip;
import com.evmera.map.ui.activity.SearchAddressActivity;
import com.evmera.map.ui.activity.SearchParkingAddressActivity;

/**
 * Search tip rows. Clicks reach the host when the context is a SearchParkingAddressActivity or a
 * SearchAddressActivity; otherwise they do nothing.
 */
public class SearchAddressAdapterAbstract extends AbstractQuickRecyclerAdapter<SearchTip> {

    public final Context context;

    public SearchAddressAdapterAbstract(Context context) {
        super(context, R.layout.recycle_search_list);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, SearchTip item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_desc, item.getDistrict());

        // Listeners are set again on every bind so they capture the current item and position.
        holder.getView(R.id.rl_root).setOnClickListener(view -> onTipClick(item, view));
        holder.getView(R.id.rl_root).setOnLongClickListener(view -> onTipLongClick(item, position, view));
    }

    public final void onTipClick(SearchTip item, View view) {
        if (context instanceof SearchParkingAddressActivity) {
            ((SearchParkingAddressActivity) context).searchListClick(item);
        } else if (context instanceof SearchAddressActivity) {
            ((SearchAddressActivity) context).searchListClick(item);
        }
    }

    public final boolean onTipLongClick(SearchTip item, int position, View view) {
        // SearchParkingAddressActivity is checked first and also gets the position;
        // SearchAddressActivity gets the item only.
        if (context instanceof SearchParkingAddressActivity) {
            ((SearchParkingAddressActivity) context).onLongItemClick(item, position);
        } else if (context instanceof SearchAddressActivity) {
            ((SearchAddressActivity) context).onLongItemClick(item);
        }
        // Returning false reports the long press as not consumed, so releasing the finger can
        // still fire the click listener and call onTipClick.
        return false;
    }
}
