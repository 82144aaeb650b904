// Stand-in for the Amap map SDK's AMapOptions (com.amap.api:3dmap, native): the start camera and controls of a
// MapView made in code.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class AMapOptions {
    CameraPosition camera;
    final UiSettings uiSettings = new UiSettings();

    public AMapOptions camera(CameraPosition camera) {
        this.camera = camera;
        return this;
    }

    public AMapOptions zoomControlsEnabled(boolean enabled) {
        uiSettings.setZoomControlsEnabled(enabled);
        return this;
    }

    public AMapOptions scaleControlsEnabled(boolean enabled) {
        uiSettings.setScaleControlsEnabled(enabled);
        return this;
    }

    public AMapOptions rotateGesturesEnabled(boolean enabled) {
        uiSettings.setRotateGesturesEnabled(enabled);
        return this;
    }

    public AMapOptions tiltGesturesEnabled(boolean enabled) {
        uiSettings.setTiltGesturesEnabled(enabled);
        return this;
    }
}
