// Stand-in for the Amap location SDK's AMapLocationListener (com.amap.api:location, native).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
