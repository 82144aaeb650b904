package com.evmera.map.ui.activity;

import static com.evmera.map.RideFixture.appConfig;
import static com.evmera.map.RideFixture.close;
import static com.evmera.map.RideFixture.connectMqtt;
import static com.evmera.map.RideFixture.open;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evmera.account.controller.UserAccount;
import com.evmera.map.R;
import com.evmera.map.RiderFixture;
import com.evmera.util.StringHelper;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        // Closes whatever RideFixture opened, such as the MQTT connection, before logging out, so
        // no connection or user carries into the next test.
        close();
        UserAccount.getInstance().logout();
    }

    /**
     * Returns "" while the dialog is absent or its view not yet created, so a polling await can
     * keep comparing without hitting a null.
     */
    private static String unlockStatus(ParkingAreaActivity area) {
        Fragment dialog = area.getSupportFragmentManager().findFragmentByTag("unlock");
        return dialog == null || dialog.getView() == null ? ""
                : ((TextView) dialog.getView().findViewById(R.id.tv_unlock_status)).getText().toString();
    }

    @Test
    public void theAreaShowsTheBikesRangeAndAgreeingUnlocksTheBike() throws Exception {
        RiderFixture rider = new RiderFixture(50);
        // the user's info and the app's MQTT connection, as log-in and the home screen leave them
        UserAccount.getInstance().userInfo = null;
        UserAccount.getInstance().refreshUserInfo(null);
        DevEnvironment.await(() -> UserAccount.getInstance().getUserInfo() != null);
        appConfig();
        connectMqtt();
        MapState.Bike bike = MapState.bikes(MapState.city(30.25, 120.16), 30.25, 120.16, 1000).get(0);
        // The range view shows this 12000 as "12", which is what the await below looks for.
        bike.enduranceMile = 12000;
        Intent intent = new Intent().putExtra("latitude", bike.latitude).putExtra("longitude", bike.longitude)
                .putExtra("bikeNO", bike.no);
        // The extras give the screen the bike's position and number, under the keys it reads them
        // from.
        ParkingAreaActivity area = open(ParkingAreaActivity.class, intent);

        TextView range = area.findViewById(R.id.tv_surplus_distance);
        DevEnvironment.await(() -> "12".equals(range.getText().toString()));

        area.findViewById(R.id.btn_agree_stop).performClick();
        // the lock opens on the server, which says so over MQTT, and the unlock dialog shows it
        DevEnvironment.await(() -> StringHelper.ls(R.string.map_unlock_success).equals(unlockStatus(area)));
        MapState.Order order = MapState.ORDERS.values().stream().filter(o -> o.uid.equals(rider.user.uid) && o.bike == bike).findFirst().get();
        // the ride starts where the user stands: longitude and latitude each in their place
        assertEquals(List.of(bike.longitude, bike.latitude), order.track.get(0));
    }
}
