/*
 * Tests the wallet balance display and two payment flows that must end unpaid, each for a fresh
 * session user. The balance test writes walletAmount on the user record before the personal center
 * loads. It then checks the center's wallet row and, following the intent that a click on that row
 * starts, the wallet page. The top-up and renewal tests press their pay buttons and wait for the
 * pay-failure toast. The top-up test also checks that the user's wallet is unchanged.
 */
package com.evmera.selfbattery.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evmera.account.controller.UserAccount;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.net.HttpClient;
import com.evmera.base.view.SettingLayout;
import com.evmera.common.controller.AppBaseConfigManager;
import com.evmera.common.controller.useraccount.APIService;
import com.evmera.selfbattery.Host;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.personalcenter.ui.activity.ExclusiveRechargeActivity;
import com.evmera.selfbattery.personalcenter.ui.activity.MyWalletActivity;
import com.evmera.selfbattery.personalcenter.ui.activity.PersonalCenterActivity;
import com.evmera.selfbattery.rentbike.ui.activity.RenewalServiceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class WalletTest {

    /**
     * Kept so a test can set walletAmount before a screen loads and read it back after a payment
     * attempt.
     */
    private State.User user;

    @Before
    public void setUp() throws Exception {
        DevEnvironment.use();
        user = DevEnvironment.session("1376000" + System.nanoTime() % 10000).user;
    }

    @After
    public void tearDown() {
        Host.close();
    }

    @Test
    public void theWalletShowsTheStandInsBalance() throws Exception {
        // Set before the center opens, so the profile it fetches already carries 36.5.
        user.walletAmount = 36.5f;
        PersonalCenterActivity center = Host.open(PersonalCenterActivity.class, new Intent().putExtra("EXTRA_TYPE_MONTH_RENTAL_BIKE", false));
        SettingLayout wallet = center.findViewById(R.id.sl_mywallet);
        // The subtitle is compared only after UserAccount holds the fetched profile. The test
        // compares it against getWalletAmountStr rather than a literal, so that string's format is
        // not fixed by this test.
        DevEnvironment.await(() -> UserAccount.getInstance().getUserInfo() != null);
        String balance = UserAccount.getInstance().getUserInfo().getWalletAmountStr();
        assertEquals(center.getString(R.string.app_str_yuan, balance), wallet.subTitle.getText().toString());

        wallet.performClick();
        Intent next = shadowOf(center).getNextStartedActivity();
        // The wallet page is built from exactly the intent the click produced, so any extras the
        // center adds reach it.
        MyWalletActivity walletPage = Host.open(MyWalletActivity.class, next);

        assertEquals(balance, ((TextView) walletPage.findViewById(R.id.tv_my_balance)).getText().toString());
        // This field formats the raw float 36.5 through app_float2_text, while tv_my_balance above
        // shows the profile's own balance string.
        assertEquals(walletPage.getString(R.string.app_float2_text, 36.5f), ((TextView) walletPage.findViewById(R.id.tv_recharge_balance)).getText().toString());
    }

    @Test
    public void aTopUpThroughAlipayEndsUnpaid() throws Exception {
        // the amounts offered, as the own-bike map keeps them
        AppBaseConfigManager.getInstance().saveData(HttpClient.getAPIService(APIService.class)
                .configInfo(BaseParamManager.fillParams(null)).blockingFirst().getData());
        // Opened only after the config is stored in AppBaseConfigManager, so the data is there
        // before the screen is created.
        ExclusiveRechargeActivity recharge = Host.open(ExclusiveRechargeActivity.class, new Intent());

        recharge.findViewById(R.id.btn_to_recharge).performClick();
        // The flow counts as finished when the latest toast equals status_pay_failure. An earlier
        // toast with other text does not satisfy the wait.
        DevEnvironment.await(() -> recharge.getString(R.string.status_pay_failure).equals(ShadowToast.getTextOfLatestToast()));

        // No amount was set on this user, and the failed payment must leave the wallet at 0.
        assertEquals(0f, user.walletAmount, 0f);
    }

    @Test
    public void aRenewalOffersTheMonthLessItsDiscountAndEndsUnpaid() throws Exception {
        RenewalServiceActivity renewal = Host.open(RenewalServiceActivity.class, new Intent().putExtra("EXTRA_KEY_BIKE_NUMBER", "R20001"));
        Button renew = renewal.findViewById(R.id.btn_renewal_month);
        // The button text must carry 179, which is 199 for the month less 20 off, the same figures
        // RentBikeTest's order comment uses.
        DevEnvironment.await(() -> renewal.getString(R.string.person_center_renewal_one_month, "179").equals(renew.getText().toString()));
        // The button starts disabled; the protocol box is ticked before the click.
        assertFalse(renew.isEnabled());

        ((CheckBox) renewal.findViewById(R.id.cb_select_protocol)).setChecked(true);
        renew.performClick();
        DevEnvironment.await(() -> renewal.getString(R.string.status_pay_failure).equals(ShadowToast.getTextOfLatestToast()));
    }
}
