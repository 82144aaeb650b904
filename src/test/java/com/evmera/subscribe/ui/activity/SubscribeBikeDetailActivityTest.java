/*
 * Tests a subscribed bike's detail screen and the screens it leads to. The detail helper launches
 * the screen for the fixture's bike and waits for its completed-order count. One test pages
 * through the order list to the oldest order and checks its route markers. Another checks the
 * footprint screen's bike marker, camera and heatmap points, which are read through private fields
 * with ReflectionHelpers. The last feeds hand-built operations straight into the order detail
 * screen and checks how a pause and its resume merge into one marker.
 */
package com.evmera.subscribe.ui.activity;

import static com.evmera.subscribe.SubscriberFixture.open;
import static com.evmera.subscribe.SubscriberFixture.text;
import static com.evmera.subscribe.SubscriberFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.evmera.subscribe.R;
import com.evmera.subscribe.SubscriberFixture;
import com.evmera.subscribe.bean.BikeOperationsInfo;
import com.evmera.subscribe.bean.BikeOrderDetailInfo;
import com.evmera.subscribe.bean.CoordinateBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.server.DevApplication;
import standin.server.DevEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class SubscribeBikeDetailActivityTest {

    /**
     * The plain Activity only captures the intent actionStart sends; the detail screen is built
     * from that intent.
     */
    private static SubscribeBikeDetailActivity detail(SubscriberFixture fixture) throws Exception {
        Activity bikes = Robolectric.buildActivity(Activity.class).setup().get();
        SubscribeBikeDetailActivity.actionStart(bikes, fixture.bike.id, fixture.bike.no);
        SubscribeBikeDetailActivity detail = Robolectric.buildActivity(SubscribeBikeDetailActivity.class,
                shadowOf(bikes).getNextStartedActivity()).setup().get();
        TextView orders = detail.findViewById(R.id.tv_complete_order);
        // Waiting for the order count means later reads see loaded data.
        DevEnvironment.await(() -> orders.getText().length() > 0);
        return detail;
    }

    @Test
    public void ordersPageThroughAndAnOrderShowsItsRoute() throws Exception {
        SubscriberFixture fixture = new SubscriberFixture("860601");
        // This ride ended 100 minutes ago, before the 24 one-yuan rides ending 24 down to 1
        // minutes ago, so it is the oldest of 25 orders.
        fixture.ride(100, 4.5f, new double[]{30.0, 120.0}, new double[]{30.01, 120.0}, new double[]{30.02, 120.01});
        for (int i = 24; i > 0; i--) fixture.ride(i, 1f, new double[]{30.02, 120.01}, new double[]{30.02, 120.02});
        SubscribeBikeDetailActivity detail = detail(fixture);
        assertEquals("25单", text(detail, R.id.tv_complete_order));

        SubscribeBikeOrderFinishedActivity orders = open(detail, R.id.tv_bike_order, SubscribeBikeOrderFinishedActivity.class);
        RecyclerView list = orders.findViewById(R.id.list_income_info);
        // The first page holds 20 orders; the adapter counts two items beyond the orders.
        DevEnvironment.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20 + 2);
        list.scrollToPosition(21);
        shadowOf(Looper.getMainLooper()).idle();
        // onScrollStateChanged is called directly after scrolling to the last position, so the
        // next page loads, bringing the count to 25 + 2.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        DevEnvironment.await(() -> list.getAdapter().getItemCount() == 25 + 2);
        // Position 26 is the last item, so the oldest ride's row is laid out and its revenue is
        // the last tv_revenue found.
        list.scrollToPosition(26);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> revenues = texts(list, R.id.tv_revenue);
        assertEquals("收益4.50元", revenues.get(revenues.size() - 1));

        SubscribeBikeOrderDetailActivity order = Robolectric.buildActivity(SubscribeBikeOrderDetailActivity.class,
                clickLastOrder(orders, list)).setup().get();
        TextView bikeNo = order.findViewById(R.id.tv_bike_no);
        DevEnvironment.await(() -> "860601".contentEquals(bikeNo.getText()));
        assertEquals("2公里", text(order, R.id.tv_ride_distance));
        // Ten minutes because SubscriberFixture.ride spans end - 600000 ms to end.
        assertEquals("10分钟", text(order, R.id.tv_ride_time));
        AMap map = ReflectionHelpers.getField(order, "aMap");
        List<Marker> markers = map.getMapScreenMarkers();
        // The two markers sit at the first and last points of the oldest ride's track.
        assertEquals(new LatLng(30.0, 120.0), markers.get(0).getPosition());
        assertEquals(new LatLng(30.02, 120.01), markers.get(1).getPosition());
    }

    /**
     * Keeps the last child that contains rl_bike_order, skipping children without one; if none has
     * it, row stays null and the click throws.
     */
    private static Intent clickLastOrder(Activity orders, RecyclerView list) {
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without an rl_bike_order view, such as the adapter's extra items, yield
            // null here and are passed over.
            View found = list.getChildAt(i).findViewById(R.id.rl_bike_order);
            if (found != null) row = found;
        }
        row.performClick();
        return shadowOf(orders).getNextStartedActivity();
    }

    @Test
    public void footprintShowsWhereTheRidesEndedAndTheBike() throws Exception {
        SubscriberFixture fixture = new SubscriberFixture("860701");
        fixture.ride(60, 2f, new double[]{30.0, 120.0}, new double[]{30.02, 120.01});
        // The second ride ends at 30.03, 120.03, the latest end, where the bike marker should sit.
        fixture.ride(10, 3f, new double[]{30.02, 120.01}, new double[]{30.03, 120.03});

        SubscribeBikeFootprintActivity footprint = open(detail(fixture), R.id.tv_bike_footprint, SubscribeBikeFootprintActivity.class);
        AMap map = ReflectionHelpers.getField(footprint, "aMap");
        DevEnvironment.await(() -> !map.getMapScreenMarkers().isEmpty());

        Marker bike = map.getMapScreenMarkers().get(0);
        assertEquals(new LatLng(30.03, 120.03), bike.getPosition());
        // The camera must centre on the bike's marker.
        assertEquals(bike.getPosition(), map.getCameraPosition().target);
        // The heatmap points are held in heatmapOverlay.options.tileProvider.data, so three levels
        // of private fields are read to reach them.
        Object heatmap = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(footprint, "heatmapOverlay"), "options"), "tileProvider");
        List<LatLng> ends = ReflectionHelpers.getField(heatmap, "data");
        // Both ride end points are listed, oldest ride first.
        assertEquals(List.of(new LatLng(30.02, 120.01), new LatLng(30.03, 120.03)), ends);
    }

    /**
     * Only the latitude varies; longitude is fixed at 120.0, so markers differ by latitude alone.
     */
    private static BikeOperationsInfo operation(int type, double latitude, String time) {
        BikeOperationsInfo operation = new BikeOperationsInfo();
        CoordinateBean coordinate = new CoordinateBean();
        coordinate.setLatitude(latitude);
        coordinate.setLongitude(120.0);
        operation.setCoordinate(coordinate);
        operation.setType(type);
        operation.setAddTime(time);
        return operation;
    }

    @Test
    public void aPauseWithItsResumeIsOneMarkerThatShowsBothTimesWhenTapped() throws Exception {
        // Built with no intent; the order data is made by hand and passed straight to
        // showBikeOrderDetails.
        SubscribeBikeOrderDetailActivity order = Robolectric.buildActivity(SubscribeBikeOrderDetailActivity.class).setup().get();
        AMap map = ReflectionHelpers.getField(order, "aMap");
        BikeOrderDetailInfo info = new BikeOrderDetailInfo();
        // Five operations of types 1, 2, 3, 3 and 4, at 10:00, 10:02, 10:03, 10:05 and 10:09.
        info.setOperations(new ArrayList<>(List.of(operation(1, 30.0, "10:00"), operation(2, 30.01, "10:02"),
                operation(3, 30.02, "10:03"), operation(3, 30.01, "10:05"), operation(4, 30.03, "10:09"))));

        order.showBikeOrderDetails(info);

        List<Marker> markers = map.getMapScreenMarkers();
        // Five operations become three markers; the first marker's object has type 5 and joins the
        // 10:02 and 10:05 times.
        assertEquals(3, markers.size());
        BikeOperationsInfo pause = (BikeOperationsInfo) markers.get(0).getObject();
        assertEquals(5, pause.getType());
        assertEquals("暂停 10:02\n恢复 10:05", pause.getAddTime());
        order.onMarkerClick(markers.get(0));
        // Tapping the merged marker adds a fourth marker, and a map click (null is passed) removes
        // it again.
        assertEquals(4, map.getMapScreenMarkers().size());
        order.onMapClick(null);
        assertEquals(3, map.getMapScreenMarkers().size());
    }
}
