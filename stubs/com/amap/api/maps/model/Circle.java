// Stand-in for the Amap map SDK's Circle (com.amap.api:3dmap, native): a circle in its map's list.
package com.amap.api.maps.model;

public class Circle {
    private final OverlayHost host;
    private final CircleOptions options;

    public Circle(OverlayHost host, CircleOptions options) {
        this.host = host;
        this.options = options;
    }

    public void remove() {
        host.remove(this);
    }

    public void setCenter(LatLng center) {
        options.center(center);
    }

    public void setRadius(double radius) {
        options.radius(radius);
    }
}
