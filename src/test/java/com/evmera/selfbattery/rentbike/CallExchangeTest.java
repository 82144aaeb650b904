/*
 * Follows a called battery exchange from the map to the success screen. The test first hands a
 * free rental bike to a fresh user, moves one battery from the free pool to that owner, and sets
 * three remaining exchanges with an end time one day ahead. It opens the map and waits until the
 * rental info stored through SPHelper names that bike, then taps call and opens the exchange
 * screen from the intent the map started. Advancing the main looper five seconds at a time moves
 * the phase from waiting to coming to finished. The test then checks the success count and the
 * owner's new battery.
 */
package com.evmera.selfbattery.rentbike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evmera.selfbattery.Host;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.ui.activity.ChargingSuccessActivity;
import com.evmera.selfbattery.map.ui.activity.ExclusiveMapActivity;
import com.evmera.selfbattery.rentbike.ui.activity.RentalCallExchangeActivity;
import com.evmera.util.SPHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.SelfBatteryState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class CallExchangeTest {

    @After
    public void tearDown() {
        Host.close();
    }

    @Test
    public void aCalledExchangeIsFollowedUntilTheWorkerHasSwappedTheBattery() throws Exception {
        DevEnvironment.use();
        State.Session session = DevEnvironment.session("1377000" + System.nanoTime() % 10000);
        SelfBatteryState.Owner owner = SelfBatteryState.owner(session.user.uid);
        // Takes the first bike without an owner; get() throws if every bike already has one.
        SelfBatteryState.RentalBike bike = SelfBatteryState.RENTAL_BIKES.values().stream().filter(b -> b.owner == null).findFirst().get();
        // The bike and the owner record each point at the other, so both links are set.
        bike.owner = session.user.uid;
        owner.rentalBikeNo = bike.no;
        // remove(0) takes the battery out of the free pool so it cannot be handed to anyone else;
        // it throws if the pool is empty.
        String oldBattery = SelfBatteryState.FREE_BATTERIES.remove(0);
        owner.batteries.add(oldBattery);
        // Starting from 3 lets the end of the test see exactly one exchange used, leaving 2.
        owner.remainTimes = 3;
        // 86400000 ms is 24 hours, so the rental is still running during the test.
        owner.endTime = System.currentTimeMillis() + 86400000L;
        // the parking notice ticked off earlier
        SPHelper.saveBoolean("SP_MONTH_RENTAL_SHOW_NOTICE" + bike.no, true);
        Host.onlineAt(30.2, 120.1);
        ExclusiveMapActivity map = Host.open(ExclusiveMapActivity.class, new Intent().putExtra("EXTRA_TYPE_MONTH_RENTAL_BIKE", true));
        // SP_RENTAL_USER_INFO is read twice: the null check guards the cast, and
        // bike.no.equals(null) gives false, so the wait continues until the info is stored.
        DevEnvironment.await(() -> bike.no.equals(SPHelper.getObject("SP_RENTAL_USER_INFO") == null ? null
                : ((com.evmera.selfbattery.rentbike.bean.RentalBikeInfo) SPHelper.getObject("SP_RENTAL_USER_INFO")).getBikeNo()));

        map.findViewById(R.id.ll_call_scan).performClick();
        // peek does not consume the intent, and the wait also requires an explicit component. Only
        // then does getNextStartedActivity take the intent off the queue.
        DevEnvironment.await(() -> shadowOf(map).peekNextStartedActivity() != null
                && shadowOf(map).peekNextStartedActivity().getComponent() != null);
        Intent call = shadowOf(map).getNextStartedActivity();
        assertEquals(RentalCallExchangeActivity.class.getName(), call.getComponent().getClassName());
        RentalCallExchangeActivity calling = Host.open(RentalCallExchangeActivity.class, call);
        TextView phase = calling.findViewById(R.id.tv_call_phase);
        DevEnvironment.await(() -> calling.getString(R.string.rent_call_exchange_waiting).equals(phase.getText().toString()));
        // idleFor moves the main looper's clock on by five seconds and runs the delayed tasks that
        // fall due. The phase text is checked between the two advances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        DevEnvironment.await(() -> calling.getString(R.string.rent_call_exchange_coming).equals(phase.getText().toString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The exchange screen finishes itself once the swap is done, and only then is the result
        // screen it started read.
        DevEnvironment.await(calling::isFinishing);

        Intent result = shadowOf(calling).getNextStartedActivity();
        ChargingSuccessActivity success = Host.open(ChargingSuccessActivity.class, result);
        TextView count = success.findViewById(R.id.tv_count);
        DevEnvironment.await(() -> success.getString(R.string.person_center_charging_battery_number_format, 1).equals(count.getText().toString()));
        assertEquals(2, owner.remainTimes);
        // The battery at index 0 must now differ from the one placed there at the start.
        assertNotEquals(oldBattery, owner.batteries.get(0));
    }
}
