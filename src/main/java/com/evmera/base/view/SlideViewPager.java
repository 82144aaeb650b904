/*
 * Adds nothing to ViewPager: both constructors only pass through, so code and XML use it exactly
 * like a plain ViewPager.
 */
package com.evmera.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the guidance dialog (view_exclusive_guidance_dialog).
 */
public class SlideViewPager extends ViewPager {

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
