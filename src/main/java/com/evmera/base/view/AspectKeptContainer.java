/*
 * A plain FrameLayout with the two constructors needed for creation in code and inflation from
 * XML; it adds no behaviour of its own.
 */
package com.evmera.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame around the banner pager (fragment_common_banner).
 */
public class AspectKeptContainer extends FrameLayout {

    public AspectKeptContainer(Context context) {
        super(context);
    }

    public AspectKeptContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
