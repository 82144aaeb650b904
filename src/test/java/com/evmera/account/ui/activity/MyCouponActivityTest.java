/*
 * Checks that the coupon screen and the history screen list what CardState holds for the logged-in
 * user. The test adds three coupons, one usable, one used and one expired, and expects the main
 * list to show only the usable one's expiry date and the history to show the used one, then the
 * expired one. shown reads the coupon-time text of each row in order once the list has rows.
 */
package com.evmera.account.ui.activity;

import static com.evmera.subscribe.SubscriberFixture.open;
import static com.evmera.subscribe.SubscriberFixture.texts;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.evmera.account.AccountFixture;
import com.evmera.account.R;
import com.evmera.account.controller.UserAccount;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.CardState;
import standin.server.DevApplication;
import standin.server.DevEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class MyCouponActivityTest {

    /**
     * Taking the day length from CardState keeps the test's offsets in the same unit as the server
     * side's times.
     */
    private static final long DAY = CardState.DAY_MILLIS;

    @After
    public void tearDown() {
        UserAccount.getInstance().logout();
    }

    /** The validity or state of each coupon the screen lists, in order. */
    private static List<String> shown(Activity screen) throws InterruptedException {
        View list = screen.findViewById(R.id.xrcy_coupon);
        DevEnvironment.await(() -> {
            // Measuring and laying the list out on each poll makes the recycler bind its rows, so
            // texts has views to read.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return !texts(list, R.id.tv_coupon_time).isEmpty();
        });
        return texts(list, R.id.tv_coupon_time);
    }

    @Test
    public void myCouponsAndTheirHistoryListWhatTheUserHoldsAndUsed() throws Exception {
        CardState.Holder holder = CardState.of(AccountFixture.loggedIn().uid);
        long now = System.currentTimeMillis();
        // Usable: valid from now for 30 days.
        CardState.Coupon usable = new CardState.Coupon("骑行券", 2, now, now + 30 * DAY);
        CardState.Coupon used = new CardState.Coupon("骑行券", 2, now - 5 * DAY, now + 25 * DAY);
        // A use time one day ago makes this coupon used, though its validity runs 25 days more.
        used.useTime = now - DAY;
        // The third coupon ran from 40 days ago to 10 days ago, so it is expired.
        holder.coupons.addAll(List.of(usable, used, new CardState.Coupon("骑行券", 2, now - 40 * DAY, now - 10 * DAY)));

        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // The expiry is formatted as yyyy-MM-dd and placed into the screen's expire-time string.
        String expiry = new SimpleDateFormat("yyyy-MM-dd").format(new Date(usable.expireTime));
        assertEquals(List.of(mine.getString(R.string.account_coupon_expire_time, expiry)), shown(mine));

        HistoryCouponActivity history = open(mine, R.id.tv_select_history_coupon, HistoryCouponActivity.class);
        assertEquals(List.of("已使用", "已过期"), shown(history));
    }
}
