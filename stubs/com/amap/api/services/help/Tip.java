// Stand-in for the Amap search SDK's Tip (com.amap.api:search): a place that the host's geocoder found for the
// input (its feature name, or else its first address line; its district; its point), whose poi id is its point.
package com.amap.api.services.help;

import android.location.Address;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private String name, district, poiID;
    private LatLonPoint point;

    Tip(Address place) {
        name = place.getFeatureName() != null ? place.getFeatureName() : place.getAddressLine(0);
        district = place.getSubLocality();
        poiID = place.getLatitude() + "," + place.getLongitude();
        point = new LatLonPoint(place.getLatitude(), place.getLongitude());
    }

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
