/*
 * Narrows each tab of a TabLayout to the width of its label, with equal margins on both sides, by
 * reading each tab view's private textView field through reflection. Post it after layout so the
 * labels already have widths. If the field can't be found or read, the error is logged and the
 * loop stops at that tab.
 */
package com.evmera.base.util;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.welbetia.library.KLog;

import java.lang.reflect.Field;

/**
 * Makes each tab (and so its indicator) as wide as its text, with the padding on both sides. Run
 * it after the TabLayout is laid out.
 */
public class TabLayoutReflexRunnable implements Runnable {

    public final TabLayout tabs;
    public final int padding;

    public TabLayoutReflexRunnable(TabLayout tabs, int padding) {
        this.tabs = tabs;
        this.padding = padding;
    }

    @Override
    public void run() {
        try {
            // The tab strip is the TabLayout's first child, a LinearLayout with one view per tab.
            LinearLayout strip = (LinearLayout) tabs.getChildAt(0);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tabView = strip.getChildAt(i);
                Field textViewField = tabView.getClass().getDeclaredField("textView");
                textViewField.setAccessible(true);
                TextView textView = (TextView) textViewField.get(tabView);
                // Clearing the padding lets the width set below hold the text alone.
                tabView.setPadding(0, 0, 0, 0);
                int width = textView.getWidth();
                // A label not yet laid out reports 0. Measuring it with unspecified specs (0, 0)
                // gives its natural text width instead.
                if (width == 0) {
                    textView.measure(0, 0);
                    width = textView.getMeasuredWidth();
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                params.width = width;
                params.leftMargin = padding;
                params.rightMargin = padding;
                tabView.setLayoutParams(params);
                tabView.invalidate();
            }
        } catch (NoSuchFieldException | IllegalAccessException e) {
            KLog.e("TabLayoutReflexRunnable", e.toString());
        }
    }
}
