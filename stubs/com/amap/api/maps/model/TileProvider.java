// Stand-in for the Amap map SDK's TileProvider (com.amap.api:3dmap, native): a source of map tiles.
package com.amap.api.maps.model;

public interface TileProvider {
}
