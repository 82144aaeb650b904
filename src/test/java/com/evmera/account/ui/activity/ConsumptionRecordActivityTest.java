/*
 * Tests the consumption records screen, using records written straight into the server's wallet
 * state. Records load ten a page, newest first. A further request appends the rest, and one past
 * the end shows the no-more toast. A balance-paid ride row shows its amount and a see-trip link,
 * and opens the journey screen with its order id.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.evmera.account.R;
import com.evmera.account.WalletFixture;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.ui.adapter.base.BaseViewHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.State;
import standin.server.WalletState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class ConsumptionRecordActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    @Test
    public void recordsComeTenAPageNewestFirstUntilNoneAreLeft() throws Exception {
        State.User user = WalletFixture.user(0, 0);
        for (int i = 1; i <= 12; i++) {
            // Amounts run 1 to 12 in order, so the newest record holds 12 and the oldest holds 1,
            // which the page checks read back.
            WalletState.record(user.uid, WalletState.TYPE_ACCOUNT, 1, i, "余额充值", "支付宝", null);
        }
        ConsumptionRecordActivity records = Robolectric.buildActivity(ConsumptionRecordActivity.class).setup().get();
        DevEnvironment.await(() -> records.recordAdapter.getItemCount() == 10);
        assertEquals(12.0, records.recordAdapter.getItem(0).getChangeMoney(), 0);

        // false appends the next page instead of reloading: 10 + 2 = 12.
        ConsumptionRecordActivity.getPresenter(records).requestConsumptionRecord(false);
        DevEnvironment.await(() -> records.recordAdapter.getItemCount() == 12);
        assertEquals(1.0, records.recordAdapter.getItem(11).getChangeMoney(), 0);

        ConsumptionRecordActivity.getPresenter(records).requestConsumptionRecord(false);
        // With nothing left the reply only shows a toast; idling lets it appear, and the list
        // stays at 12.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(records.getString(R.string.account_not_more), ShadowToast.getTextOfLatestToast());
        assertEquals(12, records.recordAdapter.getItemCount());
    }

    @Test
    public void aRidePaidFromTheBalanceOpensItsReceipt() throws Exception {
        State.User user = WalletFixture.user(0, 0);
        WalletState.record(user.uid, WalletState.TYPE_RIDE, 0, 3, "骑行消费", "余额", "R42");
        ConsumptionRecordActivity records = Robolectric.buildActivity(ConsumptionRecordActivity.class).setup().get();
        DevEnvironment.await(() -> records.recordAdapter.getItemCount() == 1);

        // The row is created and bound by hand, so its views can be read without laying out the
        // list.
        BaseViewHolder row = records.recordAdapter.createViewHolder(records.recordList, 0);
        records.recordAdapter.bindViewHolder(row, 0);
        // A ride of 3 shows as an outgoing -3.00元.
        assertEquals("-3.00元", ((TextView) row.itemView.findViewById(R.id.tv_change)).getText().toString());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.ll_see_travel).getVisibility());
        row.itemView.performClick();

        Intent receipt = shadowOf(records).getNextStartedActivity();
        // The receipt screen is named by its class-name string. The record's order id R42 travels
        // as the orderId extra.
        assertEquals("com.evmera.map.ui.activity.JourneyFinishActivity", receipt.getComponent().getClassName());
        assertEquals("R42", receipt.getStringExtra("orderId"));
    }
}
