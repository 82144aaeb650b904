package com.evmera.subscribe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.evmera.subscribe.R;
import com.evmera.subscribe.SubscriberFixture;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.SubscribeState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class SubscribeBikeOrderDetailActivityTest {

    @Test
    public void orderShowsItsRouteFromStartToEnd() throws Exception {
        SubscriberFixture fixture = new SubscriberFixture("860301");
        SubscribeState.Order order = fixture.ride(5, 4.5f, new double[]{30.0, 120.0}, new double[]{30.01, 120.0}, new double[]{30.02, 120.01});
        Activity orders = Robolectric.buildActivity(Activity.class).setup().get();

        SubscribeBikeOrderDetailActivity.actionStart(orders, fixture.bike.id, order.id);
        SubscribeBikeOrderDetailActivity detail = Robolectric.buildActivity(SubscribeBikeOrderDetailActivity.class,
                shadowOf(orders).getNextStartedActivity()).setup().get();
        TextView bikeNo = detail.findViewById(R.id.tv_bike_no);
        DevEnvironment.await(() -> "860301".contentEquals(bikeNo.getText()));

        assertEquals("2 km", ((TextView) detail.findViewById(R.id.tv_ride_distance)).getText().toString());
        assertEquals("10 min", ((TextView) detail.findViewById(R.id.tv_ride_time)).getText().toString());
        assertEquals("4.50 yuan", ((TextView) detail.findViewById(R.id.tv_order_income)).getText().toString());
        AMap map = ReflectionHelpers.getField(detail, "aMap");
        List<Marker> markers = map.getMapScreenMarkers();
        assertEquals(new LatLng(30.0, 120.0), markers.get(0).getPosition());
        assertEquals(new LatLng(30.02, 120.01), markers.get(1).getPosition());
    }
}
