/*
 * Ends an ongoing ride from the ride screen in three ways (inside a parking zone, outside one with
 * the dispatch fee, and in a photo-return city with a photo of the parked bike) and checks the
 * order kept by the server and the screen opened next. Each of these tests logs in, creates a
 * riding order with RideFixture.riding, and calls returnBikeAt, which places the device, opens the
 * ride screen, waits for its position and city attributes, taps return and confirms the common
 * dialog. tearDown calls close, so opened screens and the MQTT link do not reach into the next
 * test. The last test checks that OnGoingOrderManager clears its skip flag once no ride is
 * ongoing.
 */
package com.evmera.map.ui.activity;

import static com.evmera.map.RideFixture.clickOn;
import static com.evmera.map.RideFixture.close;
import static com.evmera.map.RideFixture.next;
import static com.evmera.map.RideFixture.open;
import static com.evmera.map.RideFixture.rideScreen;
import static com.evmera.map.RideFixture.riding;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;

import org.robolectric.RuntimeEnvironment;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import com.evmera.account.AccountFixture;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.OnGoingOrderManager;
import com.evmera.map.R;
import com.evmera.map.ui.fragment.JourneyingInfosFragment;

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
public class EndRideTest {

    /** The host puts the user at the place (its GPS fix), with the location permission granted. */
    private static void standAt(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted before the fix is simulated, so the app may read the
        // location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    private static JourneyingInfosFragment returnBikeAt(double lat, double lng) throws InterruptedException {
        standAt(lat, lng);
        JourneyingInfosFragment ride = rideScreen();
        // Return is tapped only once the screen knows where the user stands and the city's
        // attributes have arrived.
        DevEnvironment.await(() -> ride.getmCurrentLatLng() != null && CityAttributeManager.getInstance().getBikeCityAttribute() != null);
        ride.getView().findViewById(R.id.btn_return_bike).performClick();
        // The right button of the common dialog confirms the return.
        clickOn(ride, "TAG_DIALOG_COMMON", R.id.btn_right);
        return ride;
    }

    @After
    public void tearDown() {
        close();
    }

    @Test
    public void returningTheBikeInAParkingZoneEndsTheRideAndHandsOverToThePaymentPage() throws Exception {
        State.User user = AccountFixture.loggedIn();
        MapState.Order order = riding(user, 30.43, 120.11, 10);
        // The first zone within 1000 of the point; the user stands at its centre.
        MapState.Zone zone = MapState.zones(order.bike.city, 30.43, 120.11, 1000).get(0);

        JourneyingInfosFragment ride = returnBikeAt(zone.latitude, zone.longitude);

        // Status 2 is the status RiderFixture gives to ended rides.
        DevEnvironment.await(() -> Integer.valueOf(2).equals(order.info.get("status")));
        // 10 minutes, 2 of them free: one 15-minute period begun
        assertEquals(1.5f, order.info().get("amount"));
        // The bike is left where the user stood, at the zone's centre.
        assertEquals(zone.latitude, order.bike.latitude, 1e-9);
        Intent finish = next(ride.getActivity());
        assertEquals(JourneyFinishActivity.class.getName(), finish.getComponent().getClassName());
        assertEquals(order.info.get("order_id"), finish.getStringExtra("orderId"));
    }

    @Test
    public void returningOutsideAParkingZoneAsksForTheDispatchFeeAndEndsTheRideWithIt() throws Exception {
        State.User user = AccountFixture.loggedIn();
        MapState.Order order = riding(user, 30.45, 120.11, 10);

        JourneyingInfosFragment ride = returnBikeAt(30.45, 120.11);

        // the server refuses (no parking zone here) and the app offers the ways out
        clickOn(ride, "TAG_DIALOG_NOT_IN_PARKING", R.id.btn_i_agree_to_pay_dispatch);
        // Agreeing to the fee does not end the ride yet: the status is still 0.
        assertEquals(0, order.info.get("status"));
        clickOn(ride, "dialog_common_tag", com.evmera.base.R.id.btn_dlg_cancel);
        // The order reaches status 2 only after the cancel button of the follow-up dialog.
        DevEnvironment.await(() -> Integer.valueOf(2).equals(order.info.get("status")));
        assertEquals("5", order.info.get("force_end_type"));
        // The ride's 1.5 plus the 5 dispatch fee: 6.5.
        assertEquals(1.5f + 5f, order.info().get("amount"));
    }

    @Test
    public void inACityInPhotoReturnModeTheRideEndsOutsideAParkingZoneWithThePhotoOfTheParkedBike() throws Exception {
        State.User user = AccountFixture.loggedIn();
        MapState.Order order = riding(user, 30.49, 120.11, 10);
        // The city objects are shared, so the finally block restores the mode; clearing the cached
        // attributes makes the app fetch the changed mode.
        order.bike.city.noparkingType = MapState.PHOTO_RETURN;
        CityAttributeManager.getInstance().setBikeCityAttribute(null);
        try {
            JourneyingInfosFragment ride = returnBikeAt(30.49, 120.11);

            // In this mode the next screen is the photo page, not the finish screen.
            Intent photo = next(ride.getActivity());
            assertEquals(ColorOrderActivity.class.getName(), photo.getComponent().getClassName());
            ColorOrderActivity page = open(ColorOrderActivity.class, photo);
            // the page's Dart side does not run: the test plays it, uploading the photo it took and handing over its key
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "parked.jpg");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // A 60×40 JPEG at quality 90 serves as the photo the page took.
                Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            MethodChannel dart = new MethodChannel(page.provideFlutterEngine(page).getDartExecutor().getBinaryMessenger(), "qji_flutter/getUserInfo");
            String[] key = new String[1];
            // Only success is handled: it stores the key that the upload returns.
            dart.invokeMethod("uploadImage", Map.of("imagePath", picture.getPath()), new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    key[0] = (String) result;
                }

                @Override
                public void error(String errorCode, String errorMessage, Object errorDetails) {
                }

                @Override
                public void notImplemented() {
                }
            });
            DevEnvironment.await(() -> key[0] != null);
            // The key is handed over only after the upload has returned it.
            dart.invokeMethod("transferData", Map.of("imageUrl", key[0]));

            DevEnvironment.await(() -> Integer.valueOf(2).equals(order.info.get("status")));
            // The uploaded photo is stored on the server under that key.
            assertTrue(State.OBJECTS.containsKey(key[0]));
            // returned where the user stands, without a dispatch fee
            assertEquals(30.49, order.bike.latitude, 1e-9);
            assertEquals(1.5f, order.info().get("amount"));
            assertEquals(JourneyFinishActivity.class.getName(), next(ride.getActivity()).getComponent().getClassName());
        } finally {
            order.bike.city.noparkingType = 0;
            CityAttributeManager.getInstance().setBikeCityAttribute(null);
        }
    }

    @Test
    public void onceNoRideIsOngoingTheNextRidesFinishScreenIsNoLongerSkipped() throws Exception {
        AccountFixture.loggedIn();
        // the cost screen of the ride just paid was opened
        OnGoingOrderManager.getInstance().setHasJumpToCostVC(true);
        OnGoingOrderManager.getInstance().requestOrderGoing();
        // requestOrderGoing finds no ride, and the flag must then be cleared.
        DevEnvironment.await(() -> !OnGoingOrderManager.getInstance().isHasJumpToCostVC());
    }
}
