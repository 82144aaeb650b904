/*
 * Tests changing the phone number. change() opens PhoneNumberActivity and presses its change
 * button. It builds ChangePhoneNumberActivity from the intent started for a result, requests a
 * code for the new number, and enters either that code or a different one. A right code updates
 * the server's user and the cached info and returns RESULT_CHANGED, which makes the number page
 * finish. A wrong code shows the code-error toast and keeps the old number. The next button
 * follows the phone field's length.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import standin.server.DevEnvironment;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneNumberActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    /** The number's page, which opens the change for its result. */
    private PhoneNumberActivity numberPage;
    /**
     * The start request for the change screen, kept so its result can be delivered back to
     * numberPage.
     */
    private ShadowActivity.IntentForResult opened;

    /**
     * From the number's page, asks for a code for the new number and enters it, or another code
     * when right is false.
     */
    private ChangePhoneNumberActivity change(String phone, boolean right) throws Exception {
        numberPage = Robolectric.buildActivity(PhoneNumberActivity.class).setup().get();
        numberPage.changePhoneButton.performClick();
        opened = shadowOf(numberPage).getNextStartedActivityForResult();
        ChangePhoneNumberActivity screen = Robolectric.buildActivity(ChangePhoneNumberActivity.class, opened.intent).setup().get();
        ((EditText) screen.findViewById(R.id.cet_phone)).setText(phone);
        screen.findViewById(R.id.cdb_validate).performClick();
        // Sent codes appear in State.CODES under the phone number. Waiting for the key shows the
        // request has reached the server.
        DevEnvironment.await(() -> State.CODES.containsKey(phone));
        String code = State.CODES.get(phone);
        ((EditText) screen.findViewById(R.id.cet_validate)).setText(right ? code : code.equals("0000") ? "1111" : "0000");
        screen.findViewById(R.id.btn_next_step).performClick();
        return screen;
    }

    @Test
    public void theCodeSentToTheNewNumberChangesIt() throws Exception {
        State.User user = AccountFixture.loggedIn();
        String phone = AccountFixture.newPhone();
        ChangePhoneNumberActivity screen = change(phone, true);

        DevEnvironment.await(screen::isFinishing);
        assertEquals(phone, user.phone);
        assertEquals(phone, UserAccount.getInstance().getUserInfo().getPhone());
        assertEquals(ChangePhoneNumberActivity.RESULT_CHANGED, shadowOf(screen).getResultCode());
        // The two activities are built separately, so the change screen's result code and intent
        // are handed to the number page by hand, which then finishes.
        shadowOf(numberPage).receiveResult(opened.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(numberPage.isFinishing());
    }

    @Test
    public void aWrongCodeShowsTheCodesMessageAndKeepsTheNumber() throws Exception {
        State.User user = AccountFixture.loggedIn();
        String old = user.phone;
        change(AccountFixture.newPhone(), false);

        DevEnvironment.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(old, user.phone);
    }

    @Test
    public void shorteningTheNumberAfterTheCodeDisablesNext() throws Exception {
        AccountFixture.loggedIn();
        // Built without the number page's intent, since only the enabling of the next button is
        // checked.
        ChangePhoneNumberActivity screen = Robolectric.buildActivity(ChangePhoneNumberActivity.class).setup().get();
        EditText phone = screen.findViewById(R.id.cet_phone);
        phone.setText(AccountFixture.newPhone());
        ((EditText) screen.findViewById(R.id.cet_validate)).setText("1234");
        assertTrue(screen.findViewById(R.id.btn_next_step).isEnabled());

        // Cutting the number to its first 10 characters disables next, even though the code is
        // still filled in.
        phone.setText(phone.getText().subSequence(0, 10));
        assertFalse(screen.findViewById(R.id.btn_next_step).isEnabled());
    }
}
