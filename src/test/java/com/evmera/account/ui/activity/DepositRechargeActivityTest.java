/*
 * Checks that both ways into the deposit payment, the wallet's deposit row and the registration
 * step, end in one unpaid charge of the city's deposit on the server state. city() prepares the
 * user and the city the app believes it is in, and each test then drives the screens by clicks.
 * DevEnvironment.await polls until the server state or a screen has changed, and chargedUnpaid()
 * is the final check both tests share. The city manager, the threshold manager and the account are
 * singletons that outlive a test, so tearDown clears all three.
 */
package com.evmera.account.ui.activity;

import static com.evmera.subscribe.SubscriberFixture.open;
import static com.evmera.subscribe.SubscriberFixture.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.amap.api.maps.model.LatLng;
import com.evmera.account.R;
import com.evmera.account.WalletFixture;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.ThresholdManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.fragment.DepositRechargeFragment;
import com.evmera.base.base.BaseActivity;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.Charges;
import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;
import standin.server.State;
import standin.server.WalletState;

/**
 * The deposit is paid through a payment app (billing), which never reports here: its charge stays
 * unpaid; Zhima credit, which would stand for it, refuses.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class DepositRechargeActivityTest {

    /**
     * Set by city() and read by chargedUnpaid(), so a test must call city() before
     * chargedUnpaid().
     */
    private State.User user;

    @After
    public void tearDown() {
        // Singletons keep their state across tests in the same process, so the city, the threshold
        // manager and the login are reset here.
        CityAttributeManager.getInstance().setUserCityIdAndUserCityAttribute(null, null);
        ThresholdManager.setManager(null);
        UserAccount.getInstance().logout();
    }

    /** A user without a deposit in a city that asks for 99, the app knowing the city as cityId. */
    private MapState.City city(String cityId) throws Exception {
        user = WalletFixture.user(0, 0);
        // The city lies at the same coordinates as the location set below. Its deposit is fixed at
        // 99 so the amount checks have a known number.
        MapState.City city = MapState.city(31.23, 121.47);
        city.pledge = 99;
        // Cleared before any screen opens, so no manager kept from an earlier test is used.
        ThresholdManager.setManager(null);
        UserAccount.getInstance().setCurrentLatLng(new LatLng(31.23, 121.47));
        // With null, the app's city id equals the server city's id. The registration test passes
        // "0" instead, and later compares getUserCityId with city.id to show that the step
        // replaced it with the city found at the current location.
        CityAttributeManager.getInstance().setUserCityIdAndUserCityAttribute(cityId == null ? city.id : cityId, null);
        return city;
    }

    /** The screen took the server's answer (so that none comes in during the next test). */
    private void chargedUnpaid(BaseActivity screen) throws Exception {
        // Waits for both conditions. A null dialog alone could come before the request starts, and
        // a stored charge alone could come before the screen has handled the answer.
        DevEnvironment.await(() -> !Charges.of(user).isEmpty() && screen.loadingDialog == null);
        List<Map<String, Object>> charges = Charges.of(user);
        assertEquals(1, charges.size());
        // 99f is the pledge set in city(), which the charge map holds as a float. wallet_type is
        // compared with 2, as the charge carries it on both paths.
        assertEquals(99f, charges.get(0).get("money"));
        assertEquals(2, charges.get(0).get("wallet_type"));
        // Creating the charge alone leaves the user's pledge at 0.
        assertEquals(0f, user.pledge, 0f);
    }

    @Test
    public void theWalletsDepositScreenChargesTheCitysDepositAndZhimaRefuses() throws Exception {
        city(null);
        MyWalletInfoActivity wallet = Robolectric.buildActivity(MyWalletInfoActivity.class).setup().get();
        // The deposit row is opened only once it shows the recharge label.
        DevEnvironment.await(() -> text(wallet, R.id.tv_desposit).equals(wallet.getString(R.string.account_recharge_wallet)));
        DepositRechargeActivity deposit = open(wallet, R.id.rl_desposit, DepositRechargeActivity.class);
        // The float 99 concatenated with a string prints as "99.0", followed by the currency
        // string.
        DevEnvironment.await(() -> text(deposit, R.id.tv_desposit).equals("99.0" + deposit.getString(R.string.account_yuan)));

        // The credit button must end with no toast and the verified flag still 0, both in the
        // app's user info and in the server's wallet state.
        deposit.findViewById(R.id.btn_to_zhima_depend).performClick();
        DevEnvironment.await(() -> deposit.loadingDialog == null);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(0, UserAccount.getInstance().getUserInfo().getZmVerified());
        assertEquals(0, WalletState.of(user.uid).zmVerified);

        deposit.findViewById(R.id.btn_to_recharge).performClick();
        chargedUnpaid(deposit);
    }

    @Test
    public void theRegistrationStepFindsTheCityNearbyAndChargesItsDeposit() throws Exception {
        MapState.City city = city("0");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // actionStart only starts an intent on host. The step screen is built from that intent so
        // it gets the same extras.
        StepDepositRechargeActivity.actionStart(host, true);
        StepDepositRechargeActivity step = Robolectric.buildActivity(StepDepositRechargeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        DepositRechargeFragment fragment = step.depositRechargeFragment;
        // selectedPledge stays null until the fragment has its deposit option, and the assertions
        // below read it.
        DevEnvironment.await(() -> fragment.selectedPledge != null);

        assertEquals(city.id, CityAttributeManager.getInstance().getUserCityId());
        assertEquals("押金", fragment.selectedPledge.getChargeTitleStr());
        assertEquals(99f, fragment.selectedPledge.getAmount(), 0f);
        fragment.rechargeButton.performClick();
        // Idling the main looper runs any tasks the click queued, before the wait for the charge
        // begins.
        shadowOf(Looper.getMainLooper()).idle();
        chargedUnpaid(step);
    }
}
