/*
 * Drives BuyingCouponPackageActivity's method channel in place of its Dart side. open() builds the
 * page and puts a handler on qji_flutter/getUserInfo: it records refreshData calls and passes
 * every other call to the page's own handler. buy() sends a transferData payment and waits for the
 * next refreshData. The tests then check the server's wallet and card records after a balance
 * payment and an Alipay payment.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;

import com.evmera.account.WalletFixture;
import com.evmera.account.controller.UserAccount;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.server.CardState;
import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.State;

/**
 * The page's Dart side does not run: the test plays it on the page's method channel, handing it the
 * package and the payment the user picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class BuyingCouponPackageActivityTest {

    /**
     * Arguments of each refreshData the page sent, in order. The tests compare this list to one
     * boolean per purchase.
     */
    private final List<Object> refreshed = new ArrayList<>();
    private MethodChannel channel;

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    private void open() {
        BuyingCouponPackageActivity page = Robolectric.buildActivity(BuyingCouponPackageActivity.class).setup().get();
        BinaryMessenger messenger = page.provideFlutterEngine(page).getDartExecutor().getBinaryMessenger();
        // The page's own handler is read from the messenger's private handlers map before the new
        // MethodChannel takes its place under the same name.
        Map<String, MethodChannel.MethodCallHandler> handlers = ReflectionHelpers.getField(messenger, "handlers");
        MethodChannel.MethodCallHandler app = handlers.get("qji_flutter/getUserInfo");
        channel = new MethodChannel(messenger, "qji_flutter/getUserInfo");
        // what the native side sends to Dart is kept; what Dart sends reaches the native side
        channel.setMethodCallHandler((call, result) -> {
            if (call.method.equals("refreshData")) refreshed.add(call.arguments);
            else app.onMethodCall(call, result);
        });
    }

    private void buy(double money, int walletType, int payType, String extension) throws InterruptedException {
        Map<String, Object> pay = new HashMap<>();
        pay.put("money", money);
        pay.put("walletType", walletType);
        pay.put("payType", payType);
        pay.put("extension", extension);
        pay.put("cityId", "0");
        // Counting before the call lets the wait catch the one refreshData this payment produces,
        // however many came earlier.
        int before = refreshed.size();
        channel.invokeMethod("transferData", pay);
        DevEnvironment.await(() -> refreshed.size() > before);
    }

    @Test
    public void cyclingAndRidingCountCardsPaidWithTheBalance() throws Exception {
        State.User user = WalletFixture.user(40, 99);
        open();

        // Two balance purchases of 20 and 15 from 40 leave 5. The second one's extension carries
        // the 10 rides checked below.
        buy(20, 10, 7, "{\"days\":30,\"price\":20}");
        buy(15, 9, 7, "{\"days\":30,\"price\":15,\"time\":10,\"deduct\":2}");

        assertEquals(List.of(true, true), refreshed);
        assertEquals(5f, user.walletAmount, 0f);
        CardState.Holder holder = CardState.of(user.uid);
        assertEquals(10, holder.rides);
        // The card end minus now, in days and rounded, must be 30, matching the days in the first
        // extension.
        assertEquals(30, Math.round((holder.cardEnd - System.currentTimeMillis()) / (float) CardState.DAY_MILLIS));
    }

    @Test
    public void aPackagePaidThroughAlipayEndsUnpaid() throws Exception {
        State.User user = WalletFixture.user(40, 99);
        open();

        buy(8, 7, 1, "{\"days\":30,\"num\":5,\"price\":2,\"amount\":8}");

        // The Alipay payment answers refreshData with false. Neither the balance nor the coupon
        // list changes.
        assertEquals(List.of(false), refreshed);
        assertEquals(40f, user.walletAmount, 0f);
        assertEquals(List.of(), CardState.of(user.uid).coupons);
    }
}
