// Stand-in for the Amap map SDK's UiSettings (com.amap.api:3dmap, native): which controls and gestures the map
// offers. Only scrolling and tapping are handled here (MapView.onTouchEvent).
package com.amap.api.maps;

public class UiSettings {
    boolean zoomControlsEnabled = true;
    boolean scaleControlsEnabled;
    boolean myLocationButtonEnabled;
    boolean rotateGesturesEnabled = true;
    boolean tiltGesturesEnabled = true;
    int logoBottomMargin;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    public void setLogoBottomMargin(int margin) {
        logoBottomMargin = margin;
    }
}
