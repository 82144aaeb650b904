/*
 * Checks two login rules for account screens, with DevApplication as the app. A screen that needs
 * a login, opened while logged out, finishes and starts LoginActivity. A token the server has
 * dropped logs the user out while a screen is open. Both tests use the UserAccount singleton, so
 * tearDown logs out after each one.
 */
package com.evmera.account.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evmera.account.AccountFixture;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.activity.InviteFriendsActivity;
import com.evmera.account.ui.activity.LoginActivity;
import com.evmera.account.ui.activity.MyWalletBalanceActivity;
import com.evmera.util.SPHelper;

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
public class BaseAccountActivityTest {

    /** The account is the app's, shared by the tests: none leaves it logged in. */
    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    @Test
    public void aScreenThatNeedsLogInSendsALoggedOutUserToLogIn() {
        // The logout makes the starting state explicit. Only create() is run, and the screen is
        // already finishing after it.
        UserAccount.getInstance().logout();
        InviteFriendsActivity screen = Robolectric.buildActivity(InviteFriendsActivity.class).create().get();

        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTokenTheServerNoLongerKnowsLogsTheUserOut() throws Exception {
        // The server's user record gets authentication = 1, and a refresh pulls it into the cached
        // user info. The wait shows the refresh has arrived before the wallet opens.
        AccountFixture.loggedIn().authentication = 1;
        UserAccount.getInstance().refreshUserInfo(null);
        DevEnvironment.await(() -> UserAccount.getInstance().getUserInfo().isAuthentication());
        MyWalletBalanceActivity wallet = Robolectric.buildActivity(MyWalletBalanceActivity.class).setup().get();
        assertFalse(wallet.isFinishing());

        // Removing the session saved under the stored token makes the server reject that token.
        // The app notices with no further call from the test, and both the in-memory user info and
        // the saved user info are cleared.
        State.SESSIONS.remove(SPHelper.get("sp_token", ""));
        DevEnvironment.await(() -> !UserAccount.getInstance().isLogin());
        assertNull(UserAccount.getInstance().getUserInfo());
        assertNull(SPHelper.getObject(UserAccount.USER_INFO_KEY));
    }
}
