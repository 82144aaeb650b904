/*
 * Serves drawables, labels and text colours to GBSlideBarAdapter by index. The constructor turns
 * each drawable resource id into a StateListDrawable; setTextColor supplies the colours
 * separately.
 */
package com.evmera.map.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

import com.evmera.map.ui.widget.GBSlideBarAdapter;

/**
 * 滑动选择条的适配器
 */
public class SlideAdapter implements GBSlideBarAdapter {
    protected StateListDrawable[] mItems;
    /**
     * There are only two labels, so getText works only for indices 0 and 1, whatever getCount
     * returns.
     */
    protected String[] content = {"电动模式", "助力模式"};
    /**
     * Null until setTextColor is called; getTextColor needs it set first, with an entry for each
     * index queried.
     */
    protected int[] textColor;

    public SlideAdapter(Context context, int[] items) {
        int N = items.length;
        mItems = new StateListDrawable[N];
        for (int i = 0; i < N; i++) {
            Drawable drawable = ContextCompat.getDrawable(context, items[i]);
            // A drawable that is not a StateListDrawable is wrapped under an empty state set,
            // which matches any state, so the same image shows in every state.
            if (drawable instanceof StateListDrawable) {
                mItems[i] = (StateListDrawable) drawable;
            } else {
                mItems[i] = new StateListDrawable();
                mItems[i].addState(new int[0], drawable);
            }
        }
    }

    @Override
    public int getCount() {
        return mItems.length;
    }

    @Override
    public StateListDrawable getItem(int index) {
        return mItems[index];
    }

    @Override
    public String getText(int index) {
        return content[index];
    }

    @Override
    public int getTextColor(int index) {
        return textColor[index];
    }

    public void setTextColor(int[] textColor) {
        this.textColor = textColor;
    }
}
