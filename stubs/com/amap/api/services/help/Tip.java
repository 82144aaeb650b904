// Stand-in for the Amap search SDK's Tip (com.amap.api:search): a tip from the online service, which cannot be
// reached here, so none is ever made.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private String name, district, poiID;
    private LatLonPoint point;

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getPoiID() {
        return poiID;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
