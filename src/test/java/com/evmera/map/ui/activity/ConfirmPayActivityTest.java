/*
 * Takes one unpaid ride through ConfirmPayActivity: the screen shows its duration, distance and
 * amount, marks the route's ends on the map, pays from the wallet, and drops its sensor listener
 * when destroyed. RiderFixture makes a user with 5 in the wallet and a 40-minute ride that ended
 * now between two points. The order info goes through Gson to become the app's OrderInfo, start()
 * is called on a plain host activity, and the intent it records builds the screen.
 */
package com.evmera.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.evmera.account.bean.OrderInfo;
import com.evmera.map.R;
import com.evmera.map.RiderFixture;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class ConfirmPayActivityTest {

    @Test
    public void theOrderShowsWithItsRouteAndIsPaidFromTheWallet() throws Exception {
        RiderFixture rider = new RiderFixture(5);
        // The two points are 0.01° of latitude apart, about 1.1 km, which the screen shows as the
        // distance.
        MapState.Order order = rider.ride(40, 0, new double[]{30.25, 120.15}, new double[]{30.26, 120.15});
        Gson gson = new Gson();
        Activity ride = Robolectric.buildActivity(Activity.class).setup().get();
        // The JSON round trip turns the server's order map into the app's OrderInfo.
        ConfirmPayActivity.start(ride, gson.fromJson(gson.toJson(order.info()), OrderInfo.class));
        ActivityController<ConfirmPayActivity> screen = Robolectric.buildActivity(ConfirmPayActivity.class,
                shadowOf(ride).getNextStartedActivity()).setup();
        ConfirmPayActivity confirm = screen.get();
        SensorManager sensors = (SensorManager) confirm.getSystemService(Context.SENSOR_SERVICE);
        // While open the screen holds exactly one sensor listener.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // 500 ms of idling lets the screen fill its views and the map.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertEquals("40分钟", ((TextView) confirm.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("1.1公里", ((TextView) confirm.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("4.50", ((TextView) confirm.findViewById(R.id.pctv_amount)).getText().toString());
        AMap map = ReflectionHelpers.getField(confirm, "aMap");
        List<LatLng> ends = map.getMapScreenMarkers().stream().map(m -> m.getPosition()).collect(Collectors.toList());
        // The markers list the ride's end point before its start point.
        assertEquals(List.of(new LatLng(30.26, 120.15), new LatLng(30.25, 120.15)), ends);

        confirm.findViewById(R.id.btn_confirm_pay).performClick();
        DevEnvironment.await(confirm::isFinishing);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, order.info().get("pay_status"));
        // 5 in the wallet minus the 4.50 paid leaves 0.5.
        assertEquals(0.5f, rider.user.walletAmount, 0f);
        // the closed screen no longer follows the compass
        screen.destroy();
        // Destroying the screen must leave no sensor listener registered.
        assertEquals(0, shadowOf(sensors).getListeners().size());
    }
}
