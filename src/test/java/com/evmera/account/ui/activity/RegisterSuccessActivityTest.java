/*
 * Checks that the start-scanning button of the register-success screen refreshes the user from the
 * server, then opens the scanner and closes itself. The server's user is marked verified and
 * deposit-free after logging in, so only a fresh fetch can bring the registration status of 1 the
 * test expects.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.constant.ClassNameConst;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class RegisterSuccessActivityTest {

    /** The account is the app's, shared by the tests: none leaves it logged in. */
    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    @Test
    public void startingToScanRefreshesTheUserAndOpensTheScanner() throws Exception {
        State.User user = AccountFixture.loggedIn();
        // Changed after the login so that the app's cached user info does not yet hold them.
        user.authentication = 1;
        user.freePledge = true;
        RegisterSuccessActivity screen = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
        // The empty-activity image is shown on this screen.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_empty_activity).getVisibility());

        screen.findViewById(R.id.rl_start_scan).performClick();
        // The screen finishes once the refresh is done and the scanner is started.
        DevEnvironment.await(screen::isFinishing);
        assertEquals(ClassNameConst.SCAN_OPEN_ACTIVITY, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // A registration status of 1 shows the app's user info came from the refreshed server
        // data.
        assertEquals(1, UserAccount.getInstance().getUserInfo().getRegStatus());
    }
}
