/*
 * Converts search-service points into map points, one at a time or as a list, and builds the
 * bounds that cover a list of map points.
 */
package com.evmera.selfbattery.map.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图与搜索坐标之间的转换
 */
public class AMapUtil {

    public static LatLng convertToLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    public static ArrayList<LatLng> convertArrList(List<LatLonPoint> points) {
        // Returns a new list in the same order as the input, leaving the input unchanged.
        ArrayList<LatLng> latLngs = new ArrayList<>();
        for (LatLonPoint point : points) {
            latLngs.add(convertToLatLng(point));
        }
        return latLngs;
    }

    /**
     * 包含所有点的最小范围
     */
    public static LatLngBounds getLatLngBounds(List<LatLng> points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        // Each point widens the bounds only as far as needed to contain it.
        for (LatLng point : points) {
            builder.include(point);
        }
        return builder.build();
    }
}
