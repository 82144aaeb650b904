/*
 * Plays the Dart side of JourneyFinishActivity's Flutter page over the qji_flutter/getUserInfo
 * channel. It checks what each payment choice does to an unpaid ride. open() builds the activity
 * and reads the page's own channel handler from the messenger by reflection. It then puts a
 * wrapper on the same channel that records refreshData calls and passes every other call to that
 * handler. The test fetches the page data and sends transferData for three payment types. It then
 * checks the resulting refresh, toast or started payment screen, and that the order and wallet
 * stay unchanged.
 */
package com.evmera.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.evmera.map.RiderFixture;
import com.evmera.util.StringHelper;
import com.unionpay.uppay.PayActivity;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;

/**
 * The finish page's Dart side does not run: the test plays it on the page's method channel, asking
 * for the page's data and handing it the payment the user picked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class JourneyFinishActivityTest {

    /**
     * The arguments of each refreshData call, in arrival order; the test reads the first and the
     * last.
     */
    private final List<Object> refreshed = new ArrayList<>();
    /**
     * Set by open(); the test sends the Dart side's calls on it.
     */
    private MethodChannel channel;

    private JourneyFinishActivity open(String orderId) {
        Intent intent = new Intent().putExtra("orderId", orderId).putExtra(JourneyFinishActivity.SOURCE, 1);
        JourneyFinishActivity page = Robolectric.buildActivity(JourneyFinishActivity.class, intent).setup().get();
        // The page's engine, reached through provideFlutterEngine, owns the messenger the page
        // registered its handler on.
        BinaryMessenger messenger = page.provideFlutterEngine(page).getDartExecutor().getBinaryMessenger();
        // handlers is the messenger's private map from channel name to handler, read here so the
        // page's handler can still be called after it is replaced below.
        Map<String, MethodChannel.MethodCallHandler> handlers = ReflectionHelpers.getField(messenger, "handlers");
        MethodChannel.MethodCallHandler app = handlers.get("qji_flutter/getUserInfo");
        // Registering a handler under the same channel name takes the place of the page's own,
        // which is why that handler was read out first.
        channel = new MethodChannel(messenger, "qji_flutter/getUserInfo");
        // what the native side sends to Dart is kept; what Dart sends reaches the native side
        channel.setMethodCallHandler((call, result) -> {
            if (call.method.equals("refreshData")) refreshed.add(call.arguments);
            else app.onMethodCall(call, result);
        });
        return page;
    }

    private Map<String, Object> payment(MapState.Order order, int payType) {
        // Builds the transferData arguments from the order: its amount due, its id under
        // extension, its city, and the chosen payType.
        Map<String, Object> pay = new HashMap<>();
        // Read as a Number, because the JSON-derived value may be an Integer or a Double.
        pay.put("money", ((Number) order.info().get("need_charge_amount")).doubleValue());
        pay.put("walletType", 8);
        pay.put("payType", payType);
        pay.put("extension", order.info.get("order_id"));
        pay.put("cityId", order.info.get("city_id"));
        return pay;
    }

    @Test
    public void payingTheRideThroughAPaymentAppEndsUnpaid() throws Exception {
        RiderFixture rider = new RiderFixture(0);
        // An empty wallet, so nothing can be deducted and the order stays payable.
        MapState.Order order = rider.ride(30, 1, new double[]{30.25, 120.15}, new double[]{30.255, 120.15});
        JourneyFinishActivity page = open((String) order.info.get("order_id"));
        Object[] data = new Object[1];
        // The reply is written into data[0] by Result and read right after the call.
        channel.invokeMethod("fetchData", null, new Result(data));
        assertEquals(order.info.get("order_id"), ((Map<?, ?>) data[0]).get("orderId"));

        // Pay type 1 ends with a refresh that tells the page the payment did not succeed.
        channel.invokeMethod("transferData", payment(order, 1));
        DevEnvironment.await(() -> refreshed.size() == 1);
        assertEquals(Map.of("orderPaySuccessful", false), refreshed.get(0));

        // Pay type 6 ends in the WeChat-not-installed toast, read after the looper has idled.
        channel.invokeMethod("transferData", payment(order, 6));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StringHelper.ls(com.evmera.account.R.string.pay_not_install_wx), ShadowToast.getTextOfLatestToast());

        PackageInfo unionPay = new PackageInfo();
        unionPay.packageName = "com.unionpay";
        // Registering a package named com.unionpay with the shadow package manager makes that app
        // count as installed, so pay type 9 goes on to start a payment screen for a result.
        shadowOf(page.getPackageManager()).installPackage(unionPay);
        channel.invokeMethod("transferData", payment(order, 9));
        DevEnvironment.await(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent upPay = shadowOf(page).getNextStartedActivityForResult().intent;
        // Builds PayActivity from the started intent and feeds its result code and data back to
        // the page, as if it had finished.
        Activity payScreen = Robolectric.buildActivity(PayActivity.class, upPay).setup().get();
        shadowOf(page).receiveResult(upPay, shadowOf(payScreen).getResultCode(), shadowOf(payScreen).getResultIntent());
        // The latest refresh again reports no success, the order is still unpaid (0), and the
        // wallet is still empty.
        assertEquals(Map.of("orderPaySuccessful", false), refreshed.get(refreshed.size() - 1));
        assertEquals(0, order.info().get("pay_status"));
        assertEquals(0f, rider.user.walletAmount, 0f);
    }

    /**
     * Stores a successful reply in the first slot of the given array. Errors and not-implemented
     * replies are ignored, leaving that slot as it was, which is null for a new array.
     */
    private static final class Result implements MethodChannel.Result {
        private final Object[] into;

        Result(Object[] into) {
            this.into = into;
        }

        @Override
        public void success(Object result) {
            into[0] = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
        }

        @Override
        public void notImplemented() {
        }
    }
}
