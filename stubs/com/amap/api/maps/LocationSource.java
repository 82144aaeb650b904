// Stand-in for the Amap map SDK's LocationSource (com.amap.api:3dmap, native): what feeds the map's location
// dot. AMap activates it while my-location is enabled.
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
