// Stand-in for the Amap search SDK's PoiItem (com.amap.api:search): a place found by the POI search, here one
// of the host geocoder's places, at its point.
package com.amap.api.services.core;

public class PoiItem {
    private LatLonPoint latLonPoint;

    public PoiItem(LatLonPoint latLonPoint) {
        this.latLonPoint = latLonPoint;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
