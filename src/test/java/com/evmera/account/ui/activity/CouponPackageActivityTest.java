/*
 * Tests buying ride cards and coupon packs on CouponPackageActivity with the balance. packages()
 * opens the screen, picks the first coupon pack if asked, and chooses the balance. agree() accepts
 * the three rules on AgreementPayActivity and waits for the pay-success toast. Successful buys
 * lower the server's balance and raise the cached card days or coupon count. Too little balance, a
 * ride card still running, or unused coupons each stop before the agreement screen, the last only
 * until its dialog is confirmed.
 */
package com.evmera.account.ui.activity;

import static com.evmera.subscribe.SubscriberFixture.open;
import static com.evmera.subscribe.SubscriberFixture.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmera.account.CardFixture;
import com.evmera.account.R;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.base.view.dialog.MaterialDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.CardState;
import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class CouponPackageActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
        CityAttributeManager.getInstance().setUserCityIdAndUserCityAttribute(null, null);
    }

    private static List<String> prices(GridView grid) {
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each price comes from a fresh view the adapter builds for that position, read from
            // its btn_recharge, so the grid need not be laid out.
            prices.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.btn_recharge)).getText().toString());
        }
        return prices;
    }

    /** The packages screen with the balance chosen to pay, and the coupon pack picked when asked. */
    private static CouponPackageActivity packages(boolean couponPack) {
        CouponPackageActivity packages = Robolectric.buildActivity(CouponPackageActivity.class).setup().get();
        if (couponPack) {
            GridView coupons = packages.findViewById(R.id.grid_view_ride_coupon);
            // Clicking position 0 selects the first coupon pack. Without this click, the 20 ride
            // card is what gets bought.
            coupons.performItemClick(coupons.getAdapter().getView(0, null, coupons), 0, 0);
        }
        ((RadioButton) packages.findViewById(R.id.rbtn_recharge_balance)).setChecked(true);
        return packages;
    }

    /** Agrees to the rules the agreement screen shows, and waits for the purchase. */
    private static void agree(AgreementPayActivity agreement) throws InterruptedException {
        ListView rules = agreement.findViewById(R.id.lv_agreement_content);
        DevEnvironment.await(() -> rules.getAdapter() != null);
        // Three rules must be shown before agreeing. The wait below ends on the pay-success toast,
        // so the purchase is done when agree returns.
        assertEquals(3, rules.getAdapter().getCount());
        agreement.findViewById(R.id.btn_agree_with_buy).performClick();
        DevEnvironment.await(() -> agreement.getString(R.string.status_pay_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRideCardPaidWithTheBalanceAddsItsDays() throws Exception {
        State.User user = CardFixture.buyer(30);
        CouponPackageActivity packages = packages(false);
        // Two cards, 20 and 50; the first is bought, so 30 - 20 = 10.
        assertEquals(List.of("20.0元", "50.0元"), prices(packages.findViewById(R.id.grid_view_ride_card)));

        agree(open(packages, R.id.btn_confirm_buy, AgreementPayActivity.class));

        assertEquals(10f, user.walletAmount, 0f);
        DevEnvironment.await(() -> UserAccount.getInstance().getUserInfo().getMonthCardDays() == 30);
    }

    @Test
    public void aCouponPackPaidWithTheBalanceAddsItsCoupons() throws Exception {
        State.User user = CardFixture.buyer(10);
        CouponPackageActivity packages = packages(true);
        // One pack at 8, so 10 - 8 = 2, and it adds 5 coupons.
        assertEquals(List.of("8.0元"), prices(packages.findViewById(R.id.grid_view_ride_coupon)));

        agree(open(packages, R.id.btn_confirm_buy, AgreementPayActivity.class));

        assertEquals(2f, user.walletAmount, 0f);
        DevEnvironment.await(() -> UserAccount.getInstance().getUserInfo().getCoupons() == 5);
    }

    @Test
    public void tooLittleBalanceLeavesThePackUnbought() throws Exception {
        State.User user = CardFixture.buyer(5);
        CouponPackageActivity packages = packages(true);

        // 5 is less than the 8 pack, so the screen only shows a toast and starts nothing.
        packages.findViewById(R.id.btn_confirm_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(packages.getString(R.string.account_balance_not_enough_choose_other_pay_type), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(packages).getNextStartedActivity());
        assertEquals(5f, user.walletAmount, 0f);
    }

    @Test
    public void aRideCardStillRunningCannotBeBoughtAgain() throws Exception {
        State.User user = CardFixture.buyer(30);
        // The server's card is set to end 5 days from now. The refresh brings the 5 days into the
        // cached info before the screen opens.
        CardState.of(user.uid).cardEnd = System.currentTimeMillis() + 5 * CardState.DAY_MILLIS;
        UserAccount.getInstance().refreshUserInfo(null);
        DevEnvironment.await(() -> UserAccount.getInstance().getUserInfo().getMonthCardDays() == 5);
        CouponPackageActivity packages = packages(false);

        packages.findViewById(R.id.btn_confirm_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A running card brings up the common dialog instead of the agreement screen, and the
        // balance stays at 30.
        assertTrue(packages.getSupportFragmentManager().findFragmentByTag("dialog_common_tag") instanceof MaterialDialogFragment);
        assertNull(shadowOf(packages).getNextStartedActivity());
        assertEquals(30f, user.walletAmount, 0f);
    }

    @Test
    public void unusedCouponsAskBeforeAnotherPack() throws Exception {
        State.User user = CardFixture.buyer(10);
        long now = System.currentTimeMillis();
        // One unused coupon, valid for a day from now. The refresh makes the cached count 1.
        CardState.of(user.uid).coupons.add(new CardState.Coupon("骑行券", 2, now, now + CardState.DAY_MILLIS));
        UserAccount.getInstance().refreshUserInfo(null);
        DevEnvironment.await(() -> UserAccount.getInstance().getUserInfo().getCoupons() == 1);
        CouponPackageActivity packages = packages(true);

        packages.findViewById(R.id.btn_confirm_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing has been started while the dialog is asking.
        assertNull(shadowOf(packages).peekNextStartedActivity());
        MaterialDialogFragment ask = (MaterialDialogFragment) packages.getSupportFragmentManager().findFragmentByTag("dialog_common_tag");
        // Confirming the dialog goes on to the agreement screen, which started() then expects.
        ask.getDialog().findViewById(R.id.btn_dlg_confirm).performClick();

        started(packages, AgreementPayActivity.class);
    }
}
