/*
 * Opens JourneyDetailActivity for a ride recorded by RiderFixture and checks its time, distance,
 * cost, payment state, end time and the track drawn on the map. It also checks the feedback and
 * cost-details links. open() starts the screen with only the order id, as a caller would, and
 * hosts it through Host.open. It then waits until the bike number from the server is shown, so
 * every later assertion reads loaded data.
 */
package com.evmera.map.ui.activity;

import static com.evmera.subscribe.SubscriberFixture.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.evmera.account.bean.HistoryJourneyItem;
import com.evmera.account.ui.activity.FeedbackActivity;
import com.evmera.map.R;
import com.evmera.map.RiderFixture;
import com.evmera.selfbattery.Host;
import com.evmera.util.DateHelper;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class JourneyDetailActivityTest {

    @After
    public void tearDown() {
        Host.close();
    }

    @Test
    public void aRideShowsItsTimeDistanceCostAndTrackAndTakesFeedback() throws Exception {
        // With an empty wallet the ride stays unpaid, which is why the pay-and-feedback row is
        // visible below.
        RiderFixture rider = new RiderFixture(0);
        // A 25-minute ride over three points. The first step is 0.01° of latitude (about 1.11 km)
        // and the second 0.01° of longitude at this latitude (about 0.96 km), together about 2.07
        // km, shown as 2公里.
        MapState.Order order = rider.ride(25, 5, new double[]{30.25, 120.15}, new double[]{30.26, 120.15},
                new double[]{30.26, 120.16});
        JourneyDetailActivity detail = open(order);

        assertEquals("25分钟", text(detail, R.id.tv_ride_time));
        assertEquals("2公里", text(detail, R.id.tv_ride_distance));
        // 3.00 agrees with the city price asserted in the next test, 1.5 per 15 minutes, counted
        // as two blocks for 25 minutes.
        assertEquals("3.00元", text(detail, R.id.tv_cost_title));
        assertEquals("未支付", text(detail, R.id.tv_automatic_deduction));
        assertEquals(DateHelper.getFormatDate(order.endTime, "yyyy-MM-dd HH:mm"), text(detail, R.id.tv_end_time));
        // Reads the screen's private aMap field, and that map's overlays field, by reflection.
        AMap map = ReflectionHelpers.getField(detail, "aMap");
        List<Object> overlays = ReflectionHelpers.getField(map, "overlays");
        // The track is the first Polyline among the overlays; get() throws if none was drawn.
        Polyline track = (Polyline) overlays.stream().filter(o -> o instanceof Polyline).findFirst().get();
        // The track keeps the ride's points in order, each as a LatLng of latitude then longitude.
        assertEquals(List.of(new LatLng(30.25, 120.15), new LatLng(30.26, 120.15), new LatLng(30.26, 120.16)), track.getPoints());
        // The second of the map's screen markers sits on the ride's start point.
        assertEquals(new LatLng(30.25, 120.15), map.getMapScreenMarkers().get(1).getPosition());

        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pay_and_feedback).getVisibility());
        detail.findViewById(R.id.btn_feedback_not_pay).performClick();
        // The feedback page receives a HistoryJourneyItem built from this order: its id, 25
        // minutes and cost 3.
        Intent feedback = shadowOf(detail).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        HistoryJourneyItem item = (HistoryJourneyItem) feedback.getSerializableExtra(FeedbackActivity.EXTRA_JOURNEY_ITEM);
        assertEquals(order.info.get("order_id"), item.getOrderId());
        assertEquals(25, item.getRideTime());
        assertEquals(3f, item.getRideCost(), 0f);
    }

    @Test
    public void aRidesCostDetailsShowItsCitysPrices() throws Exception {
        RiderFixture rider = new RiderFixture(0);
        MapState.Order order = rider.ride(25, 5, new double[]{30.25, 120.15}, new double[]{30.26, 120.15});
        JourneyDetailActivity detail = open(order);
        detail.findViewById(R.id.tv_cost_details).performClick();
        // The cost-details link starts JourneyCostActivity, which is then hosted from the detail
        // screen's started intent.
        JourneyCostActivity cost = Host.open(JourneyCostActivity.class, shadowOf(detail).getNextStartedActivity());
        // The charges block turns visible only once the city's prices have loaded.
        DevEnvironment.await(() -> cost.findViewById(R.id.rl_charges).getVisibility() == View.VISIBLE);

        assertEquals("3.00元", text(cost, R.id.tv_cost_title));
        assertEquals("骑行费：1.5元/15.0分钟", text(cost, R.id.tv_ride_charge));
        assertEquals("停车区外还车：调度费5.0元", text(cost, R.id.tv_dispatch_charge));
        // Opened from the detail screen, the cost screen hides its feedback row.
        assertEquals(View.GONE, cost.findViewById(R.id.rl_feed_back).getVisibility());
    }

    private static JourneyDetailActivity open(MapState.Order order) throws Exception {
        Activity history = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the order id is passed; the screen fetches everything else from the server.
        JourneyDetailActivity.actionStart(history, (String) order.info.get("order_id"));
        JourneyDetailActivity detail = Host.open(JourneyDetailActivity.class, shadowOf(history).getNextStartedActivity());
        // The bike number is shown only once the order has loaded, so every later read sees the
        // server's data.
        DevEnvironment.await(() -> order.bike.no.contentEquals(text(detail, R.id.tv_bike_no)));
        return detail;
    }
}
