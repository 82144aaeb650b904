// Stand-in for the Amap map SDK's heat-map Gradient (com.amap.api:3dmap, native): colours and where they start.
package com.amap.api.maps.model;

public class Gradient {
    final int[] colors;
    final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }
}
