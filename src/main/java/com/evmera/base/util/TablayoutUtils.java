/*
 * Posts a TabLayoutReflexRunnable with a padding value, zero by default, to the TabLayout's
 * message queue, so it runs later on the UI thread rather than during this call.
 */
package com.evmera.base.util;

import com.google.android.material.tabs.TabLayout;

public class TablayoutUtils {

  public static void reflex(final TabLayout tabs, final int padding) {
    // 在TabLayout布局完成后执行调整
    tabs.post(new TabLayoutReflexRunnable(tabs, padding));
  }

  public static void reflex(final TabLayout tabs) {
    reflex(tabs, 0);
  }
}
