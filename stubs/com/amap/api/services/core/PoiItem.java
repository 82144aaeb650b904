// Stand-in for the Amap search SDK's PoiItem (com.amap.api:search): a place found by the online POI search,
// which cannot be reached here, so none is ever made.
package com.amap.api.services.core;

public class PoiItem {
    private LatLonPoint latLonPoint;

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
