// Stand-in for the Amap map SDK's TileOverlay (com.amap.api:3dmap, native): a tile layer (e.g. a heat map) in
// its map's list; its tiles are not rendered.
package com.amap.api.maps.model;

public class TileOverlay {
    private final OverlayHost host;
    final TileOverlayOptions options;

    public TileOverlay(OverlayHost host, TileOverlayOptions options) {
        this.host = host;
        this.options = options;
    }

    public void remove() {
        host.remove(this);
    }
}
