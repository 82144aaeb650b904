/*
 * Changes a view's layout params (margins, width, height) in place and hands them back so the
 * change shows on the next layout. Also clips views to rounded corners and sizes an image to the
 * screen width by its aspect ratio.
 */
package com.evmera.base.util;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.evmera.util.CtxHelper;

/**
 * View 尺寸、边距与圆角
 */
public class ViewUtils {

    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        // Views whose params hold no margins, or that have no params yet, are left as they are.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            // Setting the same params object again requests a new layout; changing its fields
            // alone would not.
            view.setLayoutParams(params);
        }
    }

    public static void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    public static void setViewWidth(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
        }
    }

    /**
     * Clips the view and its children to rounded corners.
     */
    public static void setViewRound(View view, int radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The outline reads the view's current size, so the corners stay right after the
                // view is resized.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * The height the image takes when shown across the screen's width; WRAP_CONTENT for an
     * image without a size.
     */
    public static int adapterImageHeight(@DrawableRes int resId) {
        Drawable drawable = ContextCompat.getDrawable(CtxHelper.getApp(), resId);
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // The height scales by the drawable's aspect ratio. A 750x300 image on a 1080-pixel-wide
        // screen gives 1080 * 300 / 750 = 432. Multiplying before dividing keeps the integer
        // result exact while the product fits in an int.
        return DisplayUtil.getScreenWidth() * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
    }
}
