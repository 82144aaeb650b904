/*
 * Drives the parking-address search screen end to end. Saved history seeds the list, a typed query
 * fills it from the geocoder answer set up through the HostPlace shadow, and tapping a row moves
 * the destination marker, puts parking-zone markers on the map and records the pick in history.
 * The expected zones are not fixed ids: they come from MapState's own zone query around the same
 * point. rows() lays the list out at a fixed size before reading, so the texts it collects are
 * those of the rows the list places in that area.
 */
package com.evmera.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.model.Marker;
import com.evmera.account.bean.BikeLatLng;
import com.evmera.account.controller.CityAttributeManager;
import com.evmera.map.R;
import com.evmera.map.bean.ParkingZones;
import com.evmera.map.bean.SearchTip;
import com.evmera.subscribe.SubscriberFixture;
import com.evmera.util.SPHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.HostPlace;
import standin.server.MapState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class, shadows = HostPlace.class)
public class SearchParkingAddressActivityTest {

    /** The rows' texts of the view's list, laid out as the screen shows them. */
    static List<String> rows(View list) {
        // A measure spec of 0 is MeasureSpec UNSPECIFIED with size 0, so the list measures freely.
        // The layout call then fixes its bounds at 1000 by 2000 pixels, which is room enough for
        // the one or two rows these assertions expect.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return SubscriberFixture.texts(list, R.id.tv_name);
    }

    @Test
    public void aPlaceTypedIsListedFromTheHostsGeocoderAndChosenShowsTheDestinationAndTheParkingNearIt() throws Exception {
        DevEnvironment.use();
        DevEnvironment.session(null);
        // HostPlace is the shadow named in @Config, so these calls set what the platform reports
        // for the current place and which one name the geocoder can answer. The text typed below
        // must match that known name for a result to appear.
        HostPlace.at(30.27, 120.06, "浙江省", "杭州市", "西湖区");
        HostPlace.knows("西湖文化广场", 30.2775, 120.1654);
        // the city that the home map's location named
        CityAttributeManager.getInstance().setCurrentCity("杭州市");
        SearchTip wetland = new SearchTip("西溪湿地", "西湖区", "B0FFFAB6J2", new BikeLatLng(30.27, 120.06));
        // The history is saved before the screen starts, so the screen's first list shows this
        // single tip, as the next assertion checks.
        SPHelper.saveObject(SearchParkingAddressActivity.HISTORY_KEY, new ArrayList<>(List.of(wetland)));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // SubscriberFixture.started picks up the instance of the screen that home just launched.
        SearchParkingAddressActivity.actionStart(home, 2001, "0");
        SearchParkingAddressActivity search = SubscriberFixture.started(home, SearchParkingAddressActivity.class);
        View list = search.findViewById(R.id.xrcy_search_list);
        assertEquals(List.of("西溪湿地"), rows(list));

        ((EditText) search.findViewById(R.id.cet_search)).setText("西湖文化");
        // Results arrive asynchronously, so this polls the laid-out rows until they are exactly
        // the one geocoded name.
        DevEnvironment.await(() -> rows(list).equals(List.of("西湖文化广场")));
        assertEquals(List.of("西湖区"), SubscriberFixture.texts(list, R.id.tv_desc));

        list.findViewById(R.id.rl_root).performClick();
        // parkingId becomes non-empty only once a zone has been picked after the tap. Every
        // assertion below depends on that, so this is the one wait before them.
        DevEnvironment.await(() -> !search.parkingId.isEmpty());

        assertEquals("西湖文化广场", search.searchInput.getText().toString());
        assertEquals(30.2775, search.destinationMarker.getPosition().latitude, 1e-6);
        assertEquals(120.1654, search.destinationMarker.getPosition().longitude, 1e-6);
        MapState.City city = MapState.city(30.2775, 120.1654);
        // These are the zones that MapState returns within a radius of 500 around the destination.
        // Their order decides which one the screen must choose.
        List<String> near = MapState.zones(city, 30.2775, 120.1654, 500).stream().map(z -> z.id).collect(Collectors.toList());
        List<String> shown = new ArrayList<>();
        // Only markers whose object is a ParkingZonesItem are counted, which leaves out the
        // destination marker and any other markers.
        for (Marker marker : search.aMap.getMapScreenMarkers()) {
            if (marker.getObject() instanceof ParkingZones.ParkingZonesItem) {
                shown.add(((ParkingZones.ParkingZonesItem) marker.getObject()).getId());
            }
        }
        // The screen may show fewer zones than the query found, but it must include the first one
        // and show none outside the radius.
        assertTrue(shown.contains(near.get(0)));
        assertTrue(near.containsAll(shown));
        assertEquals(near.get(0), search.parkingId);
        assertEquals(View.VISIBLE, search.findViewById(R.id.btn_start_use_bike).getVisibility());
        assertTrue(search.findViewById(R.id.btn_start_use_bike).isEnabled());
        // The camera is checked with a looser tolerance of 1e-3 than the marker's 1e-6.
        assertEquals(30.2775, search.aMap.getCameraPosition().target.latitude, 1e-3);
        List<?> history = (List<?>) SPHelper.getObject(SearchParkingAddressActivity.HISTORY_KEY);
        // The new pick comes first and the older entry follows it, so history is kept newest
        // first.
        assertEquals(List.of("西湖文化广场", "西溪湿地"),
                history.stream().map(tip -> ((SearchTip) tip).getName()).collect(Collectors.toList()));
    }
}
