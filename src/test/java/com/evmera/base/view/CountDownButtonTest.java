/*
 * Runs CountDownButton's sixty-second timer on Robolectric's paused main looper, one second of
 * looper time per tick. Starting disables the button and shows the seconds left, and reaching zero
 * enables it again with the resend text. The login style instead puts the seconds in parentheses
 * after that text, and stopping early restores the text while leaving the button disabled for the
 * seven-digit number given there.
 */
package com.evmera.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountDownButtonTest {

    @Test
    public void countsSixtySecondsDownThenOffersToResend() {
        Application app = RuntimeEnvironment.getApplication();
        CountDownButton button = new CountDownButton(app);
        EditText phone = new EditText(app);
        // Eleven digits here, seven in the second case, whose button stays disabled at the end.
        phone.setText("13800000000");
        button.setmEtNumber(phone);
        button.setCountDownText("Resend");

        button.startTimer();
        assertTrue(button.ismIsStartTime());
        assertFalse(button.isEnabled());
        assertEquals("60s", button.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s", button.getText().toString());

        // 1 + 59 seconds make the full 60, so the timer has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(button.ismIsStartTime());
        assertTrue(button.isEnabled());
        assertEquals("Resend", button.getText().toString());
    }

    @Test
    public void loginStyleShowsSecondsAfterTheTextAndStopLeavesABadNumberDisabled() {
        Application app = RuntimeEnvironment.getApplication();
        CountDownButton button = new CountDownButton(app);
        EditText phone = new EditText(app);
        phone.setText("1380000");
        button.setmEtNumber(phone);
        button.setCountDownLogin(true);
        button.setCountDownText("Resend");

        button.startTimer();
        assertEquals("Resend(60s)", button.getText().toString());
        button.stopTimer();
        // Five more seconds of looper time show that no tick left queued by the stopped timer
        // changes the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertFalse(button.ismIsStartTime());
        assertFalse(button.isEnabled());
        assertEquals("Resend", button.getText().toString());
    }
}
