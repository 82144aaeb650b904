package com.evmera.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化帮助类
 */
public class DateHelper {

    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    public static String getFormatDate(long millis) {
        return getFormatDate(millis, DEFAULT_PATTERN);
    }

    public static String getFormatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * The time is in seconds, as the server sends it.
     */
    public static String getFormatDateSecond(long seconds, String pattern) {
        return getFormatDate(seconds * 1000L, pattern);
    }

    public static String convert(long millis, String pattern) {
        return getFormatDate(millis, pattern);
    }

    /**
     * A duration as "mm:ss", or "HH:mm:ss" from one hour on.
     */
    public static String convertMillis2Time(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A message time (in seconds): only the time today, month and day this year, else the full date.
     */
    public static String getMessageTimeType(long seconds) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(seconds * 1000L);
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return getFormatDateSecond(seconds, "yyyy-MM-dd HH:mm");
        }
        if (now.get(Calendar.DAY_OF_YEAR) != time.get(Calendar.DAY_OF_YEAR)) {
            return getFormatDateSecond(seconds, "MM-dd HH:mm");
        }
        return getFormatDateSecond(seconds, "HH:mm");
    }
}
