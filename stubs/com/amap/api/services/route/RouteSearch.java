// Stand-in for the Amap search SDK's RouteSearch (com.amap.api:search): route planning is Amap's online
// service, which cannot be reached here, so a walk or ride route is worked out locally as the straight line
// between the two points: one path of one step, its distance the great-circle distance, its duration that
// distance at 4.5 km/h walking or 15 km/h riding. Answered on the main looper with CODE_AMAP_SUCCESS. The SDK's
// constructor throws a checked AMapException; callers here build it without a try, so this one throws nothing.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private static final double WALK_METRES_PER_SECOND = 4.5 / 3.6;
    private static final double RIDE_METRES_PER_SECOND = 15 / 3.6;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        FromAndTo fromAndTo = query.fromAndTo;
        float distance = distance(fromAndTo);
        WalkPath path = new WalkPath(distance, Math.round(distance / WALK_METRES_PER_SECOND),
                Collections.singletonList(new WalkStep(line(fromAndTo))));
        WalkRouteResult result = new WalkRouteResult(fromAndTo.from, fromAndTo.to, Collections.singletonList(path));
        handler.post(() -> {
            if (listener != null) listener.onWalkRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        FromAndTo fromAndTo = query.fromAndTo;
        float distance = distance(fromAndTo);
        RidePath path = new RidePath(distance, Math.round(distance / RIDE_METRES_PER_SECOND),
                Collections.singletonList(new RideStep(line(fromAndTo))));
        RideRouteResult result = new RideRouteResult(fromAndTo.from, fromAndTo.to, Collections.singletonList(path));
        handler.post(() -> {
            if (listener != null) listener.onRideRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static float distance(FromAndTo fromAndTo) {
        return AMapUtils.calculateLineDistance(
                new LatLng(fromAndTo.from.getLatitude(), fromAndTo.from.getLongitude()),
                new LatLng(fromAndTo.to.getLatitude(), fromAndTo.to.getLongitude()));
    }

    private static List<LatLonPoint> line(FromAndTo fromAndTo) {
        return Arrays.asList(fromAndTo.from, fromAndTo.to);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class RideRouteQuery {
        final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }

        public RideRouteQuery(FromAndTo fromAndTo, int mode) {
            this(fromAndTo);
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }
}
