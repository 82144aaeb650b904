/*
 * Passes the vertical scroll offset from each onScrollChanged call to one optional listener, which
 * is set with setOnScrollListener.
 */
package com.evmera.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll to its listener (screens fade their title bar with it).
 */
public class EvmeRaScrollView extends ScrollView {

    public OnScrollListener onScrollListener;

    public EvmeRaScrollView(Context context) {
        super(context);
    }

    public EvmeRaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the new vertical offset t reaches the listener; the horizontal offset and the
            // old values are dropped.
            onScrollListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
