/*
 * Tests the wallet screen and the refund flow against the server's user and WalletState.
 * WalletFixture.user(balance, deposit) sets the amounts, and wallet() opens the screen and waits
 * until the deposit text reads as expected, which shows the server's data has arrived. The refund
 * runs from the deposit row to RefundConfirmActivity, RefundReasonActivity and
 * RefundSuccessActivity, and the test checks that the server's pledge drops to zero and keeps the
 * chosen reason. A ride under way instead stops the refund at the wallet with a toast.
 */
package com.evmera.account.ui.activity;

import static com.evmera.subscribe.SubscriberFixture.open;
import static com.evmera.subscribe.SubscriberFixture.started;
import static com.evmera.subscribe.SubscriberFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;

import com.evmera.account.R;
import com.evmera.account.WalletFixture;
import com.evmera.account.controller.UserAccount;

import java.util.ArrayList;
import java.util.List;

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
import standin.server.WalletState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class MyWalletInfoActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    private static MyWalletInfoActivity wallet(String deposit) throws Exception {
        MyWalletInfoActivity wallet = Robolectric.buildActivity(MyWalletInfoActivity.class).setup().get();
        // The deposit is shown with two decimals and the yuan sign: 99 becomes 99.00元.
        DevEnvironment.await(() -> text(wallet, R.id.pctv_desposit_amount).equals(deposit));
        return wallet;
    }

    @Test
    public void theWalletShowsTheStandInsBalanceAndDeposit() throws Exception {
        WalletFixture.user(12.5f, 99);
        MyWalletInfoActivity wallet = wallet("99.00元");
        // 12.5 shows as 12.50元 here, while the balance screen shows 12.50 without the sign.
        assertEquals("12.50元", text(wallet, R.id.pctv_my_balance));

        MyWalletBalanceActivity balance = open(wallet, R.id.rl_my_balance, MyWalletBalanceActivity.class);
        assertEquals("12.50", text(balance, R.id.tv_my_balance));
        assertEquals("12.50", text(balance, R.id.tv_recharge_balance));
    }

    @Test
    public void theRefundListsTheStandInsReasonsAndRefundsTheDeposit() throws Exception {
        State.User user = WalletFixture.user(0, 99);
        MyWalletInfoActivity wallet = wallet("99.00元");
        wallet.findViewById(R.id.rl_desposit).performClick();
        // The click waits on a server answer before starting anything, hence the wait rather than
        // a direct read.
        DevEnvironment.await(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        RefundConfirmActivity confirm = started(wallet, RefundConfirmActivity.class);

        confirm.findViewById(R.id.btn_to_refund).performClick();
        // The reason screen is started for a result, so its intent is read from that queue and
        // used to build the screen.
        Intent next = shadowOf(confirm).getNextStartedActivityForResult().intent;
        RefundReasonActivity reason = Robolectric.buildActivity(RefundReasonActivity.class, next).setup().get();
        ListAdapter reasons = reason.reasonListView.getAdapter();
        DevEnvironment.await(() -> reasons.getCount() > 0);
        List<String> shown = new ArrayList<>();
        // The adapter's items are the reason strings, read in order.
        for (int i = 0; i < reasons.getCount(); i++) shown.add((String) reasons.getItem(i));
        assertEquals(WalletState.REFUND_REASONS, shown);

        // getView builds the row for position 1; clicking it selects the second reason, which the
        // server must then record alone.
        reasons.getView(1, null, reason.reasonListView).performClick();
        reason.findViewById(R.id.btn_to_refund).performClick();
        DevEnvironment.await(reason::isFinishing);

        // The pledge is read from the server's user, now refunded to zero.
        assertEquals(0f, user.pledge, 0f);
        assertEquals(List.of(WalletState.REFUND_REASONS.get(1)), WalletState.of(user.uid).refundReasons);
        RefundSuccessActivity success = started(reason, RefundSuccessActivity.class);
        // The success screen shows the refunded 99 as 99.00元.
        assertEquals("99.00元", text(success, R.id.tv_refund_money));
    }

    @Test
    public void aRideUnderWayKeepsTheDeposit() throws Exception {
        State.User user = WalletFixture.user(0, 99);
        // nanoTime keeps the order id unique among orders the static map already holds.
        MapState.Order ride = new MapState.Order(user.uid, "R" + System.nanoTime());
        // status 1 is the value this test uses for a ride under way.
        ride.info.put("status", 1);
        MapState.ORDERS.put((String) ride.info.get("order_id"), ride);
        MyWalletInfoActivity wallet = wallet("99.00元");

        wallet.findViewById(R.id.rl_desposit).performClick();
        DevEnvironment.await(() -> ShadowToast.getLatestToast() != null);

        // The refund is refused with the ongoing-order text, nothing starts and the pledge stays
        // at 99.
        assertEquals(wallet.getString(R.string.account_have_ongoing_order), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(wallet).getNextStartedActivity());
        assertEquals(99f, user.pledge, 0f);
    }
}
