// Stand-in for the Amap map SDK's MyLocationStyle (com.amap.api:3dmap, native): the look of the location dot.
package com.amap.api.maps.model;

public class MyLocationStyle {
    int radiusFillColor;
    float strokeWidth;

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }
}
