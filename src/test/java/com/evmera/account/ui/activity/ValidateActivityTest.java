/*
 * Logs a new phone in through ValidateActivity. A code is first requested with sendSmsCode and
 * read back from State.CODES, then typed together with the number. The test then checks the result
 * code, the session's user, the cached user info and the token stored under sp_token.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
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
public class ValidateActivityTest {

    /** The account is the app's, shared by the tests: none leaves it logged in. */
    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    @Test
    public void theNumberAndItsCodeLogTheUserIn() throws Exception {
        DevEnvironment.use();
        // session(null) opens a session with no user, which the login must fill with the new
        // phone's user.
        State.Session session = DevEnvironment.session(null);
        String phone = AccountFixture.newPhone();
        UserAccount.getInstance().sendSmsCode(phone, null);
        // Sending is asynchronous; the code is read only once State.CODES holds an entry for this
        // phone.
        DevEnvironment.await(() -> State.CODES.containsKey(phone));

        ValidateActivity screen = Robolectric.buildActivity(ValidateActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.cet_phone)).setText(phone);
        // With a number but no code, the next-step button stays disabled.
        assertFalse(screen.findViewById(R.id.btn_next_step).isEnabled());
        ((EditText) screen.findViewById(R.id.cet_validate)).setText(State.CODES.get(phone));
        assertTrue(screen.findViewById(R.id.btn_next_step).isEnabled());
        screen.findViewById(R.id.btn_next_step).performClick();

        DevEnvironment.await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(phone, session.user.phone);
        assertEquals(phone, UserAccount.getInstance().getUserInfo().getPhone());
        // The stored token equals the token of the session opened above, and that session now
        // holds this phone's user.
        assertEquals(session.token, SPHelper.get("sp_token", ""));
    }
}
