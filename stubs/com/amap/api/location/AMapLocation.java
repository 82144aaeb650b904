// Stand-in for the Amap location SDK's AMapLocation (com.amap.api:location, native): a fix from the host's
// LocationManager, or an error. The address fields need Amap's online service, so they stay empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(Location fix) {
        super(fix);
        errorCode = 0;
        errorInfo = "success";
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
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
