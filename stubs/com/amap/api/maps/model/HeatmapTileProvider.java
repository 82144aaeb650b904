// Stand-in for the Amap map SDK's HeatmapTileProvider (com.amap.api:3dmap, native): the points of a heat map;
// the tiles themselves are not rendered here.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class HeatmapTileProvider implements TileProvider {
    final List<LatLng> data;
    final Gradient gradient;

    private HeatmapTileProvider(List<LatLng> data, Gradient gradient) {
        this.data = data;
        this.gradient = gradient;
    }

    public static class Builder {
        private final List<LatLng> data = new ArrayList<>();
        private Gradient gradient;

        public Builder data(Collection<LatLng> data) {
            this.data.addAll(data);
            return this;
        }

        public Builder gradient(Gradient gradient) {
            this.gradient = gradient;
            return this;
        }

        public HeatmapTileProvider build() {
            return new HeatmapTileProvider(data, gradient);
        }
    }
}
