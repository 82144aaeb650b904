// Stand-in for the Amap map SDK's TileOverlayOptions (com.amap.api:3dmap, native).
package com.amap.api.maps.model;

public class TileOverlayOptions {
    TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider provider) {
        tileProvider = provider;
        return this;
    }
}
