/*
 * Stand-in for the utdid library's string helper (com.ta.utdid2), which the served utdid jar lacks.
 */
package com.ta.utdid2.android.utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
