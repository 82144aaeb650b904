/*
 * Clips a FrameLayout's height to a fraction of what its children measure, so it can slide open
 * and shut. setExpanded records the target state and stops any running animation. It then either
 * jumps straight to 0 or 1 or animates from the current fraction. Each change goes through
 * setExpansion, which requests layout and tells the listener, and onMeasure applies the fraction.
 */
package com.evmera.base.view.expandablelayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that opens and closes vertically: its height is its content's height times the
 * expansion (0 closed, 1 open). It starts closed; expand and collapse move the expansion at once
 * or in an animation, and the listener hears every step.
 */
public class ExpandableLayout extends FrameLayout {

    /**
     * Animation length in milliseconds.
     */
    public static final int DURATION = 300;

    public float expansion;
    public boolean expanded;
    public ValueAnimator animator;
    public OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public final void setExpanded(boolean expand, boolean animate) {
        // expanded changes at once, so isExpanded reports the target even while the animation is
        // still running.
        expanded = expand;
        if (animator != null) {
            // Cancelling first keeps two animators from writing the fraction at once; the new one
            // starts from wherever the old one stopped, e.g. from 0.4 when collapsing partway
            // through an expand.
            animator.cancel();
        }
        float target = expand ? 1f : 0f;
        // Before the first layout there is nothing to animate, so the fraction is set directly.
        if (!animate || !isLaidOut()) {
            setExpansion(target);
            return;
        }
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue()));
        animator.start();
    }

    public final void setExpansion(float expansion) {
        // Skipping an unchanged value avoids a needless relayout and a repeated listener call.
        if (this.expansion == expansion) {
            return;
        }
        this.expansion = expansion;
        requestLayout();
        if (listener != null) {
            listener.onExpansionUpdate(expansion);
        }
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is scaled by the fraction and rounded, so 200 px of content at 0.5 measures 100
        // px; the width is left as measured.
        setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * expansion));
    }

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction);
    }
}
