package com.evmera.subscribe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.evmera.base.view.dialog.MaterialDialogFragment;
import com.evmera.subscribe.R;
import com.evmera.subscribe.SubscriberFixture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.SubscribeState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class SubscribeIncomeCashActivityTest {

    private SubscribeState.Subscriber subscriber;

    @Before
    public void setUp() throws Exception {
        SubscriberFixture fixture = new SubscriberFixture("860101");
        fixture.ride(0, 3.5f, new double[]{30.0, 120.0}, new double[]{30.01, 120.0});
        subscriber = fixture.subscriber;
    }

    /** The form, once the stand-in's cashable income (3 of 3.50) is on it. */
    private SubscribeIncomeCashActivity openForm() throws Exception {
        ActivityController<SubscribeIncomeCashActivity> controller = Robolectric.buildActivity(SubscribeIncomeCashActivity.class).setup();
        TextView money = controller.get().findViewById(R.id.ptv_cash_money);
        DevEnvironment.await(() -> money.getText().toString().contains("3 yuan"));
        return controller.get();
    }

    @Test
    public void cashingOutWithinTheIncomeLowersItAndOpensTheSuccessScreen() throws Exception {
        SubscribeIncomeCashActivity form = openForm();

        ((EditText) form.findViewById(R.id.cet_cash_money)).setText("2");
        form.findViewById(R.id.btn_confirm_cash).performClick();
        DevEnvironment.await(form::isFinishing);

        assertEquals(1.5f, subscriber.withdrawable(), 0.001f);
        Intent next = shadowOf(form).getNextStartedActivity();
        Activity success = Robolectric.buildActivity(SubscribeIncomeCashSuccessActivity.class, next).setup().get();
        assertEquals("2 yuan", ((TextView) success.findViewById(R.id.tv_cash_money)).getText().toString());
    }

    @Test
    public void amountAboveTheIncomeShowsTheLimitMessage() throws Exception {
        SubscribeIncomeCashActivity form = openForm();

        ((EditText) form.findViewById(R.id.cet_cash_money)).setText("4");
        form.findViewById(R.id.btn_confirm_cash).performClick();
        DevEnvironment.await(() -> true);

        MaterialDialogFragment dialog = (MaterialDialogFragment) form.getSupportFragmentManager().findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG);
        assertEquals(form.getString(R.string.subscribe_cash_withdrawal_limit_money), dialog.getArguments().getString(MaterialDialogFragment.KEY_MESSAGE));
        assertEquals(3.5f, subscriber.withdrawable(), 0.001f);
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
