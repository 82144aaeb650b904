/*
 * Builds arrays of STEP_COUNT (four) drawable ids, every slot holding the same icon, for the
 * undone, done and loading-animation states; each call returns a fresh array, so a caller may
 * change its slots freely.
 */
package com.evmera.account.ui.view.stepview;

import com.evmera.account.R;

import java.util.Arrays;

/**
 * The indicator's icons, one per registration step: pending, done and current.
 */
public class StepIconProvider {

    private static final int STEP_COUNT = 4;

    public static int[] getDefaultIcons() {
        return icons(R.drawable.ic_step_undone);
    }

    public static int[] getCompleteIcons() {
        return icons(R.drawable.ic_step_done);
    }

    public static int[] getAttentionIcons() {
        return icons(R.drawable.anim_step_loading);
    }

    private static int[] icons(int drawableId) {
        int[] icons = new int[STEP_COUNT];
        Arrays.fill(icons, drawableId);
        return icons;
    }
}
