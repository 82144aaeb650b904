/*
 * Shows or hides a view inside a LinearLayout by tweening its bottom margin. The constructor picks
 * the direction from the current margin: a margin of zero collapses toward minus the view's height
 * and then hides the view, and any other margin expands back to zero.
 */
package com.evmera.base.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

/**
 * 显隐动画效果View
 */
public class ExpandAnimationView extends Animation {

    private static final float FULL_PROGRESS = 1.0f;
    private View view;
    private LinearLayout.LayoutParams layoutParams;

    private int startMargin;
    private int endMargin;
    // 动画结束后是否隐藏view
    private boolean hideOnEnd = false;
    // 动画是否完成
    private boolean finished = false;

    public ExpandAnimationView(View view, int duration) {
        setDuration(duration);
        this.view = view;
        layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        hideOnEnd = layoutParams.bottomMargin == 0;
        startMargin = layoutParams.bottomMargin;
        // Example: margin 0 and height 120 give an end of -120; margin -120 gives an end of 0. If
        // the view has not been measured, getHeight is 0 and the margin does not move.
        endMargin = (startMargin == 0) ? (0 - view.getHeight()) : 0;

        // The view is made visible first so that a view expanding from GONE can be seen during the
        // tween.
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        if (interpolatedTime < FULL_PROGRESS) {
            // Example: start 0, end -120 and time 0.5 give a margin of -60.
            layoutParams.bottomMargin = startMargin + (int) ((endMargin - startMargin) * interpolatedTime);
            view.requestLayout();
        } else {
            // The finished flag makes the last step run only once, even if the final frame is
            // applied again.
            if (!finished) {
                if (hideOnEnd) view.setVisibility(View.GONE);
                layoutParams.bottomMargin = endMargin;
                view.requestLayout();
                finished = true;
            }
        }
    }
}
