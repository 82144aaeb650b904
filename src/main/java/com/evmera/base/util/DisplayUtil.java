/*
 * Converts dp and sp to whole pixels with the given context's density, and reads the screen's
 * pixel size and density from the application context that CtxHelper.getApp gives.
 */
package com.evmera.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.evmera.util.CtxHelper;

/**
 * 尺寸与屏幕工具
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(float sp, Context context) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static float getScreenDensity() {
        return metrics().density;
    }

    private static DisplayMetrics metrics() {
        return CtxHelper.getApp().getResources().getDisplayMetrics();
    }
}
