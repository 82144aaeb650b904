package com.evmera.map.ui.viewpager;

import android.util.SparseArray;
import android.view.View;

public class RecycleBin {

    /**
     * Defines the number of view types.
     */
    public int viewTypeCount;

    /**
     * It is composed of an array of arrays. The first parameter is the viewType.
     * Content is a SpareArray whose key is position.
     */
    public SparseArray<View>[] scrapViews;

    /**
     * When the view type count is 1, just deal with this.
     */
    public SparseArray<View> currentScrapViews;


    public final View[] activeViews = new View[0];
    public final int[] activeViewTypes = new int[0];


    /**
     * Prefers the scrap stored under the same position; otherwise takes the entry at the highest
     * key. The returned view is removed from the pile. Returns null only when the pile is empty.
     */
    public static View findScrapView(SparseArray<View> scrapViews, int position) {
        final int size = scrapViews.size();
        if (size > 0) {

            // See if we still have a view for this position
            for (int i = 0; i < size; i++) {
                final int fromPosition = scrapViews.keyAt(i);
                final View view = scrapViews.get(fromPosition);

                if (fromPosition == position) {
                    scrapViews.remove(fromPosition);
                    return view;
                }

            }

            // SparseArray keeps keys in ascending order, so the last index holds the highest
            // position.
            int index = size - 1;
            View r = scrapViews.valueAt(index);
            scrapViews.remove(scrapViews.keyAt(index));
            return r;
        }
        return null;
    }

    /**
     * Stores a view removed from the pager in the scrap pile of its view type.
     */
    public void addScrapView(View scrap, int position, int viewType) {
        // With one type, currentScrapViews is scrapViews[0]. Otherwise viewType must lie in [0,
        // viewTypeCount). Storing again under the same position replaces the earlier view.
        if (viewTypeCount == 1) {
            currentScrapViews.put(position, scrap);
        } else {
            scrapViews[viewType].put(position, scrap);
        }

        scrap.setAccessibilityDelegate(null);
    }

    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypeCount) {
        // Calling this again discards all existing scrap, because every pile is rebuilt empty.
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }

        SparseArray<View>[] scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
        this.viewTypeCount = viewTypeCount;
        // currentScrapViews shares the array with scrapViews[0], so both names see the same views.
        currentScrapViews = scrapViews[0];
        this.scrapViews = scrapViews;
    }


    public boolean shouldRecycleViewType(int viewType) {
        return viewType >= 0;
    }

    /**
     * Returns a recycled view for the position and type, or null if there is none.
     */
    public View getScrapView(int position, int type) {
        if (viewTypeCount == 1) {
            return findScrapView(currentScrapViews, position);
        } else {
            // An out-of-range type gives null here rather than an index exception.
            if (type >= 0 && type < scrapViews.length)
                return findScrapView(scrapViews[type], position);
        }

        return null;
    }

    /**
     * Trims each scrap pile down to the number of active views.
     */
    public final void trimScrapViews() {

        final View[] activeViews = this.activeViews;
        // activeViews is always zero-length, so maxScrap is 0 and every pile is emptied.
        final int maxScrap = activeViews.length;

        final int viewTypeCount = this.viewTypeCount;

        final SparseArray<View>[] scrapViews = this.scrapViews;
        for (int i = 0; i < viewTypeCount; i++) {
            final SparseArray<View> scrapPile = scrapViews[i];

            final int size = scrapPile.size();
            final int extras = size - maxScrap;
            int j = size - 1;

            // Removes from the highest key downward. For example, with size 5 and maxScrap 3, it
            // removes indices 4 and 3.
            for (int k = 0; k < extras; k++, j--) {
                scrapPile.remove(scrapPile.keyAt(j));
            }
        }
    }

    /**
     * moves all views to the scrap heap.
     */
    public void scrapActiveViews() {

        final View[] activeViews = this.activeViews;
        final int[] activeViewTypes = this.activeViewTypes;
        final boolean multipleScrapViews = viewTypeCount > 1;
        SparseArray<View> scrapViews = this.currentScrapViews;

        for (int i = activeViews.length - 1; i >= 0; i--) {
            final View victim = activeViews[i];
            if (victim != null) {
                final int whichScrap = activeViewTypes[i];

                activeViews[i] = null;
                activeViewTypes[i] = -1;

                // Negative types are cleared from the active slots but are not kept as scrap.
                if (!shouldRecycleViewType(whichScrap)) {
                    continue;
                }

                if (multipleScrapViews) {
                    scrapViews = this.scrapViews[whichScrap];
                }
                // Scrap from this path is keyed by slot index, not by adapter position.
                scrapViews.put(i, victim);

                victim.setAccessibilityDelegate(null);

            }
        }

        trimScrapViews();
    }


}
