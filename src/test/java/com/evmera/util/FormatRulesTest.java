/*
 * Pins the exact outputs of AmountUtil, TimeFormatUtils and DateHelper with plain JUnit tests, so
 * a change to rounding, units or patterns fails here.
 */
package com.evmera.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class FormatRulesTest {

    @Test
    public void amountsAlwaysShowTwoDecimalsRoundedHalfUp() {
        assertEquals("5.00", AmountUtil.getAmountToStr(5f));
        // 0.125 lies exactly at the midpoint, so "0.13" shows rounding half up; half even would
        // give "0.12".
        assertEquals("0.13", AmountUtil.getAmountToStr(0.125));
        assertEquals("19.90", AmountUtil.getAmountToStr(19.9f));
    }

    @Test
    public void rideSecondsCountBegunMinutesAndFormatWithHoursFromSixtyMinutes() {
        assertEquals(0, TimeFormatUtils.getRideTime(0));
        assertEquals(1, TimeFormatUtils.getRideTime(60));
        // 61 s is one whole minute plus one begun, so it counts as 2, while exactly 60 s stays 1.
        assertEquals(2L, TimeFormatUtils.getRideTime(61L));
        assertEquals("59 min", TimeFormatUtils.formatRideTime(59, "%1$s min", "%1$s h %2$s min"));
        assertEquals("1 h 5 min", TimeFormatUtils.formatRideTime(65, "%1$s min", "%1$s h %2$s min"));
    }

    @Test
    public void datesFormatFromMillisOrSecondsAndDurationsGainHoursOnlyWhenNeeded() {
        TimeZone zone = TimeZone.getDefault();
        // The expected strings hold only in GMT+8; the finally block puts the old default back so
        // later tests keep the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            assertEquals("2024-03-05 08:00", DateHelper.getFormatDate(1709596800000L));
            assertEquals("2024-03-05", DateHelper.getFormatDateSecond(1709596800L, "yyyy-MM-dd"));
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals("01:05", DateHelper.convertMillis2Time(65_000));
        assertEquals("01:00:01", DateHelper.convertMillis2Time(3_601_000));
    }

    @Test
    public void messageTimesShowLessOfTheDateTheNearerTheyAre() {
        long now = System.currentTimeMillis() / 1000;
        // getMessageTimeType takes seconds: a moment of today shows only HH:mm, one a year back
        // the full date and time.
        assertEquals(DateHelper.getFormatDateSecond(now, "HH:mm"), DateHelper.getMessageTimeType(now));
        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);
        long seconds = lastYear.getTimeInMillis() / 1000;
        assertEquals(DateHelper.getFormatDateSecond(seconds, "yyyy-MM-dd HH:mm"), DateHelper.getMessageTimeType(seconds));
    }
}
