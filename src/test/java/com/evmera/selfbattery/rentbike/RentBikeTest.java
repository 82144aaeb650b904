/*
 * Tests the bike rental purchase flow and its refusal for an owned bike. setUp logs the account
 * in, sets an address and grants location permissions on the shadow application before any screen
 * opens. The buy helper opens a bike's details and presses buy, and next waits for and then
 * consumes each activity the details screen starts. The first test passes through identity
 * verification, using a generated valid identity number, and reaches the order with its amount.
 * The second test reads the title of the error dialog.
 */
package com.evmera.selfbattery.rentbike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evmera.account.controller.UserAccount;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.selfbattery.Host;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.account.ui.activity.VerifiedActivity;
import com.evmera.selfbattery.rentbike.ui.activity.RentalBikeAdDetailsActivity;
import com.evmera.selfbattery.rentbike.ui.activity.RentalConfirmOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.SelfBatteryState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class RentBikeTest {

    private State.User user;

    @Before
    public void setUp() throws Exception {
        DevEnvironment.use();
        // Up to four digits of nanoTime vary the phone number, so repeated runs usually create a
        // new user.
        user = DevEnvironment.session("1375000" + System.nanoTime() % 10000).user;
        UserAccount.getInstance().setLogin(true);
        UserAccount.getInstance().setAddress("上海市黄浦区人民大道200号");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    @After
    public void tearDown() {
        Host.close();
        // Logging out after Host.close keeps the UserAccount singleton from carrying a login into
        // the next test.
        UserAccount.getInstance().setLogin(false);
    }

    /** The details screen of the bike, its buy button pressed. */
    private RentalBikeAdDetailsActivity buy(String bikeNo) {
        RentalBikeAdDetailsActivity details = Host.open(RentalBikeAdDetailsActivity.class, new Intent().putExtra("EXTRA_KEY_BIKE_NUMBER", bikeNo));
        details.findViewById(R.id.btn_buy_bike).performClick();
        return details;
    }

    /** The next screen the activity starts, once it has. */
    private static Intent next(Activity activity) throws Exception {
        // peek leaves the intent in place until it appears, and get then removes it. Calling next
        // twice on the same activity therefore yields its successive intents, as the first test
        // does for verification and then the order.
        DevEnvironment.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A resident identity number no one holds: 17 digits and their ISO 7064 MOD 11-2 check. */
    private static String identityNo() {
        // Twelve fixed digits plus five zero-padded digits of nanoTime make the 17 digits the
        // checksum loop reads.
        String digits = "310101199001" + String.format("%05d", System.nanoTime() % 100000);
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The weight is 2^(17-i) mod 11. For i=0 it is 131072 mod 11 = 7 and for i=16 it is 2,
            // giving 7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2.
            sum += (digits.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        // The check character is indexed by sum mod 11: remainder 0 gives '1', 2 gives 'X' and 10
        // gives '2'.
        return digits + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void rentingGoesFromTheDetailsThroughVerificationToTheOrder() throws Exception {
        // Only an unowned bike lets the purchase go on to verification instead of the owner error.
        String bikeNo = SelfBatteryState.RENTAL_BIKES.values().stream().filter(b -> b.owner == null).findFirst().get().no;
        RentalBikeAdDetailsActivity details = buy(bikeNo);

        Intent verify = next(details);
        assertEquals(VerifiedActivity.class.getName(), verify.getComponent().getClassName());
        VerifiedActivity verified = Host.open(VerifiedActivity.class, verify);
        ((EditText) verified.findViewById(R.id.cet_real_name)).setText("张三");
        ((EditText) verified.findViewById(R.id.cet_id_card)).setText(identityNo());
        verified.findViewById(R.id.btn_authentication).performClick();
        DevEnvironment.await(verified::isFinishing);
        // The user record shows authentication 1 once the verification screen has finished.
        assertEquals(1, user.authentication);

        // After verification the same details screen starts the order screen, so a second next on
        // it returns that intent.
        Intent order = next(details);
        assertEquals(RentalConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        RentalConfirmOrderActivity confirm = Host.open(RentalConfirmOrderActivity.class, order);
        TextView amount = confirm.findViewById(R.id.tv_pay_amount);
        // The amount arrives asynchronously, so the other fields are read only once it is filled.
        DevEnvironment.await(() -> amount.length() > 0);
        assertEquals(bikeNo, ((TextView) confirm.findViewById(R.id.tv_bike_no)).getText().toString());
        assertEquals(confirm.getString(R.string.rent_order_package, 1, 30), ((TextView) confirm.findViewById(R.id.tv_rent_package)).getText().toString());
        // 199 for the month, 20 off, and the deposit of 299
        assertEquals(confirm.getString(R.string.account_float_text_yuan, 478.0), amount.getText().toString());
    }

    @Test
    public void aBikeRentedAlreadyShowsTheServersMessage() throws Exception {
        // R20000 is expected to already have an owner, so buying it brings up the error dialog
        // instead of a new screen.
        RentalBikeAdDetailsActivity details = buy("R20000");

        DevEnvironment.await(() -> details.getSupportFragmentManager().findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG) != null);
        MaterialDialogFragment dialog = (MaterialDialogFragment) details.getSupportFragmentManager()
                .findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG);
        // The dialog title must be ErrorCode.kRentalBikeHasOwner's description, the message tied
        // to that error code.
        assertEquals(ErrorCode.kRentalBikeHasOwner.getDesc(), dialog.getArguments().getString(MaterialDialogFragment.KEY_TITLE));
    }
}
