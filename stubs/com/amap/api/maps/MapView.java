// Stand-in for the Amap map SDK's MapView (com.amap.api:3dmap, native: a renderer, not rebuilt here): a plain
// view that draws no map, only its markers' icons, and holds the AMap model. Its owner forwards the lifecycle to it; a drag scrolls the
// camera and a tap clicks the topmost marker whose icon is under it, or the map.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.List;

public class MapView extends FrameLayout {
    private static final String SAVED_CAMERA = "com.amap.api.maps.MapView.camera";
    private final AMap map;

    public MapView(Context context) {
        this(context, (AMapOptions) null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        map = new AMap(this, null);
        setWillNotDraw(false);
    }

    public MapView(Context context, AMapOptions options) {
        super(context);
        map = new AMap(this, options);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /** The map counts as loaded once the main looper has run after onCreate. */
    public void onCreate(Bundle savedInstanceState) {
        double[] camera = savedInstanceState != null ? savedInstanceState.getDoubleArray(SAVED_CAMERA) : null;
        if (camera != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                    new LatLng(camera[0], camera[1]), (float) camera[2], (float) camera[3], (float) camera[4])));
        }
        new Handler(Looper.getMainLooper()).post(map::loaded);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition p = map.getCameraPosition();
        outState.putDoubleArray(SAVED_CAMERA, new double[]{p.target.latitude, p.target.longitude, p.zoom, p.tilt, p.bearing});
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Marker> markers = map.topmostFirst();
        for (int i = markers.size() - 1; i >= 0; i--) markers.get(i).draw(canvas, getResources());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouch(event);
    }
}
