/*
 * A bare View with the code and XML constructors. It draws nothing of its own and keeps no page
 * state.
 */
package com.evmera.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The page dots under the banner (fragment_common_banner).
 */
public class CirclePageIndicator extends View {

    public CirclePageIndicator(Context context) {
        super(context);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
