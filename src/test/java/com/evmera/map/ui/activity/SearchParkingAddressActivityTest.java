package com.evmera.map.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.model.Marker;
import com.evmera.account.bean.BikeLatLng;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.DevApplication;
import standin.server.DevEnvironment;
import standin.server.MapState;

@RunWith(RobolectricTestRunner.class)
@Config(application = DevApplication.class)
public class SearchParkingAddressActivityTest {

    /** The rows' texts of the view's list, laid out as the screen shows them. */
    static List<String> rows(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return SubscriberFixture.texts(list, R.id.tv_name);
    }

    @Test
    public void aKeywordFindsNoOnlinePlaceAndAPlaceOfTheHistoryShowsTheParkingZonesNearIt() throws Exception {
        DevEnvironment.use();
        DevEnvironment.session(null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        SearchTip wetland = new SearchTip("西溪湿地", "西湖区", "B0FFFAB6J2", new BikeLatLng(30.27, 120.06));
        SPHelper.saveObject(SearchParkingAddressActivity.HISTORY_KEY, new ArrayList<>(List.of(wetland)));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SearchParkingAddressActivity.actionStart(home, 2001, "0");
        SearchParkingAddressActivity search = SubscriberFixture.started(home, SearchParkingAddressActivity.class);
        View list = search.findViewById(R.id.xrcy_search_list);
        assertEquals(List.of("西溪湿地"), rows(list));

        // input tips are Amap's online service: no place comes back, and the list stays as it was
        EditText input = search.findViewById(R.id.cet_search);
        input.setText("咖啡");
        DevEnvironment.await(() -> true);
        assertEquals(List.of("西溪湿地"), rows(list));
        assertEquals(View.GONE, search.findViewById(R.id.btn_clear_history).getVisibility());

        input.setText("");
        DevEnvironment.await(() -> true);
        list.findViewById(R.id.rl_root).performClick();
        DevEnvironment.await(() -> search.findViewById(R.id.btn_start_use_bike).getVisibility() == View.VISIBLE);

        MapState.City city = MapState.city(30.27, 120.06);
        List<String> near = MapState.zones(city, 30.27, 120.06, 500).stream().map(z -> z.id).collect(Collectors.toList());
        List<String> shown = new ArrayList<>();
        for (Marker marker : search.aMap.getMapScreenMarkers()) {
            if (marker.getObject() instanceof ParkingZones.ParkingZonesItem) {
                shown.add(((ParkingZones.ParkingZonesItem) marker.getObject()).getId());
            }
        }
        assertTrue(shown.contains(near.get(0)));
        assertTrue(near.containsAll(shown));
        assertEquals(near.get(0), search.parkingId);
        assertTrue(search.findViewById(R.id.btn_start_use_bike).isEnabled());
        assertEquals(30.27, search.aMap.getCameraPosition().target.latitude, 1e-3);
    }
}
