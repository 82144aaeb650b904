/*
 * Builds a DesignToolbar under the app's theme and checks two of its controls: the right button,
 * hidden until it is given text, then reports clicks to its listener and can be hidden again; and
 * the navigation icon, which hiding removes and showing brings back while the title stays.
 */
package com.evmera.base.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.evmera.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DesignToolbarTest {

    private DesignToolbar toolbar() {
        // The wrapper makes the toolbar resolve its theme attributes from the app's AppTheme
        // rather than from the bare test application.
        return new DesignToolbar(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
    }

    @Test
    public void rightButtonShowsWithItsTextAndCallsTheListener() {
        DesignToolbar toolbar = toolbar();
        int[] clicks = {0};
        toolbar.setOnRightMenuClickListener(() -> clicks[0]++);
        assertEquals(View.GONE, toolbar.rightButton.getVisibility());

        // Giving the button text is what shows it; no separate show call comes before the click.
        toolbar.setRightButtonText("Share");
        toolbar.rightButton.performClick();

        assertEquals(View.VISIBLE, toolbar.rightButton.getVisibility());
        assertEquals(1, clicks[0]);
        toolbar.setShowRightButton(false);
        assertEquals(View.GONE, toolbar.rightButton.getVisibility());
    }

    @Test
    public void hiddenBackButtonComesBackWithItsIcon() {
        DesignToolbar toolbar = toolbar();
        toolbar.setTitleText("Wallet");
        assertNotNull(toolbar.getNavigationIcon());

        toolbar.setShowNabButton(false);
        assertNull(toolbar.getNavigationIcon());
        toolbar.setShowNabButton(true);

        assertNotNull(toolbar.getNavigationIcon());
        assertEquals("Wallet", toolbar.titleView.getText().toString());
    }
}
