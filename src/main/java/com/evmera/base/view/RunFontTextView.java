/*
 * A text view that renders with the font file fonts/keeprun_font_mac.ttf from the application's
 * assets. The font is loaded through the app context from CtxHelper rather than the view's own
 * context.
 */
package com.evmera.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.evmera.util.CtxHelper;

public class RunFontTextView extends AppCompatTextView {
    public RunFontTextView(Context context) {
        super(context);
        applyFont();
    }

    public RunFontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    public RunFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont();
    }

    /**
     * Runs from every constructor and creates a new Typeface from the asset for each instance.
     */
    public final void applyFont() {
        final Typeface tf = Typeface.createFromAsset(CtxHelper.getApp().getAssets(),
                "fonts/" + "keeprun_font_mac" + ".ttf");
        setTypeface(tf);
    }
}
