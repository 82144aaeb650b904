/*
 * Callback receiving the index of a selected slide bar position.
 */
package com.evmera.map.ui.widget;

public interface GBSlideBarListener {
    void onPositionSelected(int index);
}
