/*
 * An AppCompatTextView with no behavior of its own; both constructors forward to the superclass,
 * so it can still be inflated from XML.
 */
package com.evmera.base.view.csstextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The message text of layout_material_dialog.
 */
public class CSSTextView extends AppCompatTextView {

    public CSSTextView(Context context) {
        super(context);
    }

    public CSSTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
