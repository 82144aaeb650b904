/*
 * Shows a TSnackBar inside a Robolectric activity and follows it on the paused main looper: it
 * attaches to the window's content frame, not to the given view; a short bar detaches itself after
 * its time, and an indefinite one stays until its action is tapped, which runs the listener and
 * detaches it.
 */
package com.evmera.base.util.topSnackBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmera.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TSnackBarTest {

    @Test
    public void showsOnTheScreensContentAndGoesAfterItsDurationOrItsAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        activity.setContentView(page);

        TSnackBar bar = TSnackBar.make(page, "Saved", TSnackBar.LENGTH_SHORT);
        bar.show();
        View content = activity.findViewById(android.R.id.content);
        assertSame(content, bar.getView().getParent());
        assertEquals("Saved", ((TextView) bar.getView().findViewById(R.id.snackbar_text)).getText().toString());
        // 1.6 s of looper time is taken to cover LENGTH_SHORT and the bar's removal; a null parent
        // then shows it was detached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertNull(bar.getView().getParent());

        // A one-element array lets the lambda count taps, since a captured local must stay
        // effectively final.
        int[] undone = {0};
        TSnackBar lasting = TSnackBar.make(page, "Deleted", TSnackBar.LENGTH_INDEFINITE).setAction("Undo", v -> undone[0]++);
        lasting.show();
        // A whole minute of looper time shows the indefinite bar has no timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertSame(content, lasting.getView().getParent());
        lasting.getView().findViewById(R.id.snackbar_action).performClick();
        assertEquals(1, undone[0]);
        assertNull(lasting.getView().getParent());
    }
}
