package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.SPHelper;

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
public class SettingActivityTest {

    /** The account is the app's, shared by the tests: none leaves it logged in. */
    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    @Test
    public void exitingTheLogInEndsTheSessionOnTheServerAndInTheApp() throws Exception {
        State.User user = AccountFixture.loggedIn();
        State.Session session = State.SESSIONS.get(SPHelper.get("sp_token", ""));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.btn_exit_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialogFragment dialog = (MaterialDialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG);
        dialog.confirmButton.performClick();

        DevEnvironment.await(settings::isFinishing);
        assertNull(session.user);
        assertTrue(State.USERS.containsKey(user.uid));
        assertFalse(UserAccount.getInstance().isLogin());
        assertEquals(settings.getString(R.string.account_exit_login_sucess), ShadowToast.getTextOfLatestToast());
    }
}
