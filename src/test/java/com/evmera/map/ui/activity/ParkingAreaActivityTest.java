package com.evmera.map.ui.activity;

import static com.evmera.map.RideFixture.appConfig;
import static com.evmera.map.RideFixture.close;
import static com.evmera.map.RideFixture.connectMqtt;
import static com.evmera.map.RideFixture.open;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evmera.account.AccountFixture;
import com.evmera.map.R;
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
public class ParkingAreaActivityTest {

    @After
    public void tearDown() {
        close();
    }

    private static String unlockStatus(ParkingAreaActivity screen) {
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("unlock");
        return dialog == null || dialog.getView() == null ? ""
                : ((TextView) dialog.getView().findViewById(R.id.tv_unlock_status)).getText().toString();
    }

    @Test
    public void agreeingOnTheParkingScreenUnlocksTheBikeAndTheDialogShowsTheServersAnswer() throws Exception {
        State.User user = AccountFixture.loggedIn();
        appConfig();
        connectMqtt();
        MapState.Bike bike = MapState.bikes(MapState.city(30.49, 120.11), 30.49, 120.11, 500).get(0);
        ParkingAreaActivity screen = open(ParkingAreaActivity.class, new Intent()
                .putExtra("latitude", 30.49).putExtra("longitude", 120.11).putExtra("bikeNO", bike.no));

        screen.findViewById(R.id.btn_agree_stop).performClick();

        // the lock opens on the server, which says so over MQTT
        DevEnvironment.await(() -> StringHelper.ls(R.string.map_unlock_success).equals(unlockStatus(screen)));
        assertTrue(MapState.ORDERS.values().stream().anyMatch(order -> order.bike == bike && order.uid.equals(user.uid)));
    }
}
