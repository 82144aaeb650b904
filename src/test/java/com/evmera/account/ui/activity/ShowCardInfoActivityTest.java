/*
 * Drives the ride-card purchase screen from its intent extras through a balance payment, then
 * checks the user's wallet and card end time in State. The screen is built with the pay type,
 * amount and card JSON, and the test waits for the rules list to fill. It then clicks buy and
 * waits for the screen to finish before reading the results.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.evmera.account.R;
import com.evmera.account.WalletFixture;
import com.evmera.account.controller.UserAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.CardState;
import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.State;

/**
 * The ride card of the top-up screen, paid with the balance: the screen is started with what
 * RechargeActivity hands it (the new user's card, its price cut to whole yuan in the card's JSON).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class ShowCardInfoActivityTest {

    @After
    public void tearDown() {
        // Logging out resets the shared UserAccount singleton, so the next test starts signed out.
        UserAccount.getInstance().logout();
    }

    @Test
    public void theCardPaidWithTheBalanceAddsItsDaysAndClosesTheScreen() throws Exception {
        State.User user = WalletFixture.user(10, 99);
        // The final check expects 0.1 left in the wallet, which matches the 9.9 pay amount rather
        // than the price of 9 in the extension JSON.
        Intent intent = new Intent().putExtra(ShowCardInfoActivity.EXTRA_PAY_TYPE, 7)
                .putExtra(ShowCardInfoActivity.EXTRA_PAY_AMOUNT, 9.9f)
                .putExtra(ShowCardInfoActivity.EXTRA_PAY_EXTENSION, "{\"days\":30,\"price\":9}");
        ShowCardInfoActivity info = Robolectric.buildActivity(ShowCardInfoActivity.class, intent).setup().get();
        ListView rules = info.findViewById(R.id.lv_ride_card_content);
        // The adapter is set asynchronously, so the count is read only once it exists; three rows
        // are expected.
        DevEnvironment.await(() -> rules.getAdapter() != null);
        assertEquals(3, rules.getAdapter().getCount());
        info.findViewById(R.id.btn_agree_with_buy).performClick();

        DevEnvironment.await(info::isFinishing);
        assertEquals(0.1f, user.walletAmount, 0.001f);
        // Dividing the remaining milliseconds by DAY_MILLIS as a float and rounding absorbs the
        // time spent since the purchase: 30 days less a few milliseconds rounds back to 30.
        assertEquals(30, Math.round((CardState.of(user.uid).cardEnd - System.currentTimeMillis()) / (float) CardState.DAY_MILLIS));
    }
}
