package com.evmera.subscribe.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class SubscribeBikeFootprintActivityTest {

    @Test
    public void footprintShowsWhereTheRidesEndedAndTheBike() throws Exception {
        SubscriberFixture fixture = new SubscriberFixture("860201");
        fixture.ride(60, 2f, new double[]{30.0, 120.0}, new double[]{30.02, 120.01});
        fixture.ride(10, 3f, new double[]{30.02, 120.01}, new double[]{30.03, 120.03});
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();

        SubscribeBikeFootprintActivity.actionStart(detail, fixture.bike.id);
        SubscribeBikeFootprintActivity footprint = Robolectric.buildActivity(SubscribeBikeFootprintActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        AMap map = ReflectionHelpers.getField(footprint, "aMap");
        DevEnvironment.await(() -> !map.getMapScreenMarkers().isEmpty());

        Marker bike = map.getMapScreenMarkers().get(0);
        assertEquals(new LatLng(30.03, 120.03), bike.getPosition());
        assertEquals(bike.getPosition(), map.getCameraPosition().target);
        Object heatmap = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(footprint, "heatmapOverlay"), "options"), "tileProvider");
        List<LatLng> ends = ReflectionHelpers.getField(heatmap, "data");
        assertEquals(List.of(new LatLng(30.02, 120.01), new LatLng(30.03, 120.03)), ends);
    }
}
