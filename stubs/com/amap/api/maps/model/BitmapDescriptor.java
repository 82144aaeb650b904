// Stand-in for the Amap map SDK's BitmapDescriptor (com.amap.api:3dmap, native): a marker or line image;
// nothing is drawn, so it only keeps what it was made from.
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
