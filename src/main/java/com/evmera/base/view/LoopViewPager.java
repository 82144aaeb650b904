/*
 * Adds no behaviour to ViewPager: both constructors only pass through, so it is used and inflated
 * from XML like a plain ViewPager.
 */
package com.evmera.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the banner (fragment_common_banner).
 */
public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
