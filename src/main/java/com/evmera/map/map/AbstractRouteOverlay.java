/*
 * Base for a route drawn on an AMap. Subclasses set mAMap, startPoint and endPoint, then add turn
 * markers and polylines in addToMap through the helpers here. The helpers keep every added object,
 * so removeFromMap can take them all off again. nodeIconVisible is shared with subclasses, which
 * read it when they create turn markers. zoomToSpan fits the camera to the endpoints and the
 * stored polylines.
 */
package com.evmera.map.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.evmera.map.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线图层：起点、终点标记，路段拐点标记和路线，整体画到地图上或从地图上移除
 */
public abstract class AbstractRouteOverlay {
    /**
     * Padding in pixels used by zoomToSpan().
     */
    private static final int DEFAULT_SPAN_PADDING = 100;

    protected AMap mAMap;
    protected LatLng startPoint;
    protected LatLng endPoint;
    protected boolean nodeIconVisible = true;
    protected Marker startMarker;
    protected Marker endMarker;
    /**
     * Kept so that removal and visibility changes reach every object this overlay added.
     */
    private final List<Marker> stationMarkers = new ArrayList<>();
    private final List<Polyline> allPolyLines = new ArrayList<>();

    public abstract void addToMap();

    /**
     * 起点、终点标记；图标为 null 的一端不画
     */
    protected void addStartAndEndMarker() {
        BitmapDescriptor startIcon = getStartBitmapDescriptor();
        if (startIcon != null) {
            startMarker = mAMap.addMarker(new MarkerOptions().position(startPoint).icon(startIcon));
        }
        BitmapDescriptor endIcon = getEndBitmapDescriptor();
        if (endIcon != null) {
            endMarker = mAMap.addMarker(new MarkerOptions().position(endPoint).icon(endIcon));
        }
    }

    /**
     * Default start icon; a subclass returns null here to leave out the start marker.
     */
    protected BitmapDescriptor getStartBitmapDescriptor() {
        return BitmapDescriptorFactory.fromResource(R.drawable.ic_ride_origin);
    }

    /**
     * There is no end marker unless a subclass supplies an icon.
     */
    protected BitmapDescriptor getEndBitmapDescriptor() {
        return null;
    }

    protected void addStationMarker(MarkerOptions options) {
        // Null options are ignored instead of being added.
        if (options != null) {
            stationMarkers.add(mAMap.addMarker(options));
        }
    }

    protected void addPolyLine(PolylineOptions options) {
        if (options != null) {
            allPolyLines.add(mAMap.addPolyline(options));
        }
    }

    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            // Nulling the fields makes a second removeFromMap do nothing for the endpoints.
            startMarker = null;
        }
        if (endMarker != null) {
            endMarker.remove();
            endMarker = null;
        }
        for (Marker marker : stationMarkers) {
            marker.remove();
        }
        // Clearing the lists means objects that were already removed are not kept for the next
        // addToMap.
        stationMarkers.clear();
        for (Polyline line : allPolyLines) {
            line.remove();
        }
        allPolyLines.clear();
    }

    public void setNodeIconVisibility(boolean visible) {
        // The field is stored as well, so markers added later start with the same visibility.
        nodeIconVisible = visible;
        for (Marker marker : stationMarkers) {
            marker.setVisible(visible);
        }
    }

    public void zoomToSpan() {
        zoomToSpan(DEFAULT_SPAN_PADDING);
    }

    /**
     * 移动镜头，使起点、终点和整条路线都在屏幕内，四周留 padding 像素
     */
    public void zoomToSpan(int padding) {
        // Without both endpoints there is no span to show, so the camera stays where it is.
        if (startPoint == null || endPoint == null) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder().include(startPoint).include(endPoint);
        // Only polylines already added count, so before addToMap the bounds cover just the two
        // endpoints.
        for (Polyline line : allPolyLines) {
            for (LatLng point : line.getPoints()) {
                builder.include(point);
            }
        }
        mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding));
    }
}
