/*
 * Checks the route overlays drawn on an AMap map: a walk route adds its ends, zooms to show both
 * and clears its markers on removal, and a ride route to a cabinet ends in a marker carrying that
 * Cabinet. searchRoutes runs real RouteSearch walk and ride queries between two fixed points and
 * stores the results in the walk and ride fields through its listener. Idling the main looper
 * delivers those callbacks, so each test calls searchRoutes before building an overlay from the
 * result's first path. The plain Application in the config keeps the app's own application class
 * out of these tests.
 */
package com.evmera.map.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.evmera.account.bean.BikeLatLng;
import com.evmera.selfbattery.R;
import com.evmera.selfbattery.map.bean.Cabinet;
import com.evmera.selfbattery.map.utils.RideRouteOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteOverlayTest {
    /**
     * JUnit makes a new instance for each test method, so each test draws on its own map and no
     * markers carry over.
     */
    private final AMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();
    /**
     * LatLonPoint takes latitude then longitude; the end lies 0.01° north and 0.02° east of the
     * start.
     */
    private final LatLonPoint start = new LatLonPoint(31.2304, 121.4737);
    private final LatLonPoint end = new LatLonPoint(31.2404, 121.4937);
    private WalkRouteResult walk;
    private RideRouteResult ride;

    private void searchRoutes() {
        RouteSearch search = new RouteSearch(RuntimeEnvironment.getApplication());
        // Only the walk and ride callbacks keep their result; the bus and drive ones are never
        // queried.
        search.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int rCode) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
                walk = result;
            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int rCode) {
                ride = result;
            }
        });
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        search.calculateWalkRouteAsyn(new RouteSearch.WalkRouteQuery(fromAndTo));
        search.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(fromAndTo));
        // Idling runs the callbacks posted to the main looper, which fill walk and ride.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void walkRouteShowsItsEndsZoomsToSpanAndLeavesNothingWhenRemoved() {
        searchRoutes();
        // The 8×8 bitmap is passed as the overlay's icon argument.
        WalkAbstractRouteOverlay overlay = new WalkAbstractRouteOverlay(map, walk.getPaths().get(0),
                walk.getStartPos(), walk.getTargetPos(), Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Set before addToMap, so it applies when the markers are created.
        overlay.setNodeIconVisibility(false);
        overlay.addToMap();
        overlay.zoomToSpan();

        assertTrue(overlay.isShowMapLocation());
        // After zoomToSpan the visible bounds must hold both the route's start and its end.
        LatLngBounds visible = map.getProjection().getVisibleRegion().latLngBounds;
        assertTrue(visible.contains(new LatLng(start.getLatitude(), start.getLongitude())));
        assertTrue(visible.contains(new LatLng(end.getLatitude(), end.getLongitude())));

        overlay.removeFromMap();
        // isShowMapLocation is true while the overlay is on the map and false after removeFromMap.
        assertFalse(overlay.isShowMapLocation());
        assertTrue(map.getMapScreenMarkers().isEmpty());
    }

    @Test
    public void rideRouteToACabinetEndsInAMarkerCarryingTheCabinet() {
        searchRoutes();
        Cabinet cabinet = new Cabinet(new BikeLatLng(end.getLatitude(), end.getLongitude()));
        RideRouteOverlay overlay = new RideRouteOverlay(map, ride.getPaths().get(0), ride.getStartPos(),
                ride.getTargetPos(), R.mipmap.amap_ride, cabinet);
        overlay.addToMap();

        Marker last = null;
        for (Marker marker : map.getMapScreenMarkers()) {
            // Keeps the last marker that carries an object; the assertions below require it to be
            // the cabinet at the route's end.
            if (marker.getObject() != null) last = marker;
        }
        assertSame(cabinet, last.getObject());
        assertEquals(new LatLng(end.getLatitude(), end.getLongitude()), last.getPosition());

        overlay.removeFromMap();
        // Removal must take every marker off the map, the cabinet marker included.
        assertTrue(map.getMapScreenMarkers().isEmpty());
    }
}
