/*
 * Advances a ViewPager on a timer. A task that reposts itself moves one page every interval and
 * wraps with a modulo, and it runs until the view is detached.
 */
package com.evmera.map.ui.viewpager;

import android.content.Context;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager that moves to its next page every interval once startAutoScroll is called, back to the
 * first after the last.
 */
public class AutoScrollViewPager extends ViewPager {

    private long interval;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                // With 3 pages, page 2 goes to (2 + 1) % 3 = 0; with fewer than two pages nothing
                // moves, but the task keeps rescheduling itself.
                setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            }
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        // Removing any pending task first keeps repeated calls from stacking several loops.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }
}
