/*
 * Checks that JourneyPrepayActivity, told over its Flutter channel that payment succeeded, opens
 * JourneyFinishActivity for the same order id. The test plays the Dart side by invoking
 * transferData with paySuccess true on the page engine's qji_flutter/getUserInfo channel. It then
 * waits until the activity is finishing and reads the intent it started.
 */
package com.evmera.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evmera.map.RiderFixture;

import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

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
public class JourneyPrepayActivityTest {

    @Test
    public void aRidePaidOnThePrepayPageGoesOnToItsFinishPage() throws Exception {
        RiderFixture rider = new RiderFixture(0);
        // A one-point, 10-minute ride; only its order id is used.
        MapState.Order order = rider.ride(10, 0, new double[]{30.25, 120.15});
        String orderId = (String) order.info.get("order_id");
        JourneyPrepayActivity prepay = Robolectric.buildActivity(JourneyPrepayActivity.class,
                new Intent().putExtra("orderId", orderId)).setup().get();
        MethodChannel dart = new MethodChannel(prepay.provideFlutterEngine(prepay).getDartExecutor().getBinaryMessenger(),
                "qji_flutter/getUserInfo");

        // Sends the payment result as the Dart side would, with paySuccess set to true.
        dart.invokeMethod("transferData", Map.of("paySuccess", true));
        // The page starts the finish page and closes itself, so the test polls isFinishing before
        // reading the started intent.
        DevEnvironment.await(prepay::isFinishing);
        Intent finish = shadowOf(prepay).getNextStartedActivity();
        assertEquals(JourneyFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(orderId, finish.getStringExtra("orderId"));
    }
}
