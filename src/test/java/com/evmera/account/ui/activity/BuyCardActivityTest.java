/*
 * Tests buying the new user's ride card on BuyCardActivity with the balance. A user with 30 pays
 * for the 9.9 card, keeps 20.1 and gets 30 card days. A user with 5 finds the balance option
 * disabled and marked as short of funds. The card() helper opens the screen and checks that it
 * offers one card at 9.9元 before each test goes on.
 */
package com.evmera.account.ui.activity;

import static com.evmera.subscribe.SubscriberFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.RadioButton;

import com.evmera.account.R;
import com.evmera.account.WalletFixture;
import com.evmera.account.controller.UserAccount;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.State;

/**
 * The new user's ride card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class BuyCardActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    private static BuyCardActivity card() throws InterruptedException {
        BuyCardActivity card = Robolectric.buildActivity(BuyCardActivity.class).setup().get();
        GridView cards = card.findViewById(R.id.gv_card);
        // The grid's adapter arrives only after loading, so waiting for it keeps the count and
        // price checks off an empty screen.
        DevEnvironment.await(() -> cards.getAdapter() != null);
        assertEquals(1, cards.getAdapter().getCount());
        assertEquals("9.9元", text(card, R.id.tv_amount));
        return card;
    }

    @Test
    public void theNewUsersCardPaidWithTheBalanceAddsItsDays() throws Exception {
        State.User user = WalletFixture.user(30, 99);
        BuyCardActivity card = card();

        // btn_operation is pressed before the balance radio is checked and btn_pay is pressed.
        card.findViewById(R.id.btn_operation).performClick();
        ((RadioButton) card.findViewById(R.id.rbtn_recharge_balance)).setChecked(true);
        card.findViewById(R.id.btn_pay).performClick();

        DevEnvironment.await(card::isFinishing);
        // 30 - 9.9 = 20.1, compared within 0.001 because a float cannot hold 20.1 exactly.
        assertEquals(20.1f, user.walletAmount, 0.001f);
        DevEnvironment.await(() -> UserAccount.getInstance().getUserInfo().getMonthCardDays() == 30);
    }

    @Test
    public void tooLittleBalanceCannotPay() throws Exception {
        WalletFixture.user(5, 99);
        BuyCardActivity card = card();

        RadioButton balance = card.findViewById(R.id.rbtn_recharge_balance);
        // With 5 against the 9.9 needed, the option is disabled and its label ends with the
        // not-sufficient-funds string.
        assertFalse(balance.isEnabled());
        assertTrue(balance.getText().toString().endsWith(card.getString(R.string.account_not_sufficient_funds)));
    }
}
