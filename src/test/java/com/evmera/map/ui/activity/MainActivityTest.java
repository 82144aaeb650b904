/*
 * Starts MainActivity under Robolectric, with HostPlace shadowing the device location, and checks
 * the home map against server state held in MapState. It covers finding no bikes, bikes that
 * disappear, resuming an ongoing ride, and reserving, ringing and cancelling a bike on its card.
 * It also covers the server's popover and banner. Each test puts the account, city, bikes or
 * orders in place before building the activity. It then advances the main looper with run() and
 * polls with await() until the asynchronous answers show. tearDown destroys the kept controller
 * and resets the account, city attributes, threshold and MapState lists.
 */
package com.evmera.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;

import com.evmera.account.AccountFixture;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.mvp.model.impl.CityAttributeModel;
import com.evmera.account.net.ParamManager;
import com.evmera.account.controller.ThresholdManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.map.R;
import com.evmera.map.RideFixture;
import com.evmera.account.ui.activity.BuyingCouponPackageActivity;
import com.evmera.account.ui.activity.LoginActivity;
import com.evmera.account.ui.activity.SystemMessageDetailActivity;
import com.evmera.map.bean.Bike;
import com.evmera.map.ui.fragment.CarouselFragment;
import com.evmera.map.ui.fragment.PopupFragment;
import com.evmera.map.ui.fragment.MapFloatFragment;
import com.evmera.map.ui.fragment.MapFragment;
import com.evmera.util.StringHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import io.flutter.plugin.common.MethodChannel;
import standin.server.DevEnvironment;
import standin.server.HostPlace;
import standin.server.MapState;
import standin.server.State;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostPlace.class)
public class MainActivityTest {

    /**
     * Assigned by each test when it builds the activity; tearDown calls pause on it, so a test
     * must build the activity before anything in it can throw.
     */
    private ActivityController<MainActivity> home;

    /** The account, its MQTT connection, the map's city and its threshold are the app's, shared by the tests. */
    @After
    public void tearDown() {
        // its presenters drop the answers still on their way
        home.pause().stop().destroy();
        // a token request left unanswered would keep the next test's app from asking
        UserAccount.getInstance().refreshing = false;
        // Logs out and clears reservations, popovers, the user city and the threshold, so the next
        // test starts without this one's state.
        UserAccount.getInstance().logout();
        RideFixture.close();
        MapState.RESERVATIONS.clear();
        MapState.POPOVERS.clear();
        CityAttributeManager.getInstance().setUserCityIdAndUserCityAttribute(null, null);
        ThresholdManager.getManager().setThreshold(null);
    }

    @Test
    public void noBikeNearTheDeviceShowsTheNoBikeToast() throws Exception {
        DevEnvironment.use();
        // the token that the splash got from the server
        DevEnvironment.session(null);
        // The user stays logged out, so the map works without an account.
        UserAccount.getInstance().setLogin(false);
        MapState.City city = MapState.city(23.1291, 113.2644);
        city.name = "广州市";
        // The city neither places bikes nor keeps any, so the search around the device finds none.
        city.placesBikes = false;
        city.bikes.clear();
        // The device reports this point, with province, city and district names matching the city
        // made in MapState.
        HostPlace.at(23.1291, 113.2644, "广东省", "广州市", "天河区");
        MapFragment map = (home = Robolectric.buildActivity(MainActivity.class).setup()).get().mapFragment;
        // Lets two seconds of looper time pass, so startup settles before the refresh is clicked.
        run(2000);

        map.floatFragment.requireView().findViewById(R.id.map_refresh).performClick();
        await(() -> ShadowToast.showedToast(StringHelper.ls(R.string.map_toast_no_bike)));

        // Besides the toast, the presenter's bike list is empty.
        assertEquals(0, map.mapPresenter.getmBikeList().size());
    }

    @Test
    public void bikesThatTheNextSearchNoLongerFindsLeaveTheMap() throws Exception {
        DevEnvironment.use();
        DevEnvironment.session(null);
        UserAccount.getInstance().setLogin(false);
        MapState.City city = MapState.city(24.4798, 118.0894);
        city.name = "厦门市";
        HostPlace.at(24.4798, 118.0894, "福建省", "厦门市", "思明区");
        MapFragment map = (home = Robolectric.buildActivity(MainActivity.class).setup()).get().mapFragment;
        run(2000);
        map.floatFragment.requireView().findViewById(R.id.map_refresh).performClick();
        // Waits until the first search has put bike markers on the map.
        await(() -> !map.mapPresenter.bikeMarkers.isEmpty());

        // the operators take the bikes away
        city.placesBikes = false;
        // Moves every bike 0.1° of latitude, about 11 km, away from the device.
        for (MapState.Bike bike : city.bikes) bike.latitude += 0.1;
        // the map searches again two seconds after its last answer
        Thread.sleep(2500);
        run(500);
        map.floatFragment.requireView().findViewById(R.id.map_refresh).performClick();
        await(() -> ShadowToast.showedToast(StringHelper.ls(R.string.map_toast_no_bike)));

        assertEquals(0, map.mapPresenter.getmBikeList().size());
        // Both the list and the markers drawn by the first search are emptied.
        assertTrue(map.mapPresenter.bikeMarkers.isEmpty());
    }

