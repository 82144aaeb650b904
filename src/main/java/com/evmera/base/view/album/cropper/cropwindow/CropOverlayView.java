package com.evmera.base.view.album.cropper.cropwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop window drawn over the image of crop_image_view.
 */
public class CropOverlayView extends View {

    public CropOverlayView(Context context) {
        super(context);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
