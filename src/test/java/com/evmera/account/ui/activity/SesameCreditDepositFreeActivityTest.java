/*
 * Checks that confirming removes the deposit-free pre-authorisation: the server's WalletState flag
 * is set, the test clicks remove, confirms in the dialog, waits until the screen closes and
 * expects the flag cleared and the success toast shown.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmera.account.R;
import com.evmera.account.WalletFixture;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.view.dialog.MaterialDialogFragment;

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
import standin.server.WalletState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class SesameCreditDepositFreeActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    @Test
    public void confirmingRemovesTheZhimaPreAuthorisation() throws Exception {
        State.User user = WalletFixture.user(0, 0);
        // The flag is set on the server before the screen opens, as for a user who already holds
        // the authorisation.
        WalletState.of(user.uid).zmPreAuth = true;
        SesameCreditDepositFreeActivity screen = Robolectric.buildActivity(SesameCreditDepositFreeActivity.class).setup().get();

        screen.removeAuthButton.performClick();
        // Idling runs the fragment transaction, so the confirm dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG))
                .confirmButton.performClick();
        DevEnvironment.await(screen::isFinishing);

        // The flag is read from the server's state, not the screen, so the call must have reached
        // it.
        assertFalse(WalletState.of(user.uid).zmPreAuth);
        assertEquals(screen.getString(R.string.account_rescission_of_authorization_success), ShadowToast.getTextOfLatestToast());
    }
}
