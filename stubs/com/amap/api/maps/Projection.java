// Stand-in for the Amap map SDK's Projection (com.amap.api:3dmap, native): screen pixels <-> coordinates for
// the camera it was taken at. Web-Mercator pixels (256 << zoom across the world); the camera target sits at
// the map's centre point (setPointToCenter, else the middle of the view); tilt and bearing are ignored.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

public class Projection {
    private final double worldSize;
    private final double targetX, targetY;
    private final int centerX, centerY, width, height;

    Projection(LatLng target, float zoom, int centerX, int centerY, int width, int height) {
        worldSize = 256 * Math.pow(2, zoom);
        targetX = x(target.longitude);
        targetY = y(target.latitude);
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
    }

    public Point toScreenLocation(LatLng point) {
        return new Point((int) Math.round(centerX + (x(point.longitude) - targetX) * worldSize),
                (int) Math.round(centerY + (y(point.latitude) - targetY) * worldSize));
    }

    public LatLng fromScreenLocation(Point point) {
        double px = targetX + (point.x - centerX) / worldSize;
        double py = targetY + (point.y - centerY) / worldSize;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * py)))), px * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        return new VisibleRegion(new LatLngBounds(new LatLng(nearRight.latitude, farLeft.longitude),
                new LatLng(farLeft.latitude, nearRight.longitude)));
    }

    /** Longitude as a share of the world's width (0..1). */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a share of the world's height, north at 0. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
