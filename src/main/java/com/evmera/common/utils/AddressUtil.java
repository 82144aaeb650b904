/*
 * Shortens an address string by cutting away everything up to a city marker, then up to a district
 * or county marker, then up to a town or street marker, and returns what is left.
 */
package com.evmera.common.utils;

public class AddressUtil {

    private final static String citySuffix = "市";
    private final static String countySuffix = "县";
    private final static String districtSuffix = "区";
    private final static String townSuffix = "镇";
    private final static String streetSuffix = "街道";

    /**
     * Each step cuts at the first occurrence of its marker. For "杭州市西湖区文三路", the city cut leaves
     * "西湖区文三路" and the district cut leaves "文三路". District wins over county, and town wins over
     * street, when both appear. A null address throws NullPointerException at the first indexOf.
     */
    public static String getAddressInfo(String address) {
        // 依次去掉市、区/县、镇/街道之前的部分
        if (address.indexOf(citySuffix) != -1) {
            address = address.substring(address.indexOf(citySuffix) + 1);
        }

        if (address.indexOf(districtSuffix) != -1|| address.indexOf(countySuffix) != -1) {
            if (address.indexOf(districtSuffix) != -1) {
                address = address.substring(address.indexOf(districtSuffix) + 1);
            } else {
                address = address.substring(address.indexOf(countySuffix) + 1);
            }
        }

        if (address.indexOf(townSuffix) != -1 || address.indexOf(streetSuffix) != -1) {
            if (address.indexOf(townSuffix) != -1) {
                address = address.substring(address.indexOf(townSuffix) + 1);
            } else {
                // The offset is 2 here because the street marker is two characters long; the other
                // markers are one character.
                address = address.substring(address.indexOf(streetSuffix) + 2);
            }
        }

        return address;
    }

}
