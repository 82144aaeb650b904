/*
 * Runs the unlock flow from typing a bike number to the ride screen. confirmScreen gives the user
 * three paid past orders, loads the app config, refreshes the account until it reports three
 * orders, and then types the bike number on SerialOpenActivity and opens the UnLockConfirmActivity
 * that screen launched. One test checks the city's base price and where the new order starts. The
 * other gives a city a terms link whose query holds a slash and checks that its terms list still
 * loads.
 */
package com.evmera.map.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import static com.evmera.map.RideFixture.appConfig;
import static com.evmera.map.RideFixture.close;
import static com.evmera.map.RideFixture.next;
import static com.evmera.map.RideFixture.open;

import com.evmera.account.AccountFixture;
import com.evmera.account.bean.OrderInfo;
import com.evmera.account.controller.UserAccount;
import com.evmera.map.ui.fragment.CityProtocolFragment;

import java.util.List;
import java.util.Map;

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
public class UnlockTest {

    @After
    public void tearDown() {
        close();
    }

    /** A user with three rides behind them enters the bike's number at the spot and gets the confirm screen. */
    private static UnLockConfirmActivity confirmScreen(State.User user, MapState.Bike bike, double lat, double lng) throws Exception {
        // Each past order gets an id from nanoTime, so its key in the shared ORDERS map differs
        // from the keys of orders that earlier tests left there. pay_status is 1 for all three.
        for (int i = 0; i < 3; i++) {
            MapState.Order past = new MapState.Order(user.uid, "P" + System.nanoTime());
            past.info.put("pay_status", 1);
            MapState.ORDERS.put((String) past.info.get("order_id"), past);
        }
        appConfig();
        UserAccount.getInstance().refreshUserInfo(null);
        // The refresh is asynchronous, and the screens opened next read the cached user info.
        // Waiting for an order count of exactly 3 ensures they see the three orders just added.
        DevEnvironment.await(() -> UserAccount.getInstance().getUserInfo().getOrderCount() == 3);
        SerialOpenActivity serial = open(SerialOpenActivity.class, new Intent()
                .putExtra(SerialOpenActivity.EXTRA_LATITUDE, lat).putExtra(SerialOpenActivity.EXTRA_LONGITUDE, lng));
        ((EditText) serial.findViewById(com.evmera.account.R.id.set_serial_code)).setText(bike.no);
        serial.findViewById(com.evmera.account.R.id.btn_confirm).performClick();
        // next(serial) returns the intent that the serial screen started. The class check guards
        // against opening the wrong screen with it.
        Intent confirmIntent = next(serial);
        assertEquals(UnLockConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());
        return open(UnLockConfirmActivity.class, confirmIntent);
    }

    @Test
    public void theConfirmScreenShowsTheCitysPriceAndUnlockingStartsTheRide() throws Exception {
        State.User user = AccountFixture.loggedIn();
        // This is the first bike MapState places within 500 of the point. The same point is passed
        // as the user's location.
        MapState.Bike bike = MapState.bikes(MapState.city(30.39, 120.11), 30.39, 120.11, 500).get(0);
        UnLockConfirmActivity confirm = confirmScreen(user, bike, 30.39, 120.11);
        // The price fragment's view is created after the screen opens, so its text can only be
        // read once getView() is non-null.
        DevEnvironment.await(() -> confirm.journeyingPriceFragment.getView() != null);
        TextView price = confirm.journeyingPriceFragment.getView().findViewById(com.evmera.map.R.id.mTvBasePrice);
        assertEquals("1.5", price.getText().toString());

        confirm.findViewById(com.evmera.map.R.id.btn_agree_unlock).performClick();

        // Agreeing to unlock starts the ride screen, carrying the new order as a serializable
        // extra. Its id is then used to look the order up in MapState.
        Intent ride = next(confirm);
        assertEquals(JourneyingInfoActivity.class.getName(), ride.getComponent().getClassName());
        OrderInfo started = (OrderInfo) ride.getSerializableExtra(JourneyingInfoActivity.EXTRA_ORDER_GOING);
        MapState.Order order = MapState.ORDERS.get(started.getOrderId());
        assertEquals(bike.no, order.bike.no);
        // A status of 0 is what MapState holds for the order that has just started.
        assertEquals(0, order.info.get("status"));
        // the ride starts where the user stands: longitude and latitude each in their place
        assertEquals(List.of(120.11, 30.39), order.track.get(0));
    }

    @Test
    public void theCitysTermsLoadAlsoWhenTheirLinksQueryHoldsASlash() throws Exception {
        State.User user = AccountFixture.loggedIn();
        MapState.City city = MapState.city(31.23, 121.47);
        // The link reuses the default provision URL and appends a query whose value contains a
        // slash. That slash is the case under test.
        city.provision = Map.of("id", 2, "title", "用车服务协议", "provisionUrl", MapState.PROVISION.get("provisionUrl") + "?v=2026/12");
        UnLockConfirmActivity confirm = confirmScreen(user, MapState.bikes(city, 31.23, 121.47, 500).get(0), 31.23, 121.47);

        // The terms fragment is added under this tag later, and its list adapter is set later
        // still. Both are awaited in turn before the count is read.
        DevEnvironment.await(() -> confirm.getSupportFragmentManager().findFragmentByTag("TAG_CITY_PROTOCOL") != null);
        CityProtocolFragment terms = (CityProtocolFragment) confirm.getSupportFragmentManager().findFragmentByTag("TAG_CITY_PROTOCOL");
        DevEnvironment.await(() -> terms.protocolListView.getAdapter() != null);
        assertEquals(3, terms.protocolListView.getAdapter().getCount());
    }
}
