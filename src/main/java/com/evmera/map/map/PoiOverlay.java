/*
 * Puts one marker on an AMap for each point in the list and removes them again; subclasses pick
 * each marker's icon by index.
 */
package com.evmera.map.map;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组点的标记图层，每个点一个标记，图标由 getBitmapDescriptor 决定
 */
public class PoiOverlay {
    private final AMap mAMap;
    /**
     * The list is kept by reference, so addToMap draws whatever it holds when it is called.
     */
    private final List<LatLng> mPois;
    private final List<Marker> mPoiMarks = new ArrayList<>();

    public PoiOverlay(AMap aMap, List<LatLng> pois) {
        mAMap = aMap;
        mPois = pois;
    }

    public void addToMap() {
        for (int i = 0; i < mPois.size(); i++) {
            Marker marker = mAMap.addMarker(new MarkerOptions().position(mPois.get(i)).icon(getBitmapDescriptor(i)));
            // The marker carries its index, which links it back to its entry in the point list.
            marker.setObject(i);
            mPoiMarks.add(marker);
        }
    }

    public void removeFromMap() {
        for (Marker marker : mPoiMarks) {
            marker.remove();
        }
        mPoiMarks.clear();
    }

    /**
     * null：地图默认的标记
     */
    protected BitmapDescriptor getBitmapDescriptor(int index) {
        return null;
    }
}
