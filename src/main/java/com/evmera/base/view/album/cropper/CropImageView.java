/*
 * A FrameLayout with no behaviour of its own: both constructors only pass through, so it inflates
 * from XML like a plain FrameLayout.
 */
package com.evmera.base.view.album.cropper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The crop view of activity_crop_image2.
 */
public class CropImageView extends FrameLayout {

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
