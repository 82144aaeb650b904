/*
 * Tests the withdrawal form CashActivity. form() gives a user a 30 top-up, fetches the last charge
 * info from the server and starts the form from a bare activity with it. cash() types an amount,
 * presses the button and idles the main looper. A 20 withdrawal leaves 10, opens
 * CashSuccessActivity and is listed above the top-up in the records. An empty amount, a typed 150
 * and a 50 each leave the balance at 30.
 */
package com.evmera.account.ui.activity;

import static com.evmera.subscribe.SubscriberFixture.started;
import static com.evmera.subscribe.SubscriberFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.evmera.account.R;
import com.evmera.account.WalletFixture;
import com.evmera.account.bean.ChargeInfo;
import com.evmera.account.bean.ConsumptionRecordInfo.ConsumptionRecordItemInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.model.impl.CashModel;
import com.evmera.account.net.ParamManager;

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

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class CashActivityTest {

    /**
     * Set by form(), so each test reads the user the form belongs to.
     */
    private State.User user;

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    /** The withdrawal form for the account of the user's last top-up, 30 of Alipay. */
    private CashActivity form() throws Exception {
        user = WalletFixture.user(0, 0);
        WalletFixture.paidTopUp(user, 30);
        // CashActivity.start takes the last charge info. Reading it from the server keeps it
        // matched to the top-up just made.
        ChargeInfo last = new CashModel().queryLastChargeInfo(ParamManager.onlyTokenParam()).blockingFirst().getData();
        // A plain Activity is enough to start the form from; started() then returns the
        // CashActivity that the start asked for.
        Activity wallet = Robolectric.buildActivity(Activity.class).setup().get();
        CashActivity.start(wallet, last);
        return started(wallet, CashActivity.class);
    }

    private static void cash(CashActivity form, String amount) {
        ((EditText) form.findViewById(R.id.ect_cash_num)).setText(amount);
        form.findViewById(R.id.btn_cash).performClick();
        // Idling runs what the click queued on the main looper before the caller checks toasts or
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aWithdrawalMovesTheBalanceAndIsRecorded() throws Exception {
        CashActivity form = form();
        assertEquals(form.getString(R.string.account_alipay), text(form, R.id.tv_name));
        assertEquals(user.phone, text(form, R.id.tv_user));

        cash(form, "20");
        DevEnvironment.await(form::isFinishing);

        // On the server's record, 30 - 20 = 10.
        assertEquals(10f, user.walletAmount, 0f);
        assertEquals("20.00元", text(started(form, CashSuccessActivity.class), R.id.tv_cash_amount));
        ConsumptionRecordActivity records = Robolectric.buildActivity(ConsumptionRecordActivity.class).setup().get();
        // Two records, newest first: the withdrawal (余额提现) at index 0 and the top-up (余额充值) at
        // index 1.
        DevEnvironment.await(() -> records.recordAdapter.getItemCount() == 2);
        ConsumptionRecordItemInfo withdrawal = records.recordAdapter.getItem(0);
        assertEquals("余额提现", withdrawal.getContent());
        assertEquals(20.0, withdrawal.getChangeMoney(), 0);
        assertEquals("余额充值", records.recordAdapter.getItem(1).getContent());
    }

    @Test
    public void anEmptyOrTooLargeAmountShowsTheMessageAndKeepsTheBalance() throws Exception {
        CashActivity form = form();

        cash(form, "");
        assertEquals(form.getString(R.string.account_cash_amount_empty), ShadowToast.getTextOfLatestToast());
        EditText amount = form.findViewById(R.id.ect_cash_num);
        amount.setText("150");
        // The field refuses the third digit of 150 and keeps 15.
        assertEquals("15", amount.getText().toString());
        // 50 fits the field but exceeds the 30 balance. The refusal comes back later as the 余额不足
        // toast, so the test waits for it.
        cash(form, "50");
        DevEnvironment.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(30f, user.walletAmount, 0f);
        assertFalse(form.isFinishing());
        // No success screen is started and the form stays open.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
