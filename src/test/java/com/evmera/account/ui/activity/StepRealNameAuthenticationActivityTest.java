/*
 * Exercises the real-name step screen against State, which is shared across tests along with the
 * UserAccount singleton. One test checks the welfare panel shown for a city that asks no deposit.
 * Four others submit identities: a valid one, one with a filtered character and then a wrong last
 * digit, one in a city that demands a face check, and one already held by another phone. The
 * filledIn helper waits until the button shows the label the city config sets, then types both
 * fields and clicks.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.evmera.account.AccountFixture;
import com.evmera.account.CardFixture;
import com.evmera.account.R;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.fragment.WelfareFragment;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.util.SPHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class StepRealNameAuthenticationActivityTest {

    /** Valid resident identity numbers, one a test: the stand-in keeps whose each is. */
    private static final String[] IDENTITIES = {"11010519491231002X", "440524188001010014", "110101199003074477"};

    /** The account is the app's, shared by the tests: none leaves it logged in. */
    @After
    public void tearDown() {
        // Location, login, face-check cities and city attributes are all static or singleton
        // state; clearing each keeps one test's city or session from reaching the next.
        UserAccount.getInstance().setCurrentLatLng(null);
        UserAccount.getInstance().logout();
        State.FACE_VERIFY_CITIES.clear();
        CityAttributeManager.getInstance().setUserCityIdAndUserCityAttribute(null, null);
    }

    /** The step, once the city's face config has set its button, with the name and number typed. */
    private static StepRealNameAuthenticationActivity filledIn(int buttonText, String identity) throws Exception {
        StepRealNameAuthenticationActivity step = Robolectric.buildActivity(StepRealNameAuthenticationActivity.class).setup().get();
        Button button = step.findViewById(R.id.btn_authentication);
        // buttonText picks the label to wait for: account_authentication for the plain check,
        // account_face_id_authentication when the city asks for a face check.
        DevEnvironment.await(() -> step.getString(buttonText).contentEquals(button.getText()));
        ((EditText) step.findViewById(R.id.cet_real_name)).setText("张三");
        ((EditText) step.findViewById(R.id.cet_id_card)).setText(identity);
        // Once both fields hold complete text, the button must be enabled before it is clicked.
        assertTrue(button.isEnabled());
        button.performClick();
        return step;
    }

    @Test
    public void theStepShowsTheWelfareOfTheUsersCityUntilItIsConfirmed() throws Exception {
        AccountFixture.loggedIn();
        // the user stands in a city that asks no deposit; the stand-in's cities offer the new user's ride card
        MapState.city(27.99, 120.70).pledge = 0;
        UserAccount.getInstance().setCurrentLatLng(new LatLng(27.99, 120.70));
        CardFixture.userCity("浙江省,温州市,鹿城区");
        StepRealNameAuthenticationActivity step = Robolectric.buildActivity(StepRealNameAuthenticationActivity.class).setup().get();
        // The welfare panel is a child fragment of realNameFragment under the tag "pledge", so it
        // is looked up through that fragment's child manager.
        WelfareFragment welfare = (WelfareFragment) step.realNameFragment.getChildFragmentManager().findFragmentByTag("pledge");

        assertEquals("免押金骑行资格", ((TextView) welfare.requireView().findViewById(R.id.tv_first_welfare)).getText().toString());
        TextView card = welfare.requireView().findViewById(R.id.tv_second_welfare);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("30天新人骑行卡 * 1", card.getText().toString());

        welfare.requireView().findViewById(R.id.btn_confirm).performClick();
        // Idling the main looper runs the pending fragment transaction, so the lookup below sees
        // the panel removed.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(step.realNameFragment.getChildFragmentManager().findFragmentByTag("pledge"));
        // the step itself goes on: the city's config sets its button
        Button button = step.findViewById(R.id.btn_authentication);
        DevEnvironment.await(() -> step.getString(R.string.account_authentication).contentEquals(button.getText()));
    }

    @Test
    public void aValidIdentityVerifiesTheUserAndOpensTheDepositStep() throws Exception {
        State.User user = AccountFixture.loggedIn();
        StepRealNameAuthenticationActivity step = filledIn(R.string.account_authentication, IDENTITIES[0]);

        DevEnvironment.await(step::isFinishing);
        // Both the State user and the cached user info must now record the user as verified.
        assertEquals(1, user.authentication);
        assertTrue(UserAccount.getInstance().getUserInfo().isAuthentication());
        Intent next = shadowOf(step).getNextStartedActivity();
        assertEquals(StepDepositRechargeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theNumberKeepsOnlyDigitsAndXAndAWrongCheckDigitShowsTheServersMessage() throws Exception {
        State.User user = AccountFixture.loggedIn();
        StepRealNameAuthenticationActivity step = Robolectric.buildActivity(StepRealNameAuthenticationActivity.class).setup().get();
        Button button = step.findViewById(R.id.btn_authentication);
        DevEnvironment.await(() -> step.getString(R.string.account_authentication).contentEquals(button.getText()));
        EditText number = step.findViewById(R.id.cet_id_card);
        ((EditText) step.findViewById(R.id.cet_real_name)).setText("张三");
        // The field filters input: the Y is dropped, leaving 17 characters, and the button stays
        // disabled for the incomplete number.
        number.setText("11010519491231002Y");
        assertEquals("11010519491231002", number.getText().toString());
        assertFalse(button.isEnabled());

        // These are the same digits as IDENTITIES[0] with a final 1 instead of X; the error text
        // in the snackbar is the server's answer.
        number.setText("110105194912310021");
        button.performClick();
        DevEnvironment.await(() -> step.findViewById(R.id.snackbar_text) != null);
        assertEquals("身份证号码有误", ((TextView) step.findViewById(R.id.snackbar_text)).getText().toString());
        // The rejected number leaves authentication at 0.
        assertEquals(0, user.authentication);
    }

    @Test
    public void theFaceCheckThatTheCityAsksForFindsNoFaceAndLeavesTheUserUnverified() throws Exception {
        State.User user = AccountFixture.loggedIn();
        // Adding city id "0" to FACE_VERIFY_CITIES is what makes the button show the face-check
        // label in filledIn.
        State.FACE_VERIFY_CITIES.add("0");
        StepRealNameAuthenticationActivity step = filledIn(R.string.account_face_id_authentication, IDENTITIES[1]);

        DevEnvironment.await(() -> step.findViewById(R.id.snackbar_text) != null);
        assertEquals("刷脸失败!", ((TextView) step.findViewById(R.id.snackbar_text)).getText().toString());
        // A face order number was recorded for the user even though the check failed, and the
        // screen stays open.
        assertNotNull(user.faceOrderNo);
        assertEquals(0, user.authentication);
        assertFalse(step.isFinishing());
    }

    @Test
    public void anIdentityThatAnotherNumberHoldsOffersThatAccountAndLogsOut() throws Exception {
        // The other user is created first and holds IDENTITIES[2], so the logged-in user's
        // submission of the same number collides with it.
        State.User other = State.user(AccountFixture.newPhone());
        other.identityNo = IDENTITIES[2];
        State.User user = AccountFixture.loggedIn();
        StepRealNameAuthenticationActivity step = filledIn(R.string.account_authentication, IDENTITIES[2]);

        DevEnvironment.await(() -> step.getSupportFragmentManager().findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG) != null);
        MaterialDialogFragment dialog = (MaterialDialogFragment) step.getSupportFragmentManager().findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG);
        // For an 11-digit phone this keeps the first three and last four digits, with four stars
        // between them.
        String masked = other.phone.substring(0, 3) + "****" + other.phone.substring(7);
        assertTrue(dialog.getArguments().getString(MaterialDialogFragment.KEY_MESSAGE).contains(masked));
        // After cancel, the assertions below expect a finished screen, LoginActivity started, and
        // a logout on both sides.
        dialog.getDialog().findViewById(R.id.btn_dlg_cancel).performClick();

        DevEnvironment.await(step::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
        // The session stored under sp_token no longer has a user, so the logout reached State and
        // not only the local account.
        assertNull(State.SESSIONS.get(SPHelper.get("sp_token", "")).user);
        assertFalse(UserAccount.getInstance().isLogin());
        assertEquals(0, user.authentication);
    }
}
