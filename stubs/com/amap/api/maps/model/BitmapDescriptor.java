// Stand-in for the Amap map SDK's BitmapDescriptor (com.amap.api:3dmap, native): a marker or line image;
// the map's view draws it at its marker.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
