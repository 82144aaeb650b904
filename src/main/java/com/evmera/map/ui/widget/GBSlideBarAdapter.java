/*
 * Supplies the count, drawables, labels and text colors for slide bar items.
 */
package com.evmera.map.ui.widget;

import android.graphics.drawable.StateListDrawable;

public interface GBSlideBarAdapter {
    int getCount();
    StateListDrawable getItem(int index);
    String getText(int index);
    int getTextColor(int index);
}
