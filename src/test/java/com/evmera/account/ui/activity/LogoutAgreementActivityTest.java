/*
 * Tests the account-closing flow, which runs from the agreement screen to a confirm screen where
 * an SMS code closes the account. agreement() opens the agreement, waits until its text, the
 * unpaid-order check and the user info have all loaded, then clicks agree; codeSent opens the
 * confirm screen, checks the masked number and asks for a code, waiting until the server holds
 * one. With the right code the user leaves State.USERS and the map activity starts; a wrong code
 * keeps the user; an unpaid order shows a dialog instead of moving on. tearDown logs the shared
 * account out.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.constant.ClassNameConst;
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
import standin.server.MapState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class LogoutAgreementActivityTest {

    /** The account is the app's, shared by the tests: none leaves it logged in. */
    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    /** The agreement, once its text, the order check and the user info are in. */
    private static LogoutAgreementActivity agreement() throws Exception {
        LogoutAgreementActivity agreement = Robolectric.buildActivity(LogoutAgreementActivity.class).setup().get();
        ListView content = agreement.findViewById(R.id.lv_agreement_content);
        // The three arrive separately, so the agree click waits for each one, including the order
        // check that decides between the dialog and the confirm screen.
        DevEnvironment.await(() -> content.getAdapter() != null && agreement.hasOrderGoing != null && agreement.userInfo != null);
        // The agreement text is shown as four list items.
        assertEquals(4, content.getAdapter().getCount());
        agreement.findViewById(R.id.btn_agree_with_logout).performClick();
        // Idling the main looper runs what the click posted, so a started activity or a shown
        // dialog is there to be checked.
        shadowOf(Looper.getMainLooper()).idle();
        return agreement;
    }

    /** The confirm screen with the SMS code sent to the account's number. */
    private static LogoutConfirmActivity codeSent(State.User user, Intent intent) throws Exception {
        LogoutConfirmActivity confirm = Robolectric.buildActivity(LogoutConfirmActivity.class, intent).setup().get();
        // The masked number keeps the first three digits and everything from index 9 on: for
        // 13812345678 it reads 138******78.
        assertEquals(user.phone.substring(0, 3) + "******" + user.phone.substring(9),
                ((EditText) confirm.findViewById(R.id.cet_phone)).getText().toString());
        confirm.findViewById(R.id.cdb_validate).performClick();
        DevEnvironment.await(() -> State.CODES.containsKey(user.phone));
        return confirm;
    }

    @Test
    public void theAgreementLeadsToTheSmsCodeThatClosesTheAccount() throws Exception {
        State.User user = AccountFixture.loggedIn();
        Intent next = shadowOf(agreement()).getNextStartedActivity();
        assertEquals(LogoutConfirmActivity.class.getName(), next.getComponent().getClassName());
        LogoutConfirmActivity confirm = codeSent(user, next);

        ((EditText) confirm.findViewById(R.id.cet_validate)).setText(State.CODES.get(user.phone));
        confirm.findViewById(R.id.btn_next_step).performClick();
        // Closing the account is asynchronous; a started activity is the sign it has finished.
        DevEnvironment.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        // The user is deleted on the server, not only logged out.
        assertTrue(!State.USERS.containsKey(user.uid));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ClassNameConst.MAP_ACTIVITY, shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndKeepsTheAccount() throws Exception {
        State.User user = AccountFixture.loggedIn();
        // A null intent is enough: the confirm screen works on the logged-in account without
        // passing through the agreement.
        LogoutConfirmActivity confirm = codeSent(user, null);
        // Picks a code sure to differ from the server's: 1111 if the real one is 0000, otherwise
        // 0000.
        String wrong = State.CODES.get(user.phone).equals("0000") ? "1111" : "0000";
        ((EditText) confirm.findViewById(R.id.cet_validate)).setText(wrong);
        confirm.findViewById(R.id.btn_next_step).performClick();

        DevEnvironment.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(State.USERS.containsKey(user.uid));
    }

    @Test
    public void anUnpaidRideStopsTheClosingAtTheAgreement() throws Exception {
        State.User user = AccountFixture.loggedIn();
        // An order keyed L plus the uid is placed in the static MapState.ORDERS for this user; the
        // finally block removes it so later tests don't see an unpaid ride.
        MapState.ORDERS.put("L" + user.uid, new MapState.Order(user.uid, "L" + user.uid));
        try {
            LogoutAgreementActivity agreement = agreement();
            MaterialDialogFragment dialog = (MaterialDialogFragment) agreement.getSupportFragmentManager()
                    .findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG);
            assertEquals(agreement.getString(R.string.account_logout_has_do_not_pay_order),
                    dialog.getArguments().getString(MaterialDialogFragment.KEY_TITLE));
            // The dialog's title carries the unpaid-order text, and no confirm screen is started.
            assertNull(shadowOf(agreement).getNextStartedActivity());
        } finally {
            MapState.ORDERS.remove("L" + user.uid);
        }
    }
}
