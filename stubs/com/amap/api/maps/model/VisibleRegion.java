// Stand-in for the Amap map SDK's VisibleRegion (com.amap.api:3dmap, native): the part of the map on screen.
package com.amap.api.maps.model;

public class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
