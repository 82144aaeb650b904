/*
 * Checks how PartClickableTextView makes a substring of its text tappable: each occurrence of the
 * part gets its own ClickableSpan, and a tap reports that occurrence's index to the span listener
 * and also calls the part-click listener. LinkMovementMethod is set when a listener is present and
 * absent without one. The part and the content can be set in either order, and an empty part
 * leaves the plain text with no spans.
 */
package com.evmera.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PartClickableTextViewTest {

    private static ClickableSpan[] spans(PartClickableTextView view) {
        Spanned text = (Spanned) view.getText();
        // Spans over the whole text range, so every occurrence is counted.
        return text.getSpans(0, text.length(), ClickableSpan.class);
    }

    @Test
    public void eachOccurrenceOfTheClickablePartIsClickableWithItsPosition() {
        PartClickableTextView view = new PartClickableTextView(RuntimeEnvironment.getApplication());
        List<Integer> clicked = new ArrayList<>();
        int[] partClicks = {0};
        view.setmSpanClickListener(clicked::add);
        view.setOnPartTextClickListener(v -> partClicks[0]++);

        view.setTextContent("Read the rules, then the rules again");
        view.setClickableText("rules");

        ClickableSpan[] spans = spans(view);
        Spanned text = (Spanned) view.getText();
        assertEquals(2, spans.length);
        assertEquals("rules", text.subSequence(text.getSpanStart(spans[1]), text.getSpanEnd(spans[1])).toString());
        assertTrue(view.getMovementMethod() instanceof LinkMovementMethod);
        // Called directly, skipping touch dispatch; the listener gets 1, the index of the second
        // "rules" counted from 0.
        spans[1].onClick(view);
        assertEquals(List.of(1), clicked);
        assertEquals(1, partClicks[0]);
    }

    @Test
    public void newContentKeepsTheClickablePartAndAnEmptyPartClearsIt() {
        PartClickableTextView view = new PartClickableTextView(RuntimeEnvironment.getApplication());
        view.setClickableText("12");
        // Without a listener the view takes no taps, so a list row under it still gets them.
        assertNull(view.getMovementMethod());
        view.setTextContent("Balance 12 yuan");
        // Content set after the part gets it applied too: one span over the single "12".
        assertEquals(1, spans(view).length);

        view.setClickableText("");
        assertEquals(0, spans(view).length);
        assertEquals("Balance 12 yuan", view.getText().toString());
    }
}
