/*
 * Static constants: page numbers 1 and 2 and the string keys REQUEST_CODE and PAGE_INDEX.
 */
package com.evmera.map.ui.activity;

import org.jetbrains.annotations.NotNull;

public final class UserGuideActivityKt {
    public static final int FIRST_PAGE = 1;
    public static final int SECOND_PAGE = 2;

    @NotNull
    public static final String REQUEST_CODE = "REQUEST_CODE";

    @NotNull
    public static final String PAGE_INDEX = "PAGE_INDEX";
}
