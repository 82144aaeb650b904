/*
 * Serializable latitude and longitude pair for a vehicle, mapped by Gson from the matching JSON
 * keys.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 车辆坐标
 */
public class BikeLatLng implements Serializable {
    @SerializedName("longitude")
    private double longitude;

    @SerializedName("latitude")
    private double latitude;

    /**
     * Latitude comes first in the arguments although longitude is declared first, so new
     * BikeLatLng(31.2, 121.5) sets latitude 31.2 and longitude 121.5.
     */
    public BikeLatLng(double latitude,double longitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
