/*
 * Draws a walking path as one dotted blue polyline from the start point, through each step's
 * points, to the end point. A centered turn marker sits at each step's first point. The start
 * marker uses the base class icon. The end marker uses the bitmap passed in and is left out when
 * that bitmap is null.
 */
package com.evmera.map.map;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.evmera.map.R;
import com.evmera.selfbattery.map.utils.AMapUtil;

/**
 * 步行路线图层：起点 → 各路段 → 终点连成一条虚线，终点用传入的图标
 */
public class WalkAbstractRouteOverlay extends AbstractRouteOverlay {
    /**
     * ARGB color with full alpha.
     */
    private static final int WALK_LINE_COLOR = 0xFF3D8AF7;

    private final WalkPath walkPath;
    private final Bitmap endBitmap;

    public WalkAbstractRouteOverlay(AMap aMap, WalkPath path, LatLonPoint start, LatLonPoint end, Bitmap endBitmap) {
        mAMap = aMap;
        walkPath = path;
        startPoint = AMapUtil.convertToLatLng(start);
        endPoint = AMapUtil.convertToLatLng(end);
        this.endBitmap = endBitmap;
    }

    @Override
    public void addToMap() {
        BitmapDescriptor nodeIcon = BitmapDescriptorFactory.fromResource(R.mipmap.amap_ride);
        PolylineOptions line = new PolylineOptions().setDottedLine(true).color(WALK_LINE_COLOR).width(18f);
        line.add(startPoint);
        for (WalkStep step : walkPath.getSteps()) {
            // Steps with no points are skipped for both the marker and the line.
            if (step.getPolyline().isEmpty()) {
                continue;
            }
            addStationMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(step.getPolyline().get(0)))
                    .visible(nodeIconVisible).anchor(0.5f, 0.5f).icon(nodeIcon));
            line.addAll(AMapUtil.convertArrList(step.getPolyline()));
        }
        line.add(endPoint);
        addStartAndEndMarker();
        addPolyLine(line);
    }

    @Override
    protected BitmapDescriptor getEndBitmapDescriptor() {
        // A null bitmap makes addStartAndEndMarker skip the end marker.
        return endBitmap != null ? BitmapDescriptorFactory.fromBitmap(endBitmap) : null;
    }

    /**
     * 路线在地图上并画出了起点（当前位置）标记
     */
    public boolean isShowMapLocation() {
        // startMarker is set in addToMap and cleared in removeFromMap, so this is false before the
        // route is drawn and after it is removed.
        return startMarker != null;
    }
}
