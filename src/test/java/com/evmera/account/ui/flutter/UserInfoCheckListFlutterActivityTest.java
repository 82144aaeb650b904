/*
 * Calls the "qji_flutter/getUserInfo" MethodChannel through the engine's binary messenger, from
 * the test side as the Dart page would. It checks three methods. getParams returns the page's own
 * params together with the token and cityId. getBaseUrl returns API.SERVER_URL, and jumpToScan
 * starts ScanFaultSubmitActivity.
 */
package com.evmera.account.ui.flutter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.evmera.account.AccountFixture;
import com.evmera.account.controller.UserAccount;
import com.evmera.account.ui.activity.ScanFaultSubmitActivity;
import com.evmera.base.constant.API;
import com.evmera.util.SPHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.flutter.plugin.common.MethodChannel;
import standin.server.DevApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class UserInfoCheckListFlutterActivityTest {

    /** The account is the app's, shared by the tests: none leaves it logged in. */
    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    /** What the screen answers to a call of its Dart page. */
    private static Object call(UserInfoCheckListFlutterActivity screen, String method, Object arguments) {
        // The anonymous Result writes into this one-element array; reading it after invokeMethod
        // assumes the reply arrives during that call, and null means no callback ran.
        Object[] answer = new Object[1];
        new MethodChannel(screen.provideFlutterEngine(screen).getDartExecutor().getBinaryMessenger(), "qji_flutter/getUserInfo")
                .invokeMethod(method, arguments, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer[0] = result;
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        // An error comes back as its message and an unhandled method as "not
                        // implemented", so a failing call shows up in whatever assertion reads the
                        // answer.
                        answer[0] = errorMessage;
                    }

                    @Override
                    public void notImplemented() {
                        answer[0] = "not implemented";
                    }
                });
        return answer[0];
    }

    @Test
    public void theDartPageGetsTheSignedInRequestParametersAndCanOpenTheScanner() throws Exception {
        AccountFixture.loggedIn();
        UserInfoCheckListFlutterActivity screen = Robolectric.buildActivity(UserInfoCheckListFlutterActivity.class).setup().get();

        // The params value is itself a JSON string; the reply is JSON text holding its page key
        // plus token and cityId.
        JsonObject params = JsonParser.parseString((String) call(screen, "getParams", Map.of("params", "{\"page\":\"1\"}"))).getAsJsonObject();
        assertEquals(SPHelper.get("sp_token", ""), params.get("token").getAsString());
        assertEquals("1", params.get("page").getAsString());
        // cityId is returned as the string "0" for the logged-in fixture user.
        assertEquals("0", params.get("cityId").getAsString());
        assertEquals(API.SERVER_URL, call(screen, "getBaseUrl", null));

        // The answer to jumpToScan is ignored; only the started activity is checked.
        call(screen, "jumpToScan", null);
        assertEquals(ScanFaultSubmitActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
