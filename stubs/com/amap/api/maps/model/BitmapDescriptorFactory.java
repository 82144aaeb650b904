// Stand-in for the Amap map SDK's BitmapDescriptorFactory (com.amap.api:3dmap, native).
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptorFactory {
    public static final float HUE_AZURE = 210f;

    /** The map's own pin in the given hue. */
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, null);
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null);
    }

    /** The map keeps a copy: the app may recycle its bitmap once the marker has it. */
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(0, bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false));
    }

    /** The view is measured and drawn into a bitmap, as the map would show it. */
    public static BitmapDescriptor fromView(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return new BitmapDescriptor(0, bitmap);
    }
}
