/*
 * Animates a view's background from one colour to another over 300 ms. It uses ObjectAnimator on
 * the backgroundColor property with an ArgbEvaluator. When the animation ends, it replaces the
 * plain colour with a gradient drawable chosen by the type argument.
 */
package com.evmera.account.unitly;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.evmera.account.R;

public class BgColorAnamitionUtil
{


    public final int TYPE_EXPAND = 0;
    public final int TYPE_CLOSE = 1;

    public final int blue = 0xFF0E9AE0;
    public final int red = 0xFFEE5319;


    /**
     * The type is compared with TYPE_EXPAND, and the two colours are packed colour ints such as
     * the blue and red fields.
     */
    public void colorAnimation(int type, final View view, int startColor, int endColor)
    {
        // The property name resolves to the view's setBackgroundColor setter. ArgbEvaluator blends
        // each channel separately, so the in-between frames are real mixed colours rather than the
        // jumps that plain int interpolation would give.
        ObjectAnimator colorAnimator = ObjectAnimator.ofObject(view, "backgroundColor",
                new ArgbEvaluator(),
                startColor,
                endColor);
        colorAnimator.setDuration(300);
        colorAnimator.start();

        colorAnimator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {

            }

            @Override
            public void onAnimationEnd(Animator animation)
            {

                // TYPE_EXPAND ends on the red gradient, while any other value, including
                // TYPE_CLOSE, ends on the blue gradient.
                if (type == TYPE_EXPAND)
                {
                    view.setBackgroundResource(R.drawable.bg_gradient_red);
                }
                else
                {
                    view.setBackgroundResource(R.drawable.bg_gradient_blue);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });

    }
}
