/*
 * Checks that the coupon-package page answers its Flutter channel's fetchData call with the city
 * id of the user's city. CardFixture.buyer(0) prepares a buyer; the test then opens the page and
 * calls the method on the page's own engine. tearDown logs the account out and clears the city the
 * CityAttributeManager singleton holds.
 */
package com.evmera.account.ui.activity;

import static org.junit.Assert.assertEquals;

import com.evmera.account.CardFixture;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.UserAccount;

import io.flutter.plugin.common.MethodChannel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;

/**
 * The page's Dart side does not run: the test plays it asking the page for its data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class MyCouponPackageActivityTest {

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
        // The city is kept on a singleton, so it is set back to null for the next test.
        CityAttributeManager.getInstance().setUserCityIdAndUserCityAttribute(null, null);
    }

    @Test
    public void thePageListsThePackagesOfTheUsersCity() throws Exception {
        CardFixture.buyer(0);
        MyCouponPackageActivity page = Robolectric.buildActivity(MyCouponPackageActivity.class).setup().get();
        // A one-element array lets the anonymous Result write the answer where the test can read
        // it.
        Object[] data = new Object[1];
        // The channel name has to match the one the page registers on its engine, or nothing
        // answers.
        new MethodChannel(page.provideFlutterEngine(page).getDartExecutor().getBinaryMessenger(), "qji_flutter/getUserInfo")
                .invokeMethod("fetchData", null, new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        data[0] = result;
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                    }

                    @Override
                    public void notImplemented() {
                    }
                });
        // The check comes straight after invokeMethod with no wait, so it passes only if success
        // has already run; error and notImplemented leave data[0] null, which fails it.
        assertEquals(CityAttributeManager.getInstance().getUserCityAttribute().getCityId(), data[0]);
    }
}
