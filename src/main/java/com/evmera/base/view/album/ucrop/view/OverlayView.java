package com.evmera.base.view.album.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The frame drawn over the image of view_ucrop.
 */
public class OverlayView extends View {

    public OverlayView(Context context) {
        super(context);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
