/*
 * Pager adapter that shows one drawable resource per page as an image background. It can run
 * finite, with one page per item, or infinite, where it reports Integer.MAX_VALUE pages and wraps
 * each position back into the list by modulo. Views are reused through a ViewHolder stored in each
 * view's tag. refresh swaps the list and notifies the pager.
 */
package com.evmera.map.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evmera.map.R;
import com.evmera.map.ui.viewpager.AbstractRecyclingPagerAdapter;

import java.util.List;

public class FocusAdapterAbstract extends AbstractRecyclingPagerAdapter {

    private Context context;

    private boolean infinite;

    /**
     * Drawable resource ids, one per distinct page; null until refresh is first called.
     */
    private List<Integer> items;

    public FocusAdapterAbstract(Context context, boolean infinite) {
        this.context = context;
        this.infinite = infinite;
    }

    /**
     * Keeps the caller's list reference instead of copying it.
     */
    public void refresh(List<Integer> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View view, ViewGroup container) {

        ViewHolder viewHolder;

        // A null view means nothing was recycled, so a new one is inflated and its holder is
        // cached in the tag for later reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.focus_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) view.findViewById(R.id.iv_img);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // With no items the view is returned as it was, with no background set.
        if (items != null && !items.isEmpty()) {
            int realPosition = toRealPosition(position);
            Integer upic = items.get(realPosition);
            viewHolder.image.setBackgroundResource(upic);
        }

        return view;
    }


    class ViewHolder {
        ImageView image;
    }


    private int sizeOf(List list) {
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public int getCount() {
        // In infinite mode the count stays at Integer.MAX_VALUE even when the list is null or
        // empty.
        return infinite ? Integer.MAX_VALUE : sizeOf(items);
    }

    private int toRealPosition(int position) {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        if (infinite) {
            // Example: with 3 items, page 7 maps to 7 % 3 = 1.
            return position % sizeOf(items);
        }

        return position;
    }


}
