package com.evmera.selfbattery.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.evmera.account.controller.UserAccount;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.evmera.selfbattery.map.ui.activity.ChargingSuccessActivity;
import com.evmera.selfbattery.map.ui.activity.ExclusiveBikeScanActivity;
import com.evmera.selfbattery.map.ui.activity.ExclusiveMapActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.SelfBatteryState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class BatterySwapTest {

    /** The account singleton outlives the test: the next test's user is not this one. */
    @After
    public void tearDown() {
        UserAccount.getInstance().userInfo = null;
    }

    @Test
    public void theMapListsNearbyCabinetsAndASwapThereEndsOnItsResult() throws Exception {
        DevEnvironment.use();
        State.Session session = DevEnvironment.session("1373000" + System.nanoTime() % 10000);
        SelfBatteryState.Owner owner = SelfBatteryState.owner(session.user.uid);
        SelfBatteryState.OwnBike bike = SelfBatteryState.OWN_BIKES.values().stream().filter(b -> b.owner == null).findFirst().get();
        bike.owner = session.user.uid;
        owner.bikeNo = bike.no;
        String oldBattery = SelfBatteryState.FREE_BATTERIES.remove(0);
        owner.batteries.add(oldBattery);
        owner.pledge = 99;
        owner.remainTimes = 5;
        owner.endTime = System.currentTimeMillis() + 86400000L;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        double latitude = 31.2 + (System.nanoTime() % 1000) / 10.0;
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(121.4);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ExclusiveMapActivity map = Robolectric.buildActivity(ExclusiveMapActivity.class).setup().get();
        List<Cabinet> cabinets = new ArrayList<>();
        DevEnvironment.await(() -> {
            cabinets.clear();
            for (Marker marker : map.getAmap().getMapScreenMarkers()) {
                if (marker.getObject() instanceof Cabinet) cabinets.add((Cabinet) marker.getObject());
            }
            return cabinets.size() == 3;
        });
        Cabinet nearest = cabinets.get(0);

        ExclusiveBikeScanActivity scan = Robolectric.buildActivity(ExclusiveBikeScanActivity.class,
                new Intent().putExtra("KEY_EXTRA_SCANNING", false)).setup().get();
        scan.dealWithResult(nearest.getNumber());
        DevEnvironment.await(scan::isFinishing);
        Intent[] result = new Intent[1];
        DevEnvironment.await(() -> {
            for (Intent next; (next = shadowOf(map).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(ChargingSuccessActivity.class.getName())) {
                    result[0] = next;
                }
            }
            return result[0] != null;
        });
        ChargingSuccessActivity success = Robolectric.buildActivity(ChargingSuccessActivity.class, result[0]).setup().get();
        TextView cabinetNo = success.findViewById(R.id.tv_cab_no);
        DevEnvironment.await(() -> nearest.getNumber().equals(cabinetNo.getText().toString()));
        assertEquals(4, owner.remainTimes);
        assertTrue(SelfBatteryState.CABINETS.get(nearest.getNumber()).charging.contains(oldBattery));
    }
}
