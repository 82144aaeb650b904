/*
 * Passes a click on to onNoDoubleClick only if more than 2000 ms have passed since the last
 * accepted click, or if a different view id was clicked.
 */
package com.evmera.base.util;

import android.view.View;

import java.util.Calendar;

public abstract class AbstractNoDoubleClickListener implements View.OnClickListener {
    /**
     * 同一个按钮两次点击之间的间隔不能少于2000毫秒
     */
    public static final int DOUBLE_CLICK_INTERVAL_MS = 2000;
    public long lastClickTime = 0;
    public int lastClickViewId;

    @Override
    public void onClick(View view) {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        // The check is strictly greater than, so a second click on the same view exactly 2000 ms
        // later is dropped.
        if (currentTimeMillis - lastClickTime > DOUBLE_CLICK_INTERVAL_MS
                || lastClickViewId != view.getId()) {
            lastClickTime = currentTimeMillis;
            lastClickViewId = view.getId();
            onNoDoubleClick(view);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
