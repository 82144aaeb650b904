package com.evmera.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import static com.evmera.map.RideFixture.clickOn;
import static com.evmera.map.RideFixture.close;
import static com.evmera.map.RideFixture.rideScreen;
import static com.evmera.map.RideFixture.riding;
import static com.evmera.map.RideFixture.text;

import android.view.View;

import com.evmera.account.AccountFixture;
import com.evmera.account.CardFixture;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.base.util.AbstractNoDoubleClickListener;
import com.evmera.map.R;
import com.evmera.map.ui.fragment.JourneyingInfosFragment;
import com.evmera.util.StringHelper;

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
public class RideTest {

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void theRideScreenShowsTheRidesTimeAndCostAndPausesAndResumesTheRide() throws Exception {
        State.User user = AccountFixture.loggedIn();
        // Starts a 20-minute ride for the user near this point; the cost and time checks below are
        // worked from those 20 minutes.
        MapState.Order order = riding(user, 30.41, 120.11, 20);

        JourneyingInfosFragment ride = rideScreen();
        // 20 minutes, 2 of them free: two 15-minute periods begun, 1.5 each
        assertEquals("3.00", text(ride, R.id.tv_spend_amount));
        assertTrue(text(ride, R.id.tv_ride_time), text(ride, R.id.tv_ride_time).startsWith("20:"));

        // The pause button opens a dialog tagged TAG_TRIP_PAUSE, whose right-hand button confirms
        // it.
        ride.getView().findViewById(R.id.btn_temporary_parking).performClick();
        clickOn(ride, "TAG_TRIP_PAUSE", R.id.btn_right);
        // Status 1 on the order marks the ride as paused on the server.
        DevEnvironment.await(() -> Integer.valueOf(1).equals(order.info.get("status")));
        DevEnvironment.await(() -> text(ride, R.id.btn_temporary_parking).equals(StringHelper.ls(R.string.map_bike_resume)));

        // the button takes a second tap within 2 s for a double tap and drops it
        Thread.sleep(AbstractNoDoubleClickListener.DOUBLE_CLICK_INTERVAL_MS + 100);
        ride.getView().findViewById(R.id.btn_temporary_parking).performClick();
        // Resuming asks for confirmation in the common dialog rather than the pause dialog.
        clickOn(ride, "dialog_common_tag", com.evmera.base.R.id.btn_dlg_confirm);
        // Status 0 means the ride is running again.
        DevEnvironment.await(() -> Integer.valueOf(0).equals(order.info.get("status")));
        DevEnvironment.await(() -> text(ride, R.id.btn_temporary_parking).equals(StringHelper.ls(R.string.map_bike_pause)));
    }

    @Test
    public void theRideScreensCostFollowsTheRideInfoThatTheServerSendsWhileTheRideRuns() throws Exception {
        State.User user = AccountFixture.loggedIn();
        MapState.Order order = riding(user, 30.42, 120.11, 20);

        JourneyingInfosFragment ride = rideScreen();
        assertEquals("3.00", text(ride, R.id.tv_spend_amount));

        // twenty minutes later (the ride began that much earlier): 38 minutes charged, three periods begun
        synchronized (order) {
            order.beginTime -= 20 * 60_000L;
            // The info map keeps begin_time in seconds, hence the division of the millisecond
            // value by 1000.
            order.info.put("begin_time", order.beginTime / 1000);
        }
        // 40 minutes less 2 free is 38, which falls in the third 15-minute period, and 3 × 1.5 =
        // 4.50.
        DevEnvironment.await(() -> text(ride, R.id.tv_spend_amount).equals("4.50"));
        assertTrue(text(ride, R.id.tv_ride_time), text(ride, R.id.tv_ride_time).startsWith("40:"));
    }

    @Test
    public void inAHelmetLockCityTheRideScreensRingButtonRingsTheRiddenBike() throws Exception {
        State.User user = AccountFixture.loggedIn();
        MapState.Order order = riding(user, 30.44, 120.11, 5);
        order.bike.city.helmetLock = true;
        try {
            // the bike's city, as the unlock leaves it
            CardFixture.bikeCity(order.bike.city.id);
            JourneyingInfosFragment ride = rideScreen();
            // In a helmet-lock city the helmet row is shown.
            assertEquals(View.VISIBLE, ride.getView().findViewById(R.id.ll_search_bike_open_helmet).getVisibility());

            // The count before the tap is recorded so the await can look for exactly one more
            // ring.
            int rings = order.bike.rings;
            ride.getView().findViewById(R.id.ll_ring).performClick();
            DevEnvironment.await(() -> order.bike.rings == rings + 1);
        } finally {
            order.bike.city.helmetLock = false;
            // Clears the bike city that CardFixture set, so other tests do not see a helmet-lock
            // city.
            CityAttributeManager.getInstance().setBikeCityAttribute(null);
        }
    }
}
