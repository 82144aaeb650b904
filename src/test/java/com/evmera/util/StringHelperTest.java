/*
 * Checks StringHelper's phone, number, distance, splitting and URL helpers against fixed inputs
 * under Robolectric.
 */
package com.evmera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringHelperTest {

    @Before
    public void setUp() {
        CtxHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void phoneNumbersAreElevenDigitsStartingWithOneAndShowMasked() {
        assertTrue(StringHelper.is11Number("13812345678"));
        assertFalse(StringHelper.is11Number("1381234567"));
        assertFalse(StringHelper.is11Number("23812345678"));
        assertFalse(StringHelper.is11Number(null));
        // Eleven digits keep the first three and last four with four stars between; a shorter
        // string comes back unchanged.
        assertEquals("138****5678", StringHelper.privacyPhoneNumber("13812345678"));
        assertEquals("12345", StringHelper.privacyPhoneNumber("12345"));
    }

    @Test
    public void numbersShowAtMostTwoDecimalsWithoutTrailingZeros() {
        // At most two decimals, rounded half up, trailing zeros dropped: 2.50 gives "2.5", "0.125"
        // gives "0.13"; non-numeric text is returned as given.
        assertEquals("2.5", StringHelper.displayValidNumber(2.50f));
        assertEquals("3", StringHelper.displayValidNumber(3));
        assertEquals("0.13", StringHelper.displayValidNumber("0.125"));
        assertEquals("abc", StringHelper.displayValidNumber("abc"));
    }

    @Test
    public void rideDistanceIsMetresBelowOneKilometreThenKilometres() {
        // 999 m stays in metres; from 1000 m it switches to kilometres, 1500 as "1.5" and 12345 as
        // "12".
        assertEquals("999米", StringHelper.formatRideDistance(999));
        assertEquals("1公里", StringHelper.formatRideDistance(1000));
        assertEquals("1.5公里", StringHelper.formatRideDistance(1500));
        assertEquals("12公里", StringHelper.formatRideDistance(12345));
    }

    @Test
    public void contentSplitsIntoNonBlankLinesOrAtTheSeparator() {
        // With no separator the text splits at line breaks, each piece trimmed and blank ones
        // dropped; "|" is matched literally; null gives an empty list.
        assertEquals(Arrays.asList("one", "two"), StringHelper.splitContent("one\n\n two \r\n", null));
        assertEquals(Arrays.asList("a", "b"), StringHelper.splitContent("a|b", "|"));
        assertEquals(Collections.emptyList(), StringHelper.splitContent(null, null));
    }

    @Test
    public void nonAsciiCharactersOfAUrlArePercentEncoded() {
        // Only the non-ASCII character becomes percent-encoded UTF-8; scheme, slashes, dot, query
        // and '=' stay as they are.
        assertEquals("https://x.example/%E5%9B%BE.png?a=1", StringHelper.toUtf8("https://x.example/图.png?a=1"));
    }
}
