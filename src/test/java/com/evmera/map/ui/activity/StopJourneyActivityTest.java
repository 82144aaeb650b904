/*
 * Checks that confirming a stop while standing inside a parking zone ends the ride. The order
 * placed by RideFixture.riding must reach status 2 in MapState, and the screen must return
 * RESULT_STOP in its result intent. tearDown closes the screens that RideFixture.open started, so
 * no screen carries over into the next test.
 */
package com.evmera.map.ui.activity;

import static com.evmera.map.RideFixture.close;
import static com.evmera.map.RideFixture.open;
import static com.evmera.map.RideFixture.riding;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.amap.api.maps.model.LatLng;
import com.evmera.account.AccountFixture;
import com.evmera.account.controller.UserAccount;
import com.evmera.map.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class StopJourneyActivityTest {

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void stoppingTheJourneyInAParkingZoneEndsTheRideAndReportsTheStop() throws Exception {
        State.User user = AccountFixture.loggedIn();
        MapState.Order order = riding(user, 30.47, 120.11, 10);
        // This takes the first zone within 1000 of the ride's start. Its centre becomes the user's
        // location below, so the stop happens inside that zone.
        MapState.Zone zone = MapState.zones(order.bike.city, 30.47, 120.11, 1000).get(0);
        // where the home map's last location fix left the user
        UserAccount.getInstance().setCurrentLatLng(new LatLng(zone.latitude, zone.longitude));
        // The order id is read from the order's info map, the same map whose status is checked
        // after the stop.
        StopJourneyActivity screen = open(StopJourneyActivity.class, new Intent()
                .putExtra(StopJourneyActivity.EXTRA_TYPE_KEY, 1).putExtra("extra_order_id", (String) order.info.get("order_id")));

        screen.findViewById(R.id.btn_confirm).performClick();

        // The stop request completes asynchronously, and the screen finishes only after it does.
        DevEnvironment.await(screen::isFinishing);
        assertEquals(2, order.info.get("status"));
        assertEquals(StopJourneyActivity.RESULT_STOP, shadowOf(screen).getResultIntent().getIntExtra(StopJourneyActivity.EXTRA_TYPE_KEY, 0));
    }
}
