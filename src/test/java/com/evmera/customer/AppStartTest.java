/*
 * Drives SplashActivity and then MainActivity under Robolectric, letting looper time pass in 100
 * ms steps while background threads answer the app's server calls, and compares what the screens
 * hold with what the imported MapState and State classes give for the same place. HostPlace is set
 * to the place before each test; tearDown destroys the map activity and resets the singletons the
 * app keeps between tests. Waits for server answers go through await, which polls a condition
 * against a 20 s wall-clock limit rather than waiting a fixed time.
 */
package com.evmera.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.ThresholdManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.customer.bean.SplashAdInfo;
import com.evmera.customer.ui.activity.SplashActivity;
import com.evmera.map.bean.Bike;
import com.evmera.map.bean.ParkingZones;
import com.evmera.map.ui.activity.MainActivity;
import com.evmera.map.ui.fragment.MapFloatFragment;
import com.evmera.map.ui.fragment.MapFragment;
import com.evmera.util.SPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import standin.server.DevEnvironment;
import standin.server.HostPlace;
import standin.server.MapState;
import standin.server.State;

/**
 * The app's start as the host runs it, and the start command of the README: a first run asks for
 * the launch agreement and opens the home map, which shows the server's bikes, fences and parking
 * zones at the device's place and a chosen bike's card; a later run shows the server's splash ad
 * before the map. The place can be given with -Dstart.latitude, -Dstart.longitude,
 * -Dstart.province, -Dstart.city and -Dstart.district; what the screens show is printed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostPlace.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    /**
     * A field so tearDown can take the map activity through pause, stop and destroy; it stays null
     * in the test that never opens the map.
     */
    private ActivityController<MainActivity> home;

    /**
     * Read when the class loads; a value that is not a number fails class initialisation and so
     * every test.
     */
    private static final double LATITUDE = Double.parseDouble(System.getProperty("start.latitude", "30.2741"));
    private static final double LONGITUDE = Double.parseDouble(System.getProperty("start.longitude", "120.1551"));

    @Before
    public void setUp() throws Exception {
        DevEnvironment.use();
        HostPlace.at(LATITUDE, LONGITUDE, System.getProperty("start.province", "浙江省"),
                System.getProperty("start.city", "杭州市"), System.getProperty("start.district", "西湖区"));
    }

    /** The city the map took and its threshold are the app's, shared by the tests. */
    @After
    public void tearDown() {
        // its presenters drop the answers still on their way
        if (home != null) home.pause().stop().destroy();
        // a token request left unanswered would keep the next test's app from asking
        UserAccount.getInstance().refreshing = false;
        // Clearing both makes the next test's map choose its city and threshold again.
        CityAttributeManager.getInstance().setUserCityIdAndUserCityAttribute(null, null);
        ThresholdManager.getManager().setThreshold(null);
    }

    @Test
    public void firstRunAsksConsentThenTheMapShowsTheServersBikesAndTheChosenBikesCard() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Half a second of looper time for the splash to add the agreement fragment; requireView
        // below throws if it has no view yet.
        run(500);
        View consent = splash.getSupportFragmentManager().findFragmentByTag("Agreement").requireView();
        String agreement = ((TextView) consent.findViewById(R.id.tv_agreemnt_content)).getText().toString();
        show("splash: launch agreement: " + agreement);
        assertTrue(agreement.contains("《用户服务使用协议》") && agreement.contains("《隐私政策》"));

        consent.findViewById(R.id.btn_agree).performClick();
        show("splash: tapped 同意");
        assertTrue(SPHelper.getBoolean("SP_LAUNCH_AGREEMENT", false));
        // The started intent is only recorded, so the map is built from it below.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Assigned in the same expression so tearDown destroys this activity even if a later
        // assertion fails.
        MainActivity home = (this.home = Robolectric.buildActivity(MainActivity.class, next).setup()).get();
        MapFragment map = home.mapFragment;
        // the float sets up the map's services a second after it starts
        run(2000);
        map.floatFragment.requireView().findViewById(com.evmera.map.R.id.map_refresh).performClick();
        show("home: tapped the locate button at " + LATITUDE + "," + LONGITUDE);
        // Waits for the presenter's bike list, filled from the server's answer to the locate
        // request.
        await(() -> !map.mapPresenter.getmBikeList().isEmpty());
        show("home: address " + map.currentAddress);

        List<String> shown = new ArrayList<>();
        for (Bike bike : map.mapPresenter.getmBikeList()) {
            shown.add(bike.getNo());
            show(String.format(Locale.ROOT, "home: bike %s at %.5f,%.5f, %s km left", bike.getNo(), bike.getLatitude(), bike.getLongitude(), bike.getEnduranceMileStr()));
        }
        List<String> served = new ArrayList<>();
        MapState.City city = MapState.city(LATITUDE, LONGITUDE);
        // The server's own list for the same city, place and 1000, compared by number and in
        // order.
        for (MapState.Bike bike : MapState.bikes(city, LATITUDE, LONGITUDE, 1000)) served.add(bike.no);
        assertEquals(served, shown);
        // the city's fence comes in its own answer
        await(() -> map.parkingAreaPresenter.getFencePolygonsLatLngList().size() >= 4);
        show("home: city " + city.id + ", its fence drawn with " + map.parkingAreaPresenter.getFencePolygonsLatLngList().size() + " points");

        // a finger on the nearest bike, where its label is drawn too
        Marker nearest = marker(map, Bike.class).get(0);
        // The marker's map position in screen pixels, where the touch below is sent.
        Point at = map.aMap.getProjection().toScreenLocation(nearest.getPosition());
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down and an up at the same point and time make a tap on the map view.
            map.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0));
        }
        MapFloatFragment card = map.floatFragment;
        await(card::isElBikeInfoExpanded);
        MapState.Bike server = MapState.bike(((Bike) nearest.getObject()).getNo());
        assertSame(nearest, map.selectedMarker);
        String distance = text(card, com.evmera.map.R.id.tv_bike_distance);
        String mileage = text(card, com.evmera.map.R.id.tv_distance_time);
        show("home: bike card " + server.no + ": " + distance + ", " + mileage + " km left; walk route drawn: " + (map.routeOverlay != null));
        // Mileage is the server's enduranceMile over 1000 with no decimals: 23456 would show as
        // 23.
        assertEquals(String.format(Locale.ROOT, "%.0f", server.enduranceMile / 1000f), mileage);
        assertNotNull(map.routeOverlay);

        // The map-click handler is called directly with no position before the parking tab is
        // chosen.
        map.onMapClick(null);
        card.requireView().findViewById(com.evmera.map.R.id.tv_tab_parking).performClick();
        await(() -> !marker(map, ParkingZones.ParkingZonesItem.class).isEmpty());
        for (Marker zone : marker(map, ParkingZones.ParkingZonesItem.class)) {
            ParkingZones.ParkingZonesItem item = (ParkingZones.ParkingZonesItem) zone.getObject();
            show(String.format(Locale.ROOT, "home: parking zone %s at %.5f,%.5f", item.getId(), item.getCenterLocation().getLatitude(), item.getCenterLocation().getLongitude()));
        }
        // One zone marker per zone the server gives for the same city, place and 1000.
        assertEquals(MapState.zones(city, LATITUDE, LONGITUDE, 1000).size(), marker(map, ParkingZones.ParkingZonesItem.class).size());
        // the SDKs that the agreement started (Umeng's among them) showed no toast
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void laterRunShowsTheServersAdThenOpensTheMap() throws Exception {
        // The flag set first makes this a later run, so no agreement fragment may be added.
        SPHelper.saveBoolean("SP_LAUNCH_AGREEMENT", true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("Agreement"));
        show("splash: launch agreement given before, asking for the ad");

        // Both in one wait: the ad drawn and a next activity recorded; peek leaves that intent for
        // getNextStartedActivity below.
        await(() -> splash.adImageView.getDrawable() != null && shadowOf(splash).peekNextStartedActivity() != null);
        // The ad info the splash saved under SP_SPLASH_AD_INFO names the cached file it showed.
        File picture = new File(((SplashAdInfo) SPHelper.getObject("SP_SPLASH_AD_INFO")).getLocCachFilePath());
        show("splash: ad " + State.OBJECTS.get("advert/splash.png").length + " bytes shown from " + picture + ", jump button "
                + (splash.jumpButton.getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        // The cached file must equal byte for byte the server's object at advert/splash.png.
        assertArrayEquals(State.OBJECTS.get("advert/splash.png"), Files.readAllBytes(picture.toPath()));
        Intent next = shadowOf(splash).getNextStartedActivity();
        show("splash: jumped to " + next.getComponent().getShortClassName());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Bikes and parking zones share the map's marker list, so markers are told apart by the class
     * of the object each carries.
     */
    private static List<Marker> marker(MapFragment map, Class<?> kind) {
        List<Marker> markers = new ArrayList<>();
        for (Marker marker : map.aMap.getMapScreenMarkers()) {
            if (kind.isInstance(marker.getObject())) markers.add(marker);
        }
        return markers;
    }

    private static String text(MapFloatFragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    private static void show(String line) {
        System.out.println(line);
    }

    /** Lets the app's clock run for ms, while its calls to the server answer. */
    private static void run(long ms) throws InterruptedException {
        // Each step idles the looper 100 ms of test time, then sleeps 10 ms of real time so
        // background threads can post their answers; steps round up, so run(150) advances 200 ms.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time while each miss advances the looper 100 ms and sleeps
        // only 10 ms, so looper time can run up to about ten times ahead of the real 20 s.
        long end = System.currentTimeMillis() + 20000;
        // A condition already true returns at once without advancing time.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not shown in 20 s");
            run(100);
        }
    }
}
