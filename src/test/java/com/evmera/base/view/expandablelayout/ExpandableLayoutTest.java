/*
 * Measures an ExpandableLayout holding one 120 px child: it starts closed at height 0, an instant
 * expand measures to 120 and reports the fraction 1 once, and an animated collapse ends, within a
 * second of looper time, at fraction 0 and height 0.
 */
package com.evmera.base.view.expandablelayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExpandableLayoutTest {

    private static int measuredHeight(ExpandableLayout layout) {
        // Width fixed at 300 and height unspecified, so the result is the height the layout asks
        // for itself.
        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return layout.getMeasuredHeight();
    }

    @Test
    public void startsClosedOpensToItsContentAndClosesInAnAnimation() {
        Application app = RuntimeEnvironment.getApplication();
        ExpandableLayout layout = new ExpandableLayout(app);
        View content = new View(app);
        // A plain View measures to its minimum height under an unspecified spec, giving the child
        // 120.
        content.setMinimumHeight(120);
        layout.addView(content);
        List<Float> fractions = new ArrayList<>();
        layout.setOnExpansionUpdateListener(fractions::add);
        assertFalse(layout.isExpanded());
        assertEquals(0, measuredHeight(layout));

        layout.expand(false);
        assertTrue(layout.isExpanded());
        assertEquals(120, measuredHeight(layout));
        assertEquals(List.of(1f), fractions);

        layout.layout(0, 0, 300, 120);
        layout.collapse(true);
        assertFalse(layout.isExpanded());
        // Only the last fraction is checked; the ones before it depend on the animation's frames.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, fractions.get(fractions.size() - 1), 0f);
        assertEquals(0, measuredHeight(layout));
    }
}
