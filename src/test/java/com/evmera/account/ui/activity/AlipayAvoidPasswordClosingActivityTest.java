/*
 * Checks that closing password-free payment on AlipayAvoidPasswordClosingActivity, once the
 * confirm dialog is accepted, clears the flag in two places: the server's wallet record and the
 * app's cached user info. The flag is set on the server first and pulled in by a refresh, so the
 * screen opens already signed.
 */
package com.evmera.account.ui.activity;

import static com.evmera.subscribe.SubscriberFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmera.account.R;
import com.evmera.account.WalletFixture;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.view.dialog.MaterialDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.State;
import standin.server.WalletState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class AlipayAvoidPasswordClosingActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    @Test
    public void closingUnsignsPasswordFreePaymentAndTheUserInfoSaysSo() throws Exception {
        State.User user = WalletFixture.user(0, 0);
        WalletState.of(user.uid).alipayPasswordFree = true;
        // The refresh and the wait make the cached user info match the server before the screen
        // reads it.
        UserAccount.getInstance().refreshUserInfo(null);
        DevEnvironment.await(() -> UserAccount.getInstance().getUserInfo().isAlipayConfidentialityFree());
        AlipayAvoidPasswordClosingActivity screen = Robolectric.buildActivity(AlipayAvoidPasswordClosingActivity.class).setup().get();
        // The prompt is filled in after loading, so waiting for its opening words shows the screen
        // has its data.
        DevEnvironment.await(() -> text(screen, R.id.tv_alipay_avoid_password_prompt).startsWith("开通支付宝免密支付后"));

        screen.findViewById(R.id.btn_close_alipay_avoid_password).performClick();
        // Idling the main looper lets the confirm dialog be added before it is looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        ((MaterialDialogFragment) screen.getSupportFragmentManager().findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG))
                .confirmButton.performClick();
        // The screen finishes once the unsign call returns, so both checks below run after it.
        DevEnvironment.await(screen::isFinishing);

        assertFalse(WalletState.of(user.uid).alipayPasswordFree);
        assertFalse(UserAccount.getInstance().getUserInfo().isAlipayConfidentialityFree());
    }
}