    @Test
    public void ongoingRideOfTheLoggedInUserIsResumedInTheRideScreen() throws Exception {
        State.User user = registeredRider();
        MapState.City city = MapState.city(31.2304, 121.4737);
        // An order id from nanoTime keeps orders from different tests apart in the shared
        // MapState.ORDERS.
        MapState.Order order = new MapState.Order(user.uid, "R" + System.nanoTime());
        order.bike = MapState.bikes(city, 31.2304, 121.4737, 1000).get(0);
        // The ride began five minutes ago.
        order.beginTime = System.currentTimeMillis() - 5 * 60_000;
        // Track points are stored as longitude, then latitude.
        order.track.add(java.util.List.of(121.4737, 31.2304));
        order.info.put("bike_no", order.bike.no);
        order.info.put("city_id", city.id);
        order.info.put("status", 0);
        order.info.put("pay_status", 0);
        MapState.ORDERS.put((String) order.info.get("order_id"), order);
        HostPlace.at(31.2304, 121.4737, "上海市", "", "黄浦区");
        MainActivity home = (this.home = Robolectric.buildActivity(MainActivity.class).setup()).get();

        Intent[] ride = new Intent[1];
        // Assigns inside the condition, because opened() consumes every intent it passes over; the
        // match has to be kept the moment it is found.
        await(() -> (ride[0] = opened(JourneyingInfoActivity.class)) != null);

        assertEquals(order.info.get("order_id"), ((OrderInfo) ride[0].getSerializableExtra(JourneyingInfoActivity.EXTRA_ORDER_GOING)).getOrderId());
    }

    @Test
    public void chosenBikeIsReservedRungAndCancelledOnItsCard() throws Exception {
        State.User user = registeredRider();
        HostPlace.at(22.5431, 114.0579, "广东省", "深圳市", "福田区");
        MapFragment map = (home = Robolectric.buildActivity(MainActivity.class).setup()).get().mapFragment;
        run(2000);
        map.floatFragment.requireView().findViewById(R.id.map_refresh).performClick();
        await(() -> !map.mapPresenter.getmBikeList().isEmpty() && CityAttributeManager.getInstance().getUserCityAttribute() != null);
        Marker nearest = null;
        // Takes the first marker in the screen-marker list whose object is a Bike and skips the
        // others; if none carries a Bike, nearest stays null and the next line throws.
        for (Marker marker : map.aMap.getMapScreenMarkers()) {
            if (nearest == null && marker.getObject() instanceof Bike) nearest = marker;
        }
        String no = ((Bike) nearest.getObject()).getNo();
        // Calls the map's click handler directly, as a tap on that marker would.
        map.onMarkerClick(nearest);
        MapFloatFragment card = map.floatFragment;
        await(card::isElBikeInfoExpanded);

        card.requireView().findViewById(R.id.tv_subscribe).performClick();
        // Waits for both the server's reservation and the card's copy of it.
        await(() -> MapState.RESERVATIONS.containsKey(user.uid) && card.getBikeSubscribeInfo() != null);
        assertEquals(no, MapState.RESERVATIONS.get(user.uid).bike.no);
        // While the bike is reserved, the distance line shows the bike-number title and the
        // subscribe button reads as cancel.
        assertEquals(StringHelper.ls(R.string.map_bike_no_title, no), text(card, R.id.tv_bike_distance));
        assertEquals(StringHelper.ls(R.string.account_cancel), text(card, R.id.tv_subscribe));
        // the countdown of the server's fifteen minutes ticks in the card's mileage line
        await(() -> text(card, R.id.tv_distance_time).matches("14:5\\d"));

        card.requireView().findViewById(R.id.tv_find_ring).performClick();
        // The ring button shows the ringing text straight after the click, and returns to its ring
        // text once the server has answered; the server counts one ring for the bike.
        assertEquals(StringHelper.ls(R.string.map_find_bike_ringing), text(card, R.id.tv_find_ring));
        await(() -> StringHelper.ls(R.string.map_find_bike_ring).equals(text(card, R.id.tv_find_ring)));
        assertEquals(1, MapState.bike(no).rings);

        // The same subscribe button now cancels the reservation.
        card.requireView().findViewById(R.id.tv_subscribe).performClick();
        await(() -> ShadowToast.showedToast(StringHelper.ls(R.string.map_toast_cancel_subscribe_success)));
        assertFalse(MapState.RESERVATIONS.containsKey(user.uid));
        assertNull(card.getBikeSubscribeInfo());
    }

