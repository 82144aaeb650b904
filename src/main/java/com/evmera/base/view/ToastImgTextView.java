/*
 * Inflates view_toast_img_text with no parent, sets its image and text, and returns the view for a
 * caller to use as toast content; it keeps no state between calls.
 */
package com.evmera.base.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmera.base.R;

/**
 * Builds the content of an image-and-text toast (view_toast_img_text).
 */
public class ToastImgTextView {

    public View setContent(Context context, String text, int imgResId) {
        View view = View.inflate(context, R.layout.view_toast_img_text, null);
        ((ImageView) view.findViewById(R.id.iv_image_toast)).setImageResource(imgResId);
        ((TextView) view.findViewById(R.id.tv_text_toast)).setText(text);
        return view;
    }
}
