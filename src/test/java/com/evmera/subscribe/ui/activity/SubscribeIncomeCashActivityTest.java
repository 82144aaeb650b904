/*
 * Tests the income cash-out form for a subscriber whose single ride earned 3.50, of which 3 can be
 * cashed on the form. The incomeScreen and form helpers open their screens and wait until the
 * loaded figures appear. cashOut types an amount and presses confirm. The tests cover a successful
 * withdrawal, an amount above the limit, an amount the server no longer has, the warnings tied to
 * the input, and the order of the income details list. The subscriber record's withdrawable value
 * is checked after each attempt.
 */
package com.evmera.subscribe.ui.activity;

import static com.evmera.subscribe.SubscriberFixture.open;
import static com.evmera.subscribe.SubscriberFixture.started;
import static com.evmera.subscribe.SubscriberFixture.text;
import static com.evmera.subscribe.SubscriberFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.subscribe.R;
import com.evmera.subscribe.SubscriberFixture;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.DevApplication;
import standin.server.DevEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class SubscribeIncomeCashActivityTest {

    private SubscriberFixture fixture;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own subscriber and bike 860101, with one ride of 3.5 recorded before
        // any screen opens.
        fixture = new SubscriberFixture("860101");
        fixture.ride(0, 3.5f, new double[]{30.0, 120.0}, new double[]{30.01, 120.0});
    }

    /** The income screen, once the stand-in's income is on it. */
    private static MySubscribeInfoActivity incomeScreen() throws Exception {
        Activity overview = Robolectric.buildActivity(Activity.class).setup().get();
        // TYPE_CUMULATIVE_INCOME selects the income view of MySubscribeInfoActivity.
        MySubscribeInfoActivity.actionStart(overview, MySubscribeInfoActivity.TYPE_CUMULATIVE_INCOME);
        MySubscribeInfoActivity income = started(overview, MySubscribeInfoActivity.class);
        DevEnvironment.await(() -> text(income, R.id.tv_complete_order_num).equals("3.50"));
        return income;
    }

    /** The form, once the stand-in's cashable income (3 of 3.50) is on it. */
    private static SubscribeIncomeCashActivity form() throws Exception {
        SubscribeIncomeCashActivity form = Robolectric.buildActivity(SubscribeIncomeCashActivity.class).setup().get();
        // The form shows 3 while the income screen shows 3.50.
        DevEnvironment.await(() -> text(form, R.id.ptv_cash_money).equals("可提现收益3元"));
        return form;
    }

    private static void cashOut(SubscribeIncomeCashActivity form, String amount) {
        ((EditText) form.findViewById(R.id.cet_cash_money)).setText(amount);
        form.findViewById(R.id.btn_confirm_cash).performClick();
    }

    @Test
    public void cashingOutWithinTheIncomeLowersItAndOpensTheSuccessScreen() throws Exception {
        MySubscribeInfoActivity income = incomeScreen();
        assertEquals("3.50", text(income, R.id.tv_revenue_amount));
        SubscribeIncomeCashActivity form = open(income, R.id.btn_cash_income, SubscribeIncomeCashActivity.class);
        DevEnvironment.await(() -> text(form, R.id.ptv_cash_money).equals("可提现收益3元"));

        // 3.5 less the 2 cashed leaves 1.5 withdrawable.
        cashOut(form, "2");
        DevEnvironment.await(form::isFinishing);
        assertEquals(1.5f, fixture.subscriber.withdrawable(), 0.001f);
        // The success screen is built from the intent the finishing form started.
        SubscribeIncomeCashSuccessActivity success = started(form, SubscribeIncomeCashSuccessActivity.class);
        assertEquals("2元", text(success, R.id.tv_cash_money));

        success.findViewById(R.id.btn_cash_success).performClick();
        // The income screen opened earlier is still live and refreshes to 1.50 once the success
        // button is pressed.
        DevEnvironment.await(() -> text(income, R.id.tv_revenue_amount).equals("1.50"));
        assertTrue(success.isFinishing());
    }

    @Test
    public void amountAboveTheIncomeShowsTheLimitMessage() throws Exception {
        SubscribeIncomeCashActivity form = form();

        // 4 is above the 3 the form allows, so only the limit dialog appears: the server record
        // keeps 3.5 and no screen starts.
        cashOut(form, "4");
        DevEnvironment.await(() -> true);

        MaterialDialogFragment dialog = (MaterialDialogFragment) form.getSupportFragmentManager().findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG);
        assertEquals(form.getString(R.string.subscribe_cash_withdrawal_limit_money), dialog.getArguments().getString(MaterialDialogFragment.KEY_MESSAGE));
        assertEquals(3.5f, fixture.subscriber.withdrawable(), 0.001f);
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void amountTheServerNoLongerHasIsRefusedAndTheFormStays() throws Exception {
        SubscribeIncomeCashActivity stale = form();
        // Both forms load while 3 is cashable, so stale still shows 3 after other cashes 2 and
        // leaves 1.5.
        SubscribeIncomeCashActivity other = form();
        cashOut(other, "2");
        DevEnvironment.await(other::isFinishing);

        // 3 passes the form's own check against its stale figure, but the server refuses it,
        // giving the failure toast while the form stays open.
        cashOut(stale, "3");
        DevEnvironment.await(() -> ShadowToast.getLatestToast() != null);

        assertEquals("提现失败", ShadowToast.getTextOfLatestToast());
        assertFalse(stale.isFinishing());
        assertEquals(1.5f, fixture.subscriber.withdrawable(), 0.001f);
    }

    @Test
    public void amountWarningsFollowTheInput() throws Exception {
        SubscribeIncomeCashActivity form = form();
        EditText amount = form.findViewById(R.id.cet_cash_money);
        View warning = form.findViewById(R.id.tv_warning);
        View confirm = form.findViewById(R.id.btn_confirm_cash);

        amount.setText("0");
        assertEquals("金额不能以0开头", text(form, R.id.tv_warning));
        // After a leading 0, further input is refused and the text stays "0".
        amount.append("5");
        assertEquals("0", amount.getText().toString());
        amount.setText("4");
        assertEquals("金额超过可提现收益", text(form, R.id.tv_warning));
        // An amount over the limit warns but leaves confirm enabled; the limit dialog comes only
        // on submit.
        assertTrue(confirm.isEnabled());
        amount.setText("3");
        assertEquals(View.GONE, warning.getVisibility());
        amount.setText("");
        // Only an empty amount disables confirm.
        assertFalse(confirm.isEnabled());
    }

    @Test
    public void incomeDetailsListEarningsAndWithdrawalsNewestFirst() throws Exception {
        SubscribeIncomeCashActivity form = form();
        cashOut(form, "2");
        DevEnvironment.await(form::isFinishing);

        SubscribeIncomeDetailActivity details = open(incomeScreen(), R.id.tv_income_details, SubscribeIncomeDetailActivity.class);
        View list = details.findViewById(R.id.list_income_info);
        DevEnvironment.await(() -> !texts(list, R.id.tv_money).isEmpty());

        // Newest first: the withdrawal of 2 comes above the earlier ride earning of 3.50.
        assertEquals(List.of("-2.00元", "+3.50元"), texts(list, R.id.tv_money));
        assertEquals(List.of("收益提现", "车辆860101订单收益"), texts(list, R.id.tv_income_content));
    }
}
