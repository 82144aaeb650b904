package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import standin.server.DevEnvironment;
import standin.server.PersonalState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    @Test
    public void threeInvitedFriendsAreExchangedForDepositFreeDays() throws Exception {
        State.User user = AccountFixture.loggedIn();
        for (int i = 0; i < 3; i++) PersonalState.invite(user, AccountFixture.newPhone());
        InviteFriendsActivity invite = Robolectric.buildActivity(InviteFriendsActivity.class).setup().get();

        DevEnvironment.await(() -> "3人".contentEquals(invite.inviteNumText.getText()));
        assertTrue(invite.exchangeButton.isEnabled());
        invite.exchangeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) invite.getSupportFragmentManager().findFragmentByTag("dialog_common_tag");
        confirm.getDialog().findViewById(R.id.btn_dlg_confirm).performClick();

        DevEnvironment.await(() -> "0人".contentEquals(invite.inviteNumText.getText()));
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PersonalState.DAYS_PER_EXCHANGE, user.freeDays);
        assertFalse(invite.exchangeButton.isEnabled());
    }
}
