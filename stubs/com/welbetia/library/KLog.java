/*
 * Stand-in for the maker's own logging library (com.welbetia.library.KLog), which is not served:
 * a small working replacement that writes to android.util.Log while logging is on.
 */
package com.welbetia.library;

import android.util.Log;

public final class KLog {

    private static final String DEFAULT_TAG = "KLog";
    private static final int ASSERT = 7;
    private static boolean enabled = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        enabled = isShowLog;
    }

    public static void v(Object msg) { log(Log.VERBOSE, DEFAULT_TAG, msg); }

    public static void v(String tag, Object... msgs) { log(Log.VERBOSE, tag, msgs); }

    public static void d(Object msg) { log(Log.DEBUG, DEFAULT_TAG, msg); }

    public static void d(String tag, Object... msgs) { log(Log.DEBUG, tag, msgs); }

    public static void i(Object msg) { log(Log.INFO, DEFAULT_TAG, msg); }

    public static void i(String tag, Object... msgs) { log(Log.INFO, tag, msgs); }

    public static void w(Object msg) { log(Log.WARN, DEFAULT_TAG, msg); }

    public static void w(String tag, Object... msgs) { log(Log.WARN, tag, msgs); }

    public static void e(Object msg) { log(Log.ERROR, DEFAULT_TAG, msg); }

    public static void e(String tag, Object... msgs) { log(Log.ERROR, tag, msgs); }

    public static void a(Object msg) { log(ASSERT, DEFAULT_TAG, msg); }

    public static void a(String tag, Object... msgs) { log(ASSERT, tag, msgs); }

    private static void log(int priority, String tag, Object... msgs) {
        if (!enabled) {
            return;
        }
        StringBuilder text = new StringBuilder();
        Throwable error = null;
        for (Object msg : msgs) {
            if (msg instanceof Throwable) {
                error = (Throwable) msg;
                continue;
            }
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(msg);
        }
        if (error != null) {
            text.append('\n').append(Log.getStackTraceString(error));
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, text.toString());
    }
}
