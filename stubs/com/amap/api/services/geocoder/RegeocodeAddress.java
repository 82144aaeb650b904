// Stand-in for the Amap search SDK's RegeocodeAddress (com.amap.api:search): the address of a point, taken from
// the host's android.location.Address (its postal code standing for the area code).
package com.amap.api.services.geocoder;

import android.location.Address;

public class RegeocodeAddress {
    private final String formatAddress, province, city, district, township, adCode;

    RegeocodeAddress(Address address) {
        formatAddress = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        province = address.getAdminArea();
        city = address.getLocality();
        district = address.getSubLocality();
        township = address.getThoroughfare();
        adCode = address.getPostalCode();
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getAdCode() {
        return adCode;
    }
}
