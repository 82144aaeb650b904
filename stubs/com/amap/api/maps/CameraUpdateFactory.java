// Stand-in for the Amap map SDK's CameraUpdateFactory (com.amap.api:3dmap, native).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((map, from) -> new CameraPosition(from.target, zoom, from.tilt, from.bearing));
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate((map, from) -> new CameraPosition(target, from.zoom, from.tilt, from.bearing));
    }

    /** A position without a target leaves the centre where it is. */
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((map, from) -> position.target != null ? position
                : new CameraPosition(from.target, position.zoom, position.tilt, position.bearing));
    }

    /** The middle of the bounds at the largest zoom that shows them whole inside the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((map, from) -> {
            double west = Projection.x(bounds.southwest.longitude), east = Projection.x(bounds.northeast.longitude);
            double north = Projection.y(bounds.northeast.latitude), south = Projection.y(bounds.southwest.latitude);
            double width = Math.max(1, map.width() - 2 * padding), height = Math.max(1, map.height() - 2 * padding);
            double scale = Math.min(width / Math.max(east - west, 1e-12), height / Math.max(south - north, 1e-12));
            double y = (north + south) / 2;
            LatLng center = new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))),
                    (west + east) / 2 * 360 - 180);
            return new CameraPosition(center, (float) (Math.log(scale / 256) / Math.log(2)), from.tilt, from.bearing);
        });
    }

    /** Moves the camera by screen pixels. */
    public static CameraUpdate scrollBy(float x, float y) {
        return new CameraUpdate((map, from) -> {
            Point center = map.centerPoint();
            LatLng target = map.getProjection().fromScreenLocation(
                    new Point(Math.round(center.x + x), Math.round(center.y + y)));
            return new CameraPosition(target, from.zoom, from.tilt, from.bearing);
        });
    }
}
