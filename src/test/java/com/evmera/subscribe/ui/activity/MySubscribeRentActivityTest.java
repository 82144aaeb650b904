/*
 * Tests the subscriber overview and the info screens it opens. Each test builds a
 * SubscriberFixture with one bike and adds server data: a second bike, rides or member cards. The
 * overview is then built with Robolectric, and SubscriberFixture.open clicks a row and builds the
 * info screen from the intent that click started. The same MySubscribeInfoActivity ids show
 * different figures depending on which row opened it.
 */
package com.evmera.subscribe.ui.activity;

import static com.evmera.subscribe.SubscriberFixture.open;
import static com.evmera.subscribe.SubscriberFixture.text;
import static com.evmera.subscribe.SubscriberFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.evmera.subscribe.R;
import com.evmera.subscribe.SubscriberFixture;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.SubscribeState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class MySubscribeRentActivityTest {

    @Test
    public void overviewListsTheSubscribersBikesAndIncome() throws Exception {
        SubscriberFixture fixture = new SubscriberFixture("860401");
        // The second bike gets no rides, so its order count should be 0.
        SubscribeState.subscribe(fixture.uid, "860402", 30.1, 120.1);
        // Both rides are on the first bike, so income is 2.5 + 3 = 5.50 and its order count is 2.
        fixture.ride(0, 2.5f, new double[]{30.0, 120.0}, new double[]{30.01, 120.0});
        fixture.ride(0, 3f, new double[]{30.01, 120.0}, new double[]{30.02, 120.0});
        // A plain Activity exists only to capture the intent actionStart launches.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        MySubscribeRentActivity.actionStart(host, "a-token");
        MySubscribeRentActivity overview = Robolectric.buildActivity(MySubscribeRentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Income is awaited first because the figures load asynchronously; the bike count is read
        // after it.
        DevEnvironment.await(() -> text(overview, R.id.tv_income).equals("5.50"));
        assertEquals("2", text(overview, R.id.tv_bike_num));

        MySubscribeInfoActivity bikes = open(overview, R.id.rl_my_bike, MySubscribeInfoActivity.class);
        View list = bikes.findViewById(R.id.frame_content);
        DevEnvironment.await(() -> !texts(list, R.id.tv_bike_no).isEmpty());
        // texts walks the list in layout order, so the bikes appear in the order they were
        // subscribed.
        assertEquals(List.of("860401", "860402"), texts(list, R.id.tv_bike_no));
        assertEquals(List.of("2", "0"), texts(list, R.id.tv_order_num));
        // On the bikes screen, tv_complete_order_num holds the total of completed orders.
        assertEquals("2", text(bikes, R.id.tv_complete_order_num));

        MySubscribeInfoActivity income = open(overview, R.id.rl_my_income, MySubscribeInfoActivity.class);
        // On the income screen the same tv_complete_order_num id holds the income, 5.50.
        DevEnvironment.await(() -> text(income, R.id.tv_complete_order_num).equals("5.50"));
        assertEquals("5.50", text(income, R.id.tv_revenue_amount));
        assertEquals(View.VISIBLE, income.findViewById(R.id.btn_cash_income).getVisibility());
    }

    @Test
    public void memberCardsInUseOnTheCardScreenAndTheRestInItsHistory() throws Exception {
        SubscriberFixture fixture = new SubscriberFixture("860501");
        // Thirty days in milliseconds: 30 × 24 × 3600 × 1000 = 2,592,000,000.
        long month = 30L * 24 * 3600 * 1000;
        // Gold A is unexpired with 60 of 100 left. Gold B is unexpired with nothing left, and Gold
        // C expired a month ago, so only A is expected on the card screen.
        SubscribeState.card(fixture.uid, "Gold A", 100f, System.currentTimeMillis() + month).money = 60f;
        SubscribeState.card(fixture.uid, "Gold B", 50f, System.currentTimeMillis() + month).money = 0f;
        SubscribeState.card(fixture.uid, "Gold C", 20f, System.currentTimeMillis() - month);
        // Built without an intent or token, unlike the overview test above.
        MySubscribeRentActivity overview = Robolectric.buildActivity(MySubscribeRentActivity.class).setup().get();

        MySubscribeInfoActivity cards = open(overview, R.id.rl_my_vip_card, MySubscribeInfoActivity.class);
        View list = cards.findViewById(R.id.frame_content);
        DevEnvironment.await(() -> !texts(list, R.id.tv_remark).isEmpty());
        assertEquals(List.of("Gold A"), texts(list, R.id.tv_remark));
        assertEquals("90.00", text(cards, R.id.tv_complete_order_num));
        // 60.00 matches the money left on Gold A, the only card in use; the 1 below is that count.
        assertEquals("60.00", text(cards, R.id.tv_driven_distance));
        assertEquals("1", text(cards, R.id.tv_revenue_amount));

        HistoryBlackGoldCardActivity history = open(cards, R.id.tv_view_card, HistoryBlackGoldCardActivity.class);
        // Instead of awaiting, the test runs the pending main-looper work once before reading the
        // history list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Gold B", "Gold C"), texts(history.findViewById(R.id.frame_content), R.id.tv_remark));
        // Labels pair with the cards above: Gold B, with nothing left, is marked used, and Gold C,
        // past its date, is marked expired.
        assertEquals(List.of("已使用", "已过期"), texts(history.findViewById(R.id.frame_content), R.id.tv_expire_time));
    }
}
