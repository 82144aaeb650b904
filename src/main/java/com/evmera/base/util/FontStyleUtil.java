/*
 * Applies the bundled font asset to a TextView or a Button; each call loads the Typeface from the
 * application's assets again instead of reusing one.
 */
package com.evmera.base.util;

import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

import com.evmera.util.CtxHelper;

public class FontStyleUtil {
    public static void setFontStyle(TextView textView) {
        Typeface typeface = Typeface.createFromAsset(CtxHelper.getApp().getAssets(), "fonts/keeprun_font_mac.ttf");
        textView.setTypeface(typeface);
    }
    public static void setFontStyle(Button button) {
        Typeface typeface = Typeface.createFromAsset(CtxHelper.getApp().getAssets(), "fonts/keeprun_font_mac.ttf");
        button.setTypeface(typeface);
    }
}
