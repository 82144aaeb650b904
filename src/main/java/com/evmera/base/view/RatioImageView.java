/*
 * An ImageView that fills the width offered by its parent and sets its height to keep the original
 * aspect ratio, once setOriginalSize has given a positive width and height. Until then it measures
 * like a normal image view.
 */
package com.evmera.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RatioImageView extends AppCompatImageView {

    public int originalWidth;
    public int originalHeight;

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (originalWidth > 0 && originalHeight > 0) {

            int measureWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            int measureHeight = View.MeasureSpec.getSize(heightMeasureSpec);

            int finalWidth, finalHeight;
            // Height is the width divided by the width/height ratio; for example, an original of
            // 200x100 with an offered width of 1080 gives 1080 / 2.0 = 540. The height spec is
            // ignored in this case. When the offered width is 0, both spec sizes are used as
            // given.
            if (measureWidth > 0) {
                finalWidth = measureWidth;
                finalHeight = (int) (finalWidth / ((float) originalWidth / originalHeight));
            } else {
                finalWidth = measureWidth;
                finalHeight = measureHeight;
            }

            setMeasuredDimension(finalWidth, finalHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * requestLayout makes the new ratio take effect on the next measure pass.
     */
    public void setOriginalSize(int originalWidth, int originalHeight) {
        this.originalWidth = originalWidth;
        this.originalHeight = originalHeight;
        requestLayout();
    }
}
