// Stand-in for the Amap map SDK's Polyline (com.amap.api:3dmap, native): a line in its map's list.
package com.amap.api.maps.model;

import java.util.List;

public class Polyline {
    private final OverlayHost host;
    private final PolylineOptions options;

    public Polyline(OverlayHost host, PolylineOptions options) {
        this.host = host;
        this.options = options;
    }

    public void remove() {
        host.remove(this);
    }

    public List<LatLng> getPoints() {
        return options.points;
    }
}
