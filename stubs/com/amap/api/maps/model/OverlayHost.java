// Part of the Amap map stand-in (not in the SDK's API): what a marker or shape asks of the map that holds it.
package com.amap.api.maps.model;

import com.amap.api.maps.Projection;

public interface OverlayHost {
    void remove(Object overlay);

    Projection getProjection();

    /** Shows the marker's info window (null hides the one shown). */
    void showInfoWindow(Marker marker);

    Marker getInfoWindowMarker();
}
