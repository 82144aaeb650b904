/*
 * Checks that the Flutter price page can ask the native side for the city it was opened with. The
 * activity is built with a cityId extra. A MethodChannel on its engine's messenger then calls
 * "fetchData" on the named channel, the way the Dart code would. The test expects the same id as
 * the reply.
 */
package com.evmera.map.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class PriceStandardActivityTest {

    @Test
    public void theDartPageIsToldTheCityWhosePricesItShows() {
        PriceStandardActivity page = Robolectric.buildActivity(PriceStandardActivity.class,
                new Intent().putExtra("cityId", "330100")).setup().get();
        // A one-element array lets the anonymous callback store the reply, since a local captured
        // by it must be effectively final.
        Object[] answer = new Object[1];

        // As the Dart page asks.
        new MethodChannel(page.provideFlutterEngine(page).getDartExecutor().getBinaryMessenger(), "qji_flutter/getUserInfo")
                .invokeMethod("fetchData", null, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void error(String code, String message, Object details) {
                        // Storing the error message makes a failed call show that message in the
                        // assertion failure.
                        answer[0] = message;
                    }

                    @Override
                    public void notImplemented() {
                    }
                });
        // The reply is read directly after invokeMethod with no waiting, and it stays null if the
        // call was answered notImplemented.
        assertEquals("330100", answer[0]);
    }
}
