/*
 * Paints a plain view in the given colour at the top of the activity's decor view, sized to the
 * status bar height the caller passes. The view is found again by its tag, so repeated calls reuse
 * it and only change its height and colour.
 */
package com.evmera.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;

/**
 * 状态栏颜色: draws the colour behind the status bar, whose height the caller takes from the insets.
 */
public class StatusBarHelper {

    public static final String STATUS_BAR_VIEW_TAG = "status_bar_view";

    public static void setColor(Activity activity, @ColorInt int color, int statusBarHeight) {
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // The tag lets this lookup find the view added by an earlier call.
        View statusBarView = decorView.findViewWithTag(STATUS_BAR_VIEW_TAG);
        if (statusBarView == null) {
            statusBarView = new View(activity);
            statusBarView.setTag(STATUS_BAR_VIEW_TAG);
            // The decor view is a FrameLayout, so these params with TOP gravity pin the view to
            // its top edge.
            decorView.addView(statusBarView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight, Gravity.TOP));
        } else {
            // Only the height changes on reuse; requestLayout applies it.
            statusBarView.getLayoutParams().height = statusBarHeight;
            statusBarView.requestLayout();
        }
        statusBarView.setBackgroundColor(color);
    }
}
