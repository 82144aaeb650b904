package com.evmera.map.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.evmera.account.controller.UserAccount;
import com.evmera.map.R;
import com.evmera.map.RiderFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class ParkingAreaActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    @Test
    public void theAreaShowsTheBikesRangeAndAgreeingUnlocksTheBike() throws Exception {
        RiderFixture rider = new RiderFixture(50);
        MapState.Bike bike = MapState.bikes(MapState.city(30.25, 120.16), 30.25, 120.16, 1000).get(0);
        bike.enduranceMile = 12000;
        Intent intent = new Intent().putExtra("latitude", bike.latitude).putExtra("longitude", bike.longitude)
                .putExtra("bikeNO", bike.no);
        ParkingAreaActivity area = Robolectric.buildActivity(ParkingAreaActivity.class, intent).setup().get();

        TextView range = area.findViewById(R.id.tv_surplus_distance);
        DevEnvironment.await(() -> "12".equals(range.getText().toString()));

        area.findViewById(R.id.btn_agree_stop).performClick();
        DevEnvironment.await(() -> area.getSupportFragmentManager().findFragmentByTag("unlock") != null);
        assertTrue(MapState.ORDERS.values().stream().anyMatch(o -> o.uid.equals(rider.user.uid) && o.bike == bike));
    }
}