    @Test
    public void homeShowsTheServersPopoverAndBannerWhoseLinksOpenTheirPages() throws Exception {
        registeredRider();
        Map<String, Object> popover = new LinkedHashMap<>();
        // A nanoTime id keeps popovers from different tests distinct; the entries mirror the
        // server's popover fields.
        popover.put("id", "P" + System.nanoTime());
        popover.put("title", "骑行节");
        popover.put("jumpUrl", "evmera://personal/inform?inform_id=7");
        popover.put("jumpType", 1);
        popover.put("totalPopCount", 1);
        popover.put("everydayPopCount", 1);
        popover.put("location", "1");
        // Lives in the shared MapState.POPOVERS list, which tearDown clears.
        MapState.POPOVERS.add(popover);
        HostPlace.at(30.5728, 104.0668, "四川省", "成都市", "锦江区");
        // the city that an earlier start stored: the home asks for its popovers and banners at once
        String city = MapState.city(30.5728, 104.0668).id;
        // Fetches the city attribute from the server with blockingFirst and stores it before the
        // activity starts, so the home begins with a known city.
        CityAttributeManager.getInstance().setUserCityIdAndUserCityAttribute(city, new CityAttributeModel()
                .cityAttribute(ParamManager.cityAttribute(city, null)).blockingFirst().getData());
        MapFragment map = (home = Robolectric.buildActivity(MainActivity.class).setup()).get().mapFragment;
        await(() -> map.getChildFragmentManager().findFragmentByTag("popu") != null);

        PopupFragment popup = (PopupFragment) map.getChildFragmentManager().findFragmentByTag("popu");
        assertEquals("骑行节", popup.titleView.getText().toString());
        // Tapping the popover's image follows its inform link to SystemMessageDetailActivity.
        popup.image.performClick();
        assertNotNull(opened(SystemMessageDetailActivity.class));

        await(() -> map.getChildFragmentManager().findFragmentByTag(map.carouselTag) != null);
        CarouselFragment carousel = (CarouselFragment) map.getChildFragmentManager().findFragmentByTag(map.carouselTag);
        // the carousel's Dart side asks for the banners, then opens the one tapped
        MethodChannel dart = new MethodChannel(carousel.getFlutterEngine().getDartExecutor().getBinaryMessenger(), "qji_flutter/getUserInfo");
        // Collects the reply; an error adds its message instead, so the assertion's failure text
        // shows it.
        List<Object> banners = new ArrayList<>();
        dart.invokeMethod("fetchData", null, new MethodChannel.Result() {
            public void success(Object result) { banners.add(result); }
            public void error(String code, String message, Object details) { banners.add(message); }
            public void notImplemented() { }
        });
        // The reply's string form must contain the first MapState banner's content as a JSON pair.
        assertTrue(String.valueOf(banners), String.valueOf(banners).contains("\"content\":\"" + MapState.BANNERS.get(0).get("content") + "\""));
        // Asks the native side to open the first banner's link.
        dart.invokeMethod("openNewPage", MapState.BANNERS.get(0).get("link"));
        // a user whom the app no longer holds logged in is sent to log in instead
        assertNotNull(opened(UserAccount.getInstance().isLogin() ? BuyingCouponPackageActivity.class : LoginActivity.class));
    }

    /**
     * The next page opened of this screen, passing over the others opened before it (a logged-in
     * user's home also opens the page that its user info calls for, when the answers come first).
     */
    private static Intent opened(Class<?> screen) {
        // Drains the application's started-activity queue up to the first intent for the screen;
        // intents passed over are gone, and null is returned once the queue is empty.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }

    /** A logged-in user who may ride: identity verified, deposit waived. */
    private static State.User registeredRider() throws Exception {
        // Logs in through AccountFixture, then sets the fields the server checks before a ride.
        State.User user = AccountFixture.loggedIn();
        user.realName = "李雷";
        user.identityNo = "110101199003071233";
        user.authentication = 1;
        user.freePledge = true;
        return user;
    }

    private static String text(MapFloatFragment card, int id) {
        // Reads a text view of the card; requireView throws if the card has no view.
        return ((TextView) card.requireView().findViewById(id)).getText().toString();
    }

    private static void run(long ms) throws InterruptedException {
        // Advances looper time in 100 ms steps and sleeps 10 ms of real time at each, so work on
        // other threads can post back between steps; run(2000) takes 20 steps.
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls the condition, running one 100 ms step of run() between checks, and fails after 20
        // s of wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("not shown in 20 s");
            run(100);
        }
    }
}
