/*
 * Before RelativeLayout measures, replaces the height spec with an exact height computed from the
 * width spec and mProportion. A proportion of 0 or less leaves both specs unchanged.
 */
package com.evmera.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose height follows its width by a width:height proportion ("3:4" or 0.75).
 * With no proportion it measures as usual.
 */
public class WHProportionRelativeLayout extends RelativeLayout {

    public float mProportion;

    public WHProportionRelativeLayout(Context context) {
        super(context);
    }

    public WHProportionRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmProportion(float proportion) {
        this.mProportion = proportion;
        requestLayout();
    }

    /**
     * Takes "width:height", e.g. "3:4".
     */
    public void setmProportion(String proportion) {
        // Example: "3:4" gives 3 / 4 = 0.75. A text with no colon or with a non-number part makes
        // the indexing or parseFloat throw.
        String[] parts = proportion.split(":");
        setmProportion(Float.parseFloat(parts[0]) / Float.parseFloat(parts[1]));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mProportion > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 300 with proportion 0.75 gives a height of round(300 / 0.75) = 400.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width / mProportion), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
