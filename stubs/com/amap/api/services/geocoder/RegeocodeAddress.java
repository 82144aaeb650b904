// Stand-in for the Amap search SDK's RegeocodeAddress (com.amap.api:search): an address from the online
// service, which cannot be reached here, so none is ever made.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private String formatAddress, province, city, district, township, adCode;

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
