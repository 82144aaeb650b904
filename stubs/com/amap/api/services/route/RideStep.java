// Stand-in for the Amap search SDK's RideStep (com.amap.api:search): one stretch of a riding route. A route
// worked out here is a straight line, so it names no road, turn or instruction.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RideStep {
    private final List<LatLonPoint> polyline;

    RideStep(List<LatLonPoint> polyline) {
        this.polyline = polyline;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public String getAction() {
        return "";
    }

    public String getRoad() {
        return "";
    }

    public String getInstruction() {
        return "";
    }
}
