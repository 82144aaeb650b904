/*
 * Checks that TimerCountdownView counts down once a second on the main looper. The test advances
 * Robolectric's looper clock instead of waiting in real time.
 */
package com.evmera.map.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimerCountdownViewTest {

    @Test
    public void theCountGoesDownOnceASecond() {
        TimerCountdownView countdown = new TimerCountdownView(RuntimeEnvironment.getApplication());
        countdown.setMaxSeconds(60);
        countdown.updateView();
        // 10500 ms covers the ticks at 0, 1, …, 10 seconds, which is 11 ticks, so 60 − 11 leaves
        // 49.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10500));
        // the first tick at once, then one a second
        assertEquals(49, countdown.remainingSeconds);
    }
}
