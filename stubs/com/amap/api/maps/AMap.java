// Stand-in for the Amap map SDK's AMap (com.amap.api:3dmap, native: a renderer, not rebuilt here). It keeps the
// model that callers read: the markers and shapes added (until removed), the camera set by CameraUpdates, a
// Projection for that camera, and the listeners. Nothing is drawn. A camera change is applied at once and
// reported (onCameraChange, onCameraChangeFinish, then the callback's onFinish) through the main looper; there
// is no animation. onMapLoaded comes once the MapView has had onCreate. While my-location is enabled and a
// LocationSource is set, the source is activated (deactivated when either goes, or on onDestroy).
package com.amap.api.maps;

import android.graphics.Point;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.OverlayHost;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;
    private static final float MIN_ZOOM = 3, MAX_ZOOM = 20;

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings;
    private final List<Object> overlays = new ArrayList<>();
    private final Host host = new Host();
    private CameraPosition camera;
    private Point pointToCenter;
    private boolean loaded, destroyed;

    private OnCameraChangeListener cameraChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMapTouchListener mapTouchListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;

    private LocationSource locationSource;
    private LocationSource activeSource;
    private boolean myLocationEnabled;
    private int myLocationType = LOCATION_TYPE_LOCATE;

    private String customMapStylePath;
    private boolean mapCustomEnable;
    private CustomMapStyleOptions customMapStyle;

    private float downX, downY, lastX, lastY;
    private boolean scrolling;

    AMap(MapView view, AMapOptions options) {
        this.view = view;
        uiSettings = options != null ? options.uiSettings : new UiSettings();
        camera = clamp(options != null && options.camera != null ? options.camera
                : new CameraPosition(new LatLng(0, 0), 10, 0, 0));
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(host, options);
        overlays.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(host, options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(host, options));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(host, options));
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return add(new TileOverlay(host, options));
    }

    private <T> T add(T overlay) {
        overlays.add(overlay);
        return overlay;
    }

    /** Removes every marker and shape added, as their remove() does. */
    public void clear() {
        for (Marker marker : getMapScreenMarkers()) marker.remove();
        overlays.clear();
    }

    /** All markers on the map, in the order they were added (nothing is clipped to the screen here). */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> markers = new ArrayList<>();
        for (Object overlay : overlays) {
            if (overlay instanceof Marker) markers.add((Marker) overlay);
        }
        return markers;
    }

    /** The markers as they are drawn, the last drawn (higher zIndex, then the later added) first. */
    List<Marker> topmostFirst() {
        List<Marker> markers = getMapScreenMarkers();
        Collections.reverse(markers);
        markers.sort((a, b) -> Float.compare(b.getZIndex(), a.getZIndex()));
        return markers;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update) {
        changeCamera(update, null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    /**
     * durationMs is ignored here, so the change lands at once, whereas the SDK animates the camera
     * over that many milliseconds.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update, callback);
    }

    private void changeCamera(CameraUpdate update, CancelableCallback callback) {
        camera = clamp(update.change.apply(this, camera));
        final CameraPosition position = camera;
        handler.post(() -> {
            if (cameraChangeListener != null) cameraChangeListener.onCameraChange(position);
            if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(position);
            if (callback != null) callback.onFinish();
        });
    }

    private static CameraPosition clamp(CameraPosition p) {
        float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, p.zoom));
        return zoom == p.zoom ? p : new CameraPosition(p.target, zoom, p.tilt, p.bearing);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        Point center = centerPoint();
        return new Projection(camera.target, camera.zoom, center.x, center.y, width(), height());
    }

    /** The screen pixel of the camera target. */
    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
    }

    Point centerPoint() {
        return pointToCenter != null ? new Point(pointToCenter) : new Point(width() / 2, height() / 2);
    }

    /** The view's size, or the screen's while the view is not laid out. */
    int width() {
        return view.getWidth() > 0 ? view.getWidth() : view.getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        handler.post(this::updateLocationSource);
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
        handler.post(this::updateLocationSource);
    }

    public void setMyLocationType(int type) {
        myLocationType = type;
    }

    /** The stand-in draws no location marker of its own, so the style changes nothing it shows. */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    private void updateLocationSource() {
        LocationSource wanted = myLocationEnabled && !destroyed ? locationSource : null;
        if (activeSource == wanted) return;
        if (activeSource != null) activeSource.deactivate();
        activeSource = wanted;
        // the location dot is not drawn, so the fixes handed to the map are not kept
        if (wanted != null) wanted.activate(location -> { });
    }

    void destroy() {
        destroyed = true;
        updateLocationSource();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The path is only stored, as are the flag and options set below, and none of them is read
     * again, whereas the SDK restyles the map it renders with them.
     */
    public void setCustomMapStylePath(String path) {
        customMapStylePath = path;
    }

    public void setMapCustomEnable(boolean enable) {
        mapCustomEnable = enable;
    }

    public void setCustomMapStyle(CustomMapStyleOptions options) {
        customMapStyle = options;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded && listener != null) handler.post(listener::onMapLoaded);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    void loaded() {
        if (destroyed) return;
        loaded = true;
        if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
    }

    /** Touches from the MapView: a drag scrolls the camera, a tap clicks the topmost marker drawn under it or the map. */
    boolean onTouch(MotionEvent event) {
        if (mapTouchListener != null) mapTouchListener.onTouch(event);
        int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                scrolling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                scrolling |= Math.hypot(event.getX() - downX, event.getY() - downY) > slop;
                if (scrolling) {
                    camera = clamp(CameraUpdateFactory.scrollBy(lastX - event.getX(), lastY - event.getY()).change.apply(this, camera));
                    if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (scrolling) {
                    if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
                } else {
                    tap(event.getX(), event.getY(), slop * 3);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Clicks the topmost marker whose drawn icon holds the point, or whose point is within reach when it has no icon. */
    private void tap(float x, float y, int radius) {
        Projection projection = getProjection();
        Marker nearest = null;
        for (Marker marker : topmostFirst()) {
            RectF icon = marker.bounds(view.getResources());
            Point p = projection.toScreenLocation(marker.getPosition());
            if (marker.isVisible() && (icon != null ? icon.left <= x && x <= icon.right && icon.top <= y && y <= icon.bottom
                    : Math.hypot(p.x - x, p.y - y) <= radius)) {
                nearest = marker;
                break;
            }
        }
        if (nearest != null) {
            if (markerClickListener == null || !markerClickListener.onMarkerClick(nearest)) {
                nearest.showInfoWindow();
            }
            return;
        }
        if (infoWindowMarker != null) infoWindowMarker.hideInfoWindow();
        if (mapClickListener != null) {
            mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    /** What markers and shapes ask of this map. */
    private class Host implements OverlayHost {
        @Override
        public void remove(Object overlay) {
            overlays.remove(overlay);
        }

        @Override
        public Projection getProjection() {
            return AMap.this.getProjection();
        }

        @Override
        public void showInfoWindow(Marker marker) {
            if (infoWindow != null) view.removeView(infoWindow);
            infoWindowMarker = marker;
            infoWindow = null;
            if (marker != null && infoWindowAdapter != null) {
                infoWindow = infoWindowAdapter.getInfoWindow(marker);
                if (infoWindow == null) infoWindow = infoWindowAdapter.getInfoContents(marker);
                if (infoWindow != null && infoWindow.getParent() == null) view.addView(infoWindow);
            }
        }

        @Override
        public Marker getInfoWindowMarker() {
            return infoWindowMarker;
        }
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface ImageInfoWindowAdapter extends InfoWindowAdapter {
        long getInfoWindowUpdateTime();
    }

    /**
     * This stub only ever calls onFinish, once per camera change, after the change listener's two
     * calls.
     */
    public interface CancelableCallback {
        void onFinish();

        /**
         * This stub never calls it, because no change here runs long enough to be interrupted,
         * whereas the SDK calls it when another camera move or a gesture cuts an animation short.
         */
        void onCancel();
    }
}
