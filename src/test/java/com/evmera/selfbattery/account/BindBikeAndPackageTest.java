/*
 * Covers the own-bike account flows against SelfBatteryState. The first test binds a free bike
 * with two free batteries and buys a charging package from the wallet. The second types a battery
 * number by hand, first an unknown one and then a free one. The third checks that the balance
 * choice is turned off when the wallet is short. setUp opens a session for a new number each time,
 * so every test gets its own user and owner record, and tearDown closes every screen opened
 * through Host.
 */
package com.evmera.selfbattery.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.base.view.dialog.MaterialDialogFragment;

import com.evmera.selfbattery.Host;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.account.ui.activity.BatteryNumberInputActivity;
import com.evmera.selfbattery.account.ui.activity.BikeInfoConfirmActivity;
import com.evmera.selfbattery.account.ui.activity.OpenChargingPackageActivity;
import com.evmera.selfbattery.account.ui.activity.OpenPackageSuccessActivity;
import com.evmera.selfbattery.map.ui.activity.ExclusiveBikeScanActivity;
import com.evmera.util.SPHelper;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.SelfBatteryState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class BindBikeAndPackageTest {

    private State.User user;
    private SelfBatteryState.Owner owner;

    @Before
    public void setUp() throws Exception {
        DevEnvironment.use();
        // nanoTime % 10000 gives 0 to 9999, appended without padding, so the number's length can
        // vary.
        user = DevEnvironment.session("1374000" + System.nanoTime() % 10000).user;
        owner = SelfBatteryState.owner(user.uid);
    }

    /** The package screen once the stand-in's packages are on it, its first one chosen. */
    private OpenChargingPackageActivity openPackages(Intent intent) throws Exception {
        OpenChargingPackageActivity packages = Host.open(OpenChargingPackageActivity.class, intent);
        GridView grid = packages.findViewById(R.id.grid_view);
        // The grid gets its adapter only once the packages have loaded, so returning before then
        // would leave nothing to choose.
        DevEnvironment.await(() -> grid.getAdapter() != null);
        return packages;
    }

    @After
    public void tearDown() {
        Host.close();
    }

    @Test
    public void bindingABikeWithTwoBatteriesThenBuyingAPackageWithBalance() throws Exception {
        // The wallet starts at 100 and must end at 70, so paying for the chosen package from the
        // balance takes 30.
        user.walletAmount = 100;
        owner.pledge = 198;
        // This is the first bike with no owner. findFirst().get() throws if every bike is already
        // owned.
        String bikeNo = SelfBatteryState.OWN_BIKES.values().stream().filter(b -> b.owner == null).findFirst().get().no;
        List<String> batteries = List.of(SelfBatteryState.FREE_BATTERIES.get(0), SelfBatteryState.FREE_BATTERIES.get(1));
        // The confirm screen is opened with an empty intent, so the bike number is saved under
        // this key beforehand.
        SPHelper.save("SP_EXCLUSIVE_BIKE_NUMBER", bikeNo);
        BikeInfoConfirmActivity confirm = Host.open(BikeInfoConfirmActivity.class, new Intent());
        for (String battery : batteries) {
            // The confirm screen stays open while each scan screen handles one battery number.
            // Waiting for each scan to finish means the second battery is handled only after the
            // first.
            ExclusiveBikeScanActivity scan = Host.open(ExclusiveBikeScanActivity.class, new Intent().putExtra("KEY_EXTRA_SCANNING", true));
            scan.dealWithResult(battery);
            DevEnvironment.await(scan::isFinishing);
        }

        confirm.findViewById(R.id.btn_submit_info).performClick();
        DevEnvironment.await(confirm::isFinishing);

        // The server now records the user as the bike's owner and both batteries in the order they
        // were scanned.
        assertEquals(user.uid, SelfBatteryState.OWN_BIKES.get(bikeNo).owner);
        assertEquals(batteries, owner.batteries);
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OpenChargingPackageActivity.class.getName(), next.getComponent().getClassName());
        OpenChargingPackageActivity packages = openPackages(next);
        ((RadioButton) packages.findViewById(R.id.rbtn_recharge_balance)).setChecked(true);
        packages.findViewById(R.id.btn_to_recharge).performClick();
        // The wallet drops first. The looper is then advanced two seconds so that posted delayed
        // work can run before finishing is awaited.
        DevEnvironment.await(() -> user.walletAmount < 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        DevEnvironment.await(packages::isFinishing);

        assertEquals(70, user.walletAmount, 0.001f);
        // The purchase leaves the owner with 10 remaining uses.
        assertEquals(10, owner.remainTimes);
        Intent success = shadowOf(packages).getNextStartedActivity();
        assertEquals(OpenPackageSuccessActivity.class.getName(), success.getComponent().getClassName());
    }

    @Test
    public void aTypedBatteryNumberJoinsTheBikeAndAnUnknownOneShowsTheServersWord() throws Exception {
        BikeInfoConfirmActivity confirm = Host.open(BikeInfoConfirmActivity.class, new Intent());
        ExclusiveBikeScanActivity scan = Host.open(ExclusiveBikeScanActivity.class, new Intent().putExtra("KEY_EXTRA_SCANNING", true));
        scan.findViewById(R.id.tv_input_serial).performClick();
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(BatteryNumberInputActivity.class.getName(), next.getComponent().getClassName());
        BatteryNumberInputActivity input = Host.open(BatteryNumberInputActivity.class, next);
        EditText number = input.findViewById(R.id.cet_battery_number);
        Button collect = input.findViewById(R.id.btn_collect_battery);

        number.setText("NO-SUCH-BATTERY");
        collect.performClick();
        // An unknown number makes the screen show a common dialog, whose title carries the
        // server's message.
        DevEnvironment.await(() -> input.getSupportFragmentManager().findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG) != null);
        MaterialDialogFragment dialog = (MaterialDialogFragment) input.getSupportFragmentManager().findFragmentByTag(MaterialDialogFragment.DLG_COMMON_TAG);
        assertEquals("该电池不可用", dialog.getArguments().getString(MaterialDialogFragment.KEY_TITLE));

        String battery = SelfBatteryState.FREE_BATTERIES.get(0);
        number.setText(battery);
        // A second click within DOUBLE_CLICK_INTERVAL_MS of the first would be dropped by the
        // listener. Sleeping 100 ms past that interval lets this click through.
        Thread.sleep(AbstractNoDoubleClickListener.DOUBLE_CLICK_INTERVAL_MS + 100);
        collect.performClick();
        DevEnvironment.await(input::isFinishing);
        // The confirm screen opened first is still alive, and its first battery slot now shows the
        // number typed. That is enough for submit to be enabled.
        assertEquals(battery, ((TextView) confirm.findViewById(R.id.tv_number_one)).getText().toString());
        assertTrue(confirm.findViewById(R.id.btn_submit_info).isEnabled());
    }

    @Test
    public void tooLittleBalanceTurnsThePayWithBalanceChoiceOff() throws Exception {
        // 20 is too little for the package here, so the balance option must be disabled. Its label
        // ends with the not-sufficient-funds string.
        user.walletAmount = 20;

        OpenChargingPackageActivity packages = openPackages(new Intent());

        RadioButton balance = packages.findViewById(R.id.rbtn_recharge_balance);
        assertFalse(balance.isEnabled());
        assertTrue(balance.getText().toString().endsWith(packages.getString(R.string.account_not_sufficient_funds)));
    }
}
