package com.evmera.map.ui.activity;

import static com.evmera.subscribe.SubscriberFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evmera.account.controller.UserAccount;
import com.evmera.map.R;
import com.evmera.map.RiderFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class OrderDetailsActivityTest {

    /**
     * Clears the shared user info so the next test starts without a user cached in the account
     * singleton.
     */
    @After
    public void forgetTheUser() {
        UserAccount.getInstance().setUserInfo(null);
    }

    @Test
    public void theOrderIsPaidFromTheWalletAndTheSuccessScreenOpens() throws Exception {
        RiderFixture rider = new RiderFixture(8);
        // The two points differ only by 0.002 degrees of latitude, about 222 m at roughly 111 km
        // per degree, which is the 222米 the screen must show.
        MapState.Order order = rider.ride(20, 2, new double[]{30.25, 120.15}, new double[]{30.252, 120.15});
        UserAccount.getInstance().setUserInfo(null);
        UserAccount.getInstance().refreshUserInfo(null);
        DevEnvironment.await(() -> UserAccount.getInstance().getUserInfo() != null);

        // A plain activity is only a launcher: start() records its intent there, and
        // getNextStartedActivity hands that exact intent to the real details screen.
        Activity ride = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailsActivity.start(ride, (String) order.info.get("order_id"));
        OrderDetailsActivity details = Robolectric.buildActivity(OrderDetailsActivity.class,
                shadowOf(ride).getNextStartedActivity()).setup().get();
        // The cost arrives asynchronously, so the test waits for it before reading the other
        // fields, which load with it.
        DevEnvironment.await(() -> "3.00".contentEquals(text(details, R.id.rftv_spend_amount)));
        assertEquals("8.00", text(details, R.id.rftv_wallet_amount));
        assertEquals("20", text(details, R.id.rftv_use_time));
        assertEquals("222米", text(details, R.id.rftv_rading_mileage));

        details.findViewById(R.id.btn_confirm_pay).performClick();
        // Finishing the screen is the sign that payment completed, so the wallet and order checks
        // below come only after it.
        DevEnvironment.await(details::isFinishing);
        // Paying 3.00 from the 8.00 shown earlier leaves 5.
        assertEquals(5f, rider.user.walletAmount, 0f);
        assertEquals(1, order.info().get("pay_status"));
        Intent success = shadowOf(details).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(success.hasExtra("EXTRA_PAYSUCCESS_INFO"));
    }
}
