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

import java.util.List;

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

    @Test
    public void theConfirmScreenShowsTheCitysPriceAndUnlockingStartsTheRide() throws Exception {
        State.User user = AccountFixture.loggedIn();
        // a user with three rides behind them goes straight to the confirm screen
        for (int i = 0; i < 3; i++) {
            MapState.Order past = new MapState.Order(user.uid, "P" + System.nanoTime());
            past.info.put("pay_status", 1);
            MapState.ORDERS.put((String) past.info.get("order_id"), past);
        }
        appConfig();
        UserAccount.getInstance().refreshUserInfo(null);
        DevEnvironment.await(() -> UserAccount.getInstance().getUserInfo().getOrderCount() == 3);
        MapState.Bike bike = MapState.bikes(MapState.city(30.39, 120.11), 30.39, 120.11, 500).get(0);
        SerialOpenActivity serial = open(SerialOpenActivity.class, new Intent()
                .putExtra(SerialOpenActivity.EXTRA_LATITUDE, 30.39).putExtra(SerialOpenActivity.EXTRA_LONGITUDE, 120.11));
        ((EditText) serial.findViewById(com.evmera.account.R.id.set_serial_code)).setText(bike.no);
        serial.findViewById(com.evmera.account.R.id.btn_confirm).performClick();
        Intent confirmIntent = next(serial);
        assertEquals(UnLockConfirmActivity.class.getName(), confirmIntent.getComponent().getClassName());

        UnLockConfirmActivity confirm = open(UnLockConfirmActivity.class, confirmIntent);
        DevEnvironment.await(() -> confirm.journeyingPriceFragment.getView() != null);
        TextView price = confirm.journeyingPriceFragment.getView().findViewById(com.evmera.map.R.id.mTvBasePrice);
        assertEquals("1.5", price.getText().toString());

        confirm.findViewById(com.evmera.map.R.id.btn_agree_unlock).performClick();

        Intent ride = next(confirm);
        assertEquals(JourneyingInfoActivity.class.getName(), ride.getComponent().getClassName());
        OrderInfo started = (OrderInfo) ride.getSerializableExtra(JourneyingInfoActivity.EXTRA_ORDER_GOING);
        MapState.Order order = MapState.ORDERS.get(started.getOrderId());
        assertEquals(bike.no, order.bike.no);
        assertEquals(0, order.info.get("status"));
        // the ride starts where the user stands: longitude and latitude each in their place
        assertEquals(List.of(120.11, 30.39), order.track.get(0));
    }
}
