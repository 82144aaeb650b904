// Stand-in for the Amap map SDK's Polygon (com.amap.api:3dmap, native): an area in its map's list.
package com.amap.api.maps.model;

public class Polygon {
    private final OverlayHost host;
    private final PolygonOptions options;

    public Polygon(OverlayHost host, PolygonOptions options) {
        this.host = host;
        this.options = options;
    }

    public void remove() {
        host.remove(this);
    }
}
