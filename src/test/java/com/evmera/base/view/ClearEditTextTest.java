/*
 * Sends lone finger-up events to a laid-out ClearEditText to check that only a tap inside the
 * trailing clear icon empties the field, that the text listener hears each change in order, and
 * that the icon goes once the text is empty.
 */
package com.evmera.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evmera.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearEditTextTest {

    private static MotionEvent tapAt(float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0);
    }

    @Test
    public void tapOnTheIconClearsTheTextAndTellsTheListener() {
        ClearEditText edit = new ClearEditText(RuntimeEnvironment.getApplication());
        List<String> texts = new ArrayList<>();
        edit.setTextChangedListener(texts::add);
        edit.layout(0, 0, 400, 60);
        edit.setText("100");
        edit.setClearIconImage(R.drawable.search_empty, true);

        edit.onTouchEvent(tapAt(100));
        assertEquals("100", edit.getText().toString());

        // 400 - paddingRight - 1 lands just inside the icon area at the right edge; x = 100 above
        // falls in the text, so it changed nothing.
        edit.onTouchEvent(tapAt(400 - edit.getPaddingRight() - 1));
        assertEquals("", edit.getText().toString());
        assertEquals(List.of("100", ""), texts);
        assertNull(edit.getCompoundDrawablesRelative()[2]);
    }
}
