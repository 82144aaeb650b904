package com.evmera.util;

/**
 * 骑行时长格式化
 */
public class TimeFormatUtils {

    /**
     * Seconds of riding to minutes; a begun minute counts whole (61 s is 2 minutes).
     */
    public static int getRideTime(int seconds) {
        return (int) getRideTime((long) seconds);
    }

    public static long getRideTime(long seconds) {
        return seconds <= 0 ? 0 : (seconds + 59) / 60;
    }

    /**
     * Minutes below an hour go to minuteFormat (%1$d minutes), longer times to hourMinuteFormat
     * (%1$d hours, %2$d minutes).
     */
    public static String formatRideTime(long minutes, String minuteFormat, String hourMinuteFormat) {
        if (minutes < 60) {
            return String.format(minuteFormat, minutes);
        }
        return String.format(hourMinuteFormat, minutes / 60, minutes % 60);
    }
}
