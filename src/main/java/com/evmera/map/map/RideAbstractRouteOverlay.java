/*
 * Draws a ride path as one textured polyline from the start point, through each step's points, to
 * the end point. A turn marker at each step's first point carries the road name and the
 * instruction. setShowStartMarkerVisible can turn off the start marker if it is called before
 * addToMap. No end marker is drawn, because the base class returns no end icon.
 */
package com.evmera.map.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.evmera.map.R;
import com.evmera.selfbattery.map.utils.AMapUtil;

/**
 * 骑行路线图层：起点 → 各路段 → 终点连成一条线，路段起点处画拐点标记
 */
public class RideAbstractRouteOverlay extends AbstractRouteOverlay {
    private final RidePath ridePath;
    private boolean showStartMarker = true;

    public RideAbstractRouteOverlay(AMap aMap, RidePath path, LatLonPoint start, LatLonPoint end) {
        mAMap = aMap;
        ridePath = path;
        startPoint = AMapUtil.convertToLatLng(start);
        endPoint = AMapUtil.convertToLatLng(end);
    }

    public void setShowStartMarkerVisible(boolean visible) {
        showStartMarker = visible;
    }

    @Override
    public void addToMap() {
        BitmapDescriptor nodeIcon = BitmapDescriptorFactory.fromResource(R.mipmap.amap_ride);
        PolylineOptions line = new PolylineOptions()
                .setCustomTexture(BitmapDescriptorFactory.fromResource(R.mipmap.path)).width(25f);
        line.add(startPoint);
        for (RideStep step : ridePath.getSteps()) {
            // A step with no points adds neither a marker nor any line points.
            if (step.getPolyline().isEmpty()) {
                continue;
            }
            // Anchor 0.5, 0.5 centers the icon on the step's first point; visibility follows
            // nodeIconVisible as it is when the marker is created.
            addStationMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(step.getPolyline().get(0)))
                    .title(step.getRoad()).snippet(step.getInstruction())
                    .visible(nodeIconVisible).anchor(0.5f, 0.5f).icon(nodeIcon));
            line.addAll(AMapUtil.convertArrList(step.getPolyline()));
        }
        line.add(endPoint);
        addStartAndEndMarker();
        addPolyLine(line);
    }

    @Override
    protected BitmapDescriptor getStartBitmapDescriptor() {
        // Returning null makes addStartAndEndMarker skip the start marker.
        return showStartMarker ? super.getStartBitmapDescriptor() : null;
    }
}
