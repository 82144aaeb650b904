/*
 * Checks that the balance screen shows a refreshed balance after a withdrawal made for the Flutter
 * withdrawal page. The user tops up 30 and gets a city whose attributes are loaded, and the
 * balance screen opens the page. The test posts a 20 withdrawal itself through CashModel. A
 * transferData call on the page's method channel then makes the balance screen reload, ending at
 * 10.00.
 */
package com.evmera.account.ui.activity;

import static com.evmera.subscribe.SubscriberFixture.open;
import static com.evmera.subscribe.SubscriberFixture.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.evmera.account.R;
import com.evmera.account.WalletFixture;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.mvp.model.impl.CashModel;
import com.evmera.account.mvp.model.impl.CityAttributeModel;
import com.evmera.account.net.ParamManager;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;
import standin.server.State;
import standin.server.WalletState;

/**
 * The withdrawal page's Dart side does not run: the test plays it, asking the stand-in for the
 * withdrawal and then handing the result to the page's method channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class BalanceWithdrawActivityTest {

    @After
    public void tearDown() {
        // The city attributes live in a shared manager, so they are cleared along with the login.
        CityAttributeManager.getInstance().setUserCityIdAndUserCityAttribute(null, null);
        UserAccount.getInstance().logout();
    }

    @Test
    public void aWithdrawalOnTheFlutterPageRefreshesTheBalance() throws Exception {
        State.User user = WalletFixture.user(0, 0);
        WalletState.Wallet account = WalletFixture.paidTopUp(user, 30);
        MapState.City city = MapState.city(31.23, 121.47);
        // The city's attributes are fetched from the server and set as the user's before the
        // balance screen is built.
        CityAttributeManager.getInstance().setUserCityIdAndUserCityAttribute(city.id, new CityAttributeModel()
                .cityAttribute(ParamManager.cityAttribute(city.id, null)).blockingFirst().getData());
        MyWalletBalanceActivity balance = Robolectric.buildActivity(MyWalletBalanceActivity.class).setup().get();
        // the screen's refresh when it comes to the front
        DevEnvironment.await(() -> text(balance, R.id.tv_my_balance).equals("30.00"));
        assertEquals(View.VISIBLE, balance.withdrawButton.getVisibility());
        BalanceWithdrawActivity page = open(balance, R.id.btn_withdraw, BalanceWithdrawActivity.class);

        Map<String, String> withdrawal = new HashMap<>();
        withdrawal.put("withdraw_account_id", account.withdrawAccountId);
        withdrawal.put("withdraw_amount", "20");
        new CashModel().postWithdrawAdd(ParamManager.token(withdrawal)).blockingFirst();
        // The balance screen still shows 30.00 after the server has taken the money. So the later
        // change comes from the channel call, not from the withdrawal itself.
        assertEquals("30.00", text(balance, R.id.tv_my_balance));
        // transferData on qji_flutter/getUserInfo is what the Dart side would send when it
        // finishes. The balance then reads 30 - 20 = 10.
        new MethodChannel(page.provideFlutterEngine(page).getDartExecutor().getBinaryMessenger(), "qji_flutter/getUserInfo")
                .invokeMethod("transferData", null);

        DevEnvironment.await(() -> text(balance, R.id.tv_my_balance).equals("10.00"));
        // The server's own record agrees: 30 - 20 = 10.
        assertEquals(10f, user.walletAmount, 0f);
    }
}
