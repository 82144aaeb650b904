/*
 * Checks a top-up through a payment app that is never completed. The user has 5 in the wallet and
 * no deposit; the screen shows the balance, preselects 50 and enables the button. Clicking it
 * creates one charge on the server, for 50 with wallet_type 1, but leaves the wallet at 5, adds no
 * wallet record and keeps the screen open.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evmera.account.R;
import com.evmera.account.WalletFixture;
import com.evmera.account.controller.UserAccount;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.Charges;
import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.State;
import standin.server.WalletState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class RechargeActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    @Test
    public void aTopUpThroughAPaymentAppEndsUnpaid() throws Exception {
        State.User user = WalletFixture.user(5, 0);
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // The adapter is set once the amounts have loaded, after which payAmount holds the
        // preselected amount.
        DevEnvironment.await(() -> recharge.rechargeAdapter != null);
        assertEquals("5.00元", recharge.walletBalanceText.getText().toString());
        assertEquals(50f, recharge.payAmount, 0f);
        assertTrue(recharge.rechargeButton.isEnabled());

        recharge.rechargeButton.performClick();
        // A toast marks the end of the attempt, since no payment result ever comes.
        DevEnvironment.await(() -> ShadowToast.getLatestToast() != null);

        List<Map<String, Object>> charges = Charges.of(user);
        assertEquals(1, charges.size());
        // The charge stores the amount as a float, so 50f is compared, not 50.
        assertEquals(50f, charges.get(0).get("money"));
        assertEquals(1, charges.get(0).get("wallet_type"));
        // The charge alone changes no balance and adds no record: the wallet is only credited once
        // a payment is completed.
        assertEquals(5f, user.walletAmount, 0f);
        assertTrue(WalletState.of(user.uid).records.isEmpty());
        assertFalse(recharge.isFinishing());
    }
}
