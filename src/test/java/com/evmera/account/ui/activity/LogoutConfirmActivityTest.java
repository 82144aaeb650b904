package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class LogoutConfirmActivityTest {

    /** The account is the app's, shared by the tests: none leaves it logged in. */
    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    private static String text(LogoutConfirmActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theSmsCodeClosesTheAccountAndTheHomeScreenComesBack() throws Exception {
        State.User user = AccountFixture.loggedIn();
        LogoutConfirmActivity confirm = Robolectric.buildActivity(LogoutConfirmActivity.class).setup().get();
        assertEquals(user.phone.substring(0, 3) + "******" + user.phone.substring(9), text(confirm, R.id.cet_phone));

        confirm.findViewById(R.id.cdb_validate).performClick();
        DevEnvironment.await(() -> State.CODES.containsKey(user.phone));
        ((EditText) confirm.findViewById(R.id.cet_validate)).setText(State.CODES.get(user.phone));
        confirm.findViewById(R.id.btn_next_step).performClick();

        DevEnvironment.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertTrue(!State.USERS.containsKey(user.uid));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        Intent home = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ClassNameConst.MAP_ACTIVITY, home.getComponent().getClassName());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndKeepsTheAccount() throws Exception {
        State.User user = AccountFixture.loggedIn();
        LogoutConfirmActivity confirm = Robolectric.buildActivity(LogoutConfirmActivity.class).setup().get();
        confirm.findViewById(R.id.cdb_validate).performClick();
        DevEnvironment.await(() -> State.CODES.containsKey(user.phone));
        String wrong = State.CODES.get(user.phone).equals("0000") ? "1111" : "0000";
        ((EditText) confirm.findViewById(R.id.cet_validate)).setText(wrong);
        confirm.findViewById(R.id.btn_next_step).performClick();

        DevEnvironment.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(State.USERS.containsKey(user.uid));
    }
}
