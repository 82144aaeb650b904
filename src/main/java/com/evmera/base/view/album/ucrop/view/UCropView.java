/*
 * A FrameLayout that only forwards its context and attribute constructors, so it can be inflated
 * from layout XML.
 */
package com.evmera.base.view.album.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The crop area of activity_ucrop_photobox.
 */
public class UCropView extends FrameLayout {

    public UCropView(Context context) {
        super(context);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
