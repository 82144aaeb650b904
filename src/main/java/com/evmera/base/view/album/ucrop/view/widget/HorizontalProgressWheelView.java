package com.evmera.base.view.album.ucrop.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The rotate and scale wheels of the ucrop layouts.
 */
public class HorizontalProgressWheelView extends View {

    public HorizontalProgressWheelView(Context context) {
        super(context);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
