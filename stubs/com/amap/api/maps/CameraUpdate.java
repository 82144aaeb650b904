// Stand-in for the Amap map SDK's CameraUpdate (com.amap.api:3dmap, native): a change of the camera, made by
// CameraUpdateFactory and applied by AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(AMap map, CameraPosition from);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
