/*
 * Drives the login screen against the dev environment's server state (State) and checks where a
 * code login leads: a new number to real-name verification, a verified user to the deposit step, a
 * wrong code nowhere, and two taps to the debug server switch. setUp clears the saved token and
 * waits until refreshToken has stored a fresh one, so every test starts with a token the server
 * knows. tearDown logs the shared UserAccount singleton out. codeRequested is the common path: it
 * agrees, moves to the code step, runs the count-down out, asks again and waits until the server
 * holds a code for the number.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.receiver.PushMessageIntentService;
import com.evmera.base.constant.Const;
import com.evmera.base.controller.AppBaseConfigManager;
import com.evmera.base.ui.activity.URLSelectorActivity;
import com.evmera.util.SPHelper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class LoginActivityTest {

    /** The account is the app's, shared by the tests: none leaves it logged in. */
    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    /** The app's start makes its token (/user/token/create), as on a first launch. */
    @Before
    public void setUp() throws Exception {
        DevEnvironment.use();
        // Both the stored token and the config's in-memory token are cleared, so refreshToken has
        // to ask the server for a new one and cannot reuse one left by an earlier test.
        SPHelper.save("sp_token", "");
        AppBaseConfigManager.getInstance().setToken("");
        UserAccount.getInstance().refreshToken(null);
        // refreshToken answers asynchronously and takes a null callback here, so the only sign it
        // is done is a non-empty sp_token.
        DevEnvironment.await(() -> !SPHelper.get("sp_token", "").isEmpty());
    }

    /**
     * Types the number, agrees and goes on to the code; the dev environment sends no code then,
     * so the code comes with "send again" once the count-down is over.
     */
    private static LoginActivity codeRequested(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.phoneEditText.setText(phone);
        // A typed number is not enough: the button stays disabled until agreeLayout is clicked.
        assertFalse(login.nextStepButton.isEnabled());
        login.agreeLayout.performClick();
        assertTrue(login.nextStepButton.isEnabled());
        login.nextStepButton.performClick();
        // Advancing the main looper by 61 seconds runs the count-down to its end, which is what
        // re-enables countDownButton for the second request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(login.countDownButton.isEnabled());
        login.countDownButton.performClick();
        // Codes are stored per phone number on the server side, so the test waits for this
        // number's key rather than a fixed time.
        DevEnvironment.await(() -> State.CODES.containsKey(phone));
        return login;
    }

    @Test
    public void aNewNumberLogsInWithItsCodeAndGoesOnToTheRealNameStep() throws Exception {
        String phone = AccountFixture.newPhone();
        LoginActivity login = codeRequested(phone);

        // Set before the code is typed so that the push client id the app reports after logging in
        // is this test's own, checked below; the field is static, so the last line of the test
        // resets it.
        PushMessageIntentService.clientId = "push-" + phone;
        // Typing the complete code is what starts the login: no button is pressed.
        login.validateEditText.setText(State.CODES.get(phone));
        DevEnvironment.await(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(StepRealNameAuthenticationActivity.class.getName(), next.getComponent().getClassName());
        // The session is found by the token the app saved, so this checks that the server tied
        // that token to the new number's user.
        State.Session session = State.SESSIONS.get(SPHelper.get("sp_token", ""));
        assertEquals(phone, session.user.phone);
        assertTrue(UserAccount.getInstance().isLogin());
        assertEquals(phone, UserAccount.getInstance().getUserInfo().getPhone());
        // The push id reaches the server after the login has finished, hence a wait rather than a
        // plain assertion.
        DevEnvironment.await(() -> ("push-" + phone).equals(session.user.pushClientId));
        PushMessageIntentService.clientId = "";
    }

    @Test
    public void aVerifiedUserWithoutDepositGoesOnToTheDepositStep() throws Exception {
        String phone = AccountFixture.newPhone();
        // authentication = 1 is set on the server's user before any code is asked for, so the
        // login routes past real-name verification to the deposit step.
        State.user(phone).authentication = 1;
        LoginActivity login = codeRequested(phone);

        login.validateEditText.setText(State.CODES.get(phone));
        DevEnvironment.await(login::isFinishing);
        assertEquals(StepDepositRechargeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoTapsOnTheEmptyTopOpenTheServerSwitchOfADebugBuild() {
        // Const.DEBUG is static; setting it lets the empty top area act as the server switch.
        Const.DEBUG = true;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emptyView.performClick();
        // One click alone starts nothing; only the second opens URLSelectorActivity.
        assertNull(shadowOf(login).getNextStartedActivity());
        login.emptyView.performClick();
        assertEquals(URLSelectorActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndClearsTheCode() throws Exception {
        String phone = AccountFixture.newPhone();
        LoginActivity login = codeRequested(phone);

        // Picks a code sure to differ from the server's: 1111 if the real one is 0000, otherwise
        // 0000.
        login.validateEditText.setText(State.CODES.get(phone).equals("0000") ? "1111" : "0000");
        DevEnvironment.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The field is emptied, the screen stays open and no one is logged in.
        assertEquals("", login.validateEditText.getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(UserAccount.getInstance().isLogin());
    }
}
