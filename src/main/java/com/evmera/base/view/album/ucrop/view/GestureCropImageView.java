/*
 * An AppCompatImageView that only passes its two constructors through, so layouts can inflate it
 * with or without attributes.
 */
package com.evmera.base.view.album.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The image of view_ucrop.
 */
public class GestureCropImageView extends AppCompatImageView {

    public GestureCropImageView(Context context) {
        super(context);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
