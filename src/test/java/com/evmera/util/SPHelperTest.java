/*
 * Checks under Robolectric that SPHelper reads back a saved int, string and list, and forgets them
 * once removed.
 */
package com.evmera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPHelperTest {

    @Before
    public void setUp() {
        // Runs before each test so that CtxHelper holds an application before any SPHelper call.
        CtxHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void valuesAndObjectsReadBackAfterSavingAndNotAfterRemoving() {
        SPHelper.saveInt("sp_url_type", 1);
        SPHelper.save("sp_token", "abc");
        SPHelper.saveObject("history", new ArrayList<>(Arrays.asList("a", "b")));

        // The default 3 differs from the saved 1, so a value that was never stored would fail
        // rather than pass.
        assertEquals(1, SPHelper.getInt("sp_url_type", 3));
        assertEquals("abc", SPHelper.get("sp_token", ""));
        assertEquals(Arrays.asList("a", "b"), SPHelper.getObject("history"));

        SPHelper.removeObject("history");
        SPHelper.remove("sp_token");
        // After removal the object read gives null and the string read falls back to its default
        // "".
        assertNull(SPHelper.getObject("history"));
        assertEquals("", SPHelper.get("sp_token", ""));
    }
}
