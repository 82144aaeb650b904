// Stand-in for the Amap map SDK's Marker (com.amap.api:3dmap, native): a marker in its map's list, with its
// options kept current. A marker set by pixels stays at that screen point, so its position follows the camera.
// Its map's view draws its icon at its point.
package com.amap.api.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;

import com.amap.api.maps.model.animation.Animation;

public class Marker {
    private final OverlayHost host;
    private final MarkerOptions options;
    private Point pixels;
    private Object object;
    private float rotateAngle;
    private Animation animation;
    private boolean removed;

    public Marker(OverlayHost host, MarkerOptions options) {
        this.host = host;
        this.options = options.copy();
    }

    public void remove() {
        if (removed) return;
        hideInfoWindow();
        removed = true;
        host.remove(this);
    }

    public boolean isRemoved() {
        return removed;
    }

    public LatLng getPosition() {
        return pixels != null ? host.getProjection().fromScreenLocation(pixels) : options.position;
    }

    public void setPosition(LatLng position) {
        pixels = null;
        options.position(position);
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setTitle(String title) {
        options.title(title);
    }

    public String getTitle() {
        return options.title;
    }

    public float getZIndex() {
        return options.zIndex;
    }

    public void setVisible(boolean visible) {
        options.visible(visible);
        if (!visible) hideInfoWindow();
    }

    public boolean isVisible() {
        return options.visible;
    }

    public void showInfoWindow() {
        if (!removed && options.infoWindowEnable) host.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        if (isInfoWindowShown()) host.showInfoWindow(null);
    }

    public boolean isInfoWindowShown() {
        return host.getInfoWindowMarker() == this;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    /** Nothing is drawn, so there is nothing to play. */
    public boolean startAnimation() {
        return animation != null;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    /** The icon at the marker's point of the map's view, by its anchor. */
    public void draw(Canvas canvas, Resources resources) {
        Bitmap bitmap = bitmap(resources);
        if (bitmap == null) return;
        RectF at = bounds(bitmap);
        canvas.drawBitmap(bitmap, at.left, at.top, null);
    }

    /** Where draw puts the icon on the map's view, or null when it draws none. */
    public RectF bounds(Resources resources) {
        Bitmap bitmap = bitmap(resources);
        return bitmap == null ? null : bounds(bitmap);
    }

    private RectF bounds(Bitmap bitmap) {
        Point at = pixels != null ? pixels : host.getProjection().toScreenLocation(options.position);
        float left = at.x - options.anchorU * bitmap.getWidth(), top = at.y - options.anchorV * bitmap.getHeight();
        return new RectF(left, top, left + bitmap.getWidth(), top + bitmap.getHeight());
    }

    private Bitmap bitmap(Resources resources) {
        BitmapDescriptor icon = options.icon;
        if (!options.visible || icon == null) return null;
        Bitmap bitmap = icon.bitmap != null ? icon.bitmap
                : icon.resourceId != 0 ? BitmapFactory.decodeResource(resources, icon.resourceId) : null;
        return bitmap == null || bitmap.isRecycled() ? null : bitmap;
    }
}
