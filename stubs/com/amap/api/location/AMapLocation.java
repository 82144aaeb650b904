// Stand-in for the Amap location SDK's AMapLocation (com.amap.api:location, native): a fix from the host's
// LocationManager, or an error. The address fields come from the host's android.location.Geocoder address for
// the fix (its postal code standing for the area code), as the search stand-in's reverse geocoding gives it; they
// stay empty without one.
package com.amap.api.location;

import android.location.Address;
import android.location.Location;

import java.util.Objects;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private String province = "", city = "", address = "", adCode = "";

    AMapLocation(Location fix, Address place) {
        super(fix);
        errorCode = 0;
        errorInfo = "success";
        if (place != null) {
            province = Objects.toString(place.getAdminArea(), "");
            city = Objects.toString(place.getLocality(), "");
            address = Objects.toString(place.getAddressLine(0), "");
            adCode = Objects.toString(place.getPostalCode(), "");
        }
    }

    AMapLocation(int errorCode, String errorInfo) {
        super("");
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getAdCode() {
        return adCode;
    }
}
