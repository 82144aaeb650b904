/*
 * Lets a ViewPager reuse page views through a RecycleBin. When the pager destroys a page, its view
 * is removed from the container and stored as scrap under its position and view type. When the
 * pager instantiates a page, a scrap view of the same type is passed to the subclass's getView as
 * convertView, and the result is attached. The object the pager tracks for each page is the view
 * itself. The bin is sized once, in the constructor, from getViewTypeCount.
 */
package com.evmera.map.ui.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * PagerAdapter that reuses removed page views through a {@link RecycleBin}.
 */
public abstract class AbstractRecyclingPagerAdapter extends PagerAdapter {

    public final RecycleBin recycleBin;

    public static final int ITEM_VIEW_TYPE_IGNORE = -1;

    public AbstractRecyclingPagerAdapter() {
        this(new RecycleBin());
    }

    public AbstractRecyclingPagerAdapter(RecycleBin recycleBin) {
        this.recycleBin = recycleBin;
        // getViewTypeCount is called here, during construction; a count below 1 makes the bin
        // throw IllegalArgumentException.
        this.recycleBin.setViewTypeCount(getViewTypeCount());
    }


    @Override
    public final void destroyItem(ViewGroup container, int position, @NonNull Object view) {
        View content = (View) view;
        container.removeView(content);

        int itemViewType = getItemViewType(position);
        if (itemViewType != ITEM_VIEW_TYPE_IGNORE) {
            recycleBin.addScrapView(content, position, itemViewType);
        }
    }

    @Override
    public final boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    @NonNull
    @Override
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        int itemViewType = getItemViewType(position);

        View scrapView = null;

        if (itemViewType != ITEM_VIEW_TYPE_IGNORE) {
            // The bin prefers scrap stored under this exact position and otherwise takes the last
            // entry of that type's pile; it returns null when the pile is empty.
            scrapView = recycleBin.getScrapView(position, itemViewType);
        }

        View newView = getView(position, scrapView, container);
        container.addView(newView);
        return newView;
    }

    @Override
    public void notifyDataSetChanged() {
        recycleBin.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    public abstract View getView(int position, View convertView, ViewGroup container);

    /**
     * Returns the number of types of Views that will be created by adapter.
     */
    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Get the type of View that will be created by adapter for the specified position.
     */
    public int getItemViewType(int position) {
        return 0;
    }

}
