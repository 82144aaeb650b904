// Stand-in for the Amap map SDK's MarkerOptions (com.amap.api:3dmap, native): how a marker is to be drawn.
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    float anchorU = 0.5f, anchorV = 1f;
    float zIndex;
    boolean draggable;
    boolean visible = true;
    boolean infoWindowEnable = true;
    int infoWindowOffsetX, infoWindowOffsetY;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions infoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
        return this;
    }

    public MarkerOptions setInfoWindowOffset(int x, int y) {
        infoWindowOffsetX = x;
        infoWindowOffsetY = y;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    /**
     * Not in the SDK's API: Marker keeps this copy of every field, so later setters on either side
     * don't reach the other, though position and icon objects are shared.
     */
    MarkerOptions copy() {
        MarkerOptions o = new MarkerOptions().position(position).icon(icon).anchor(anchorU, anchorV).zIndex(zIndex)
                .draggable(draggable).visible(visible).title(title).snippet(snippet).infoWindowEnable(infoWindowEnable);
        return o.setInfoWindowOffset(infoWindowOffsetX, infoWindowOffsetY);
    }
}
