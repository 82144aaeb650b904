/*
 * Drives the unlock confirmation screen from the coupon-pack list to a paid pack without running
 * any Dart. The fixture opens the confirmation activity for a nearby bike, and the test waits
 * until its price fragment has a view, which it needs before it can look up the pack page. It then
 * answers in place of each Dart page through dart(): first the list's height, then the chosen
 * pack, then the balance choice in the payment sheet. Finally it checks that the server's new
 * balance reaches the account and that the pack's coupons were issued.
 */
package com.evmera.account.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.evmera.account.WalletFixture;
import com.evmera.account.controller.UserAccount;
import com.evmera.map.RideFixture;
import com.evmera.map.bean.UnLockBean;
import com.evmera.map.ui.activity.UnLockConfirmActivity;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.plugin.common.MethodChannel;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.CardState;
import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;
import standin.server.State;

/**
 * The pack list and the payment list of the unlock confirmation are Dart pages that do not run: the
 * test plays their Dart side on each page's method channel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class CouponPackageSelectionFragmentTest {

    /**
     * Closes what RideFixture opened and logs out, so the next test starts with no screen open and
     * no user.
     */
    @After
    public void tearDown() {
        RideFixture.close();
        UserAccount.getInstance().logout();
    }

    /**
     * Sends transferData with the given arguments over the page engine's messenger, on the channel
     * the test answers in place of Dart. It then drains the main looper so work the message queued
     * has run before the caller asserts.
     */
    private static void dart(FlutterFragment page, Map<String, Object> arguments) {
        new MethodChannel(page.getFlutterEngine().getDartExecutor().getBinaryMessenger(), "qji_flutter/getUserInfo")
                .invokeMethod("transferData", arguments);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPackChosenOnTheUnlockConfirmationIsBoughtWithTheBalanceInItsSheet() throws Exception {
        // The awaited balance of 32 below is 8 less than the 40 given here, and 8 is the pack's
        // money.
        State.User user = WalletFixture.user(40, 99);
        // The bike is placed at the same coordinates that the unlock bean carries.
        MapState.Bike bike = MapState.bikes(MapState.city(30.39, 120.11), 30.39, 120.11, 500).get(0);
        UnLockBean unlock = new UnLockBean();
        unlock.setLatitude(30.39);
        unlock.setLongitude(120.11);
        unlock.setBikeNo(bike.no);
        // The bean claims enough balance up front.
        unlock.setEnoughBalance(true);
        UnLockConfirmActivity confirm = RideFixture.open(UnLockConfirmActivity.class,
                new Intent().putExtra(UnLockConfirmActivity.EXTRA_KEY_UNLOCK, unlock));
        // Until the price fragment has a view, its child fragment manager holds no pack page to
        // look up.
        DevEnvironment.await(() -> confirm.journeyingPriceFragment.getView() != null);
        // The pack list is found by the tag the price fragment adds it under.
        FlutterFragment packs = (FlutterFragment) confirm.journeyingPriceFragment.getChildFragmentManager()
                .findFragmentByTag("coupon_package_selection");

        // the list lays itself out, then the user picks the city's coupon pack
        dart(packs, Map.of("height", 120.0));
        // A height message is what makes the discount row visible.
        assertEquals(View.VISIBLE, confirm.journeyingPriceFragment.requireView()
                .findViewById(com.evmera.map.R.id.mRtlReviewMoreDiscount).getVisibility());
        // The extension carries num 5, which matches the five coupons asserted at the end, and
        // amount 8, which matches money.
        dart(packs, Map.of("money", 8.0, "walletType", 7, "extension", "{\"days\":30,\"num\":5,\"price\":2,\"amount\":8}"));
        // Picking a pack opens the confirmation sheet.
        assertTrue(confirm.confirmPopupSheetView.isAdded());

        // in the sheet the user picks the balance and confirms
        FlutterFragment payment = (FlutterFragment) confirm.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PaymentSelectionFragment).findFirst().get();
        // The payment sheet's own page answers with the balance pay type before the buy button is
        // pressed.
        dart(payment, Map.of("payType", PaymentSelectionFragment.PAY_TYPE_BALANCE));
        confirm.confirmPopupSheetView.requireView().findViewById(com.evmera.map.R.id.btn_confirm_buy).performClick();

        // paid, the screen takes the user's new balance from the server
        DevEnvironment.await(() -> UserAccount.getInstance().getUserInfo().getWalletAmount() == 32f);
        assertEquals(5, CardState.of(user.uid).coupons.size());
    }
}
