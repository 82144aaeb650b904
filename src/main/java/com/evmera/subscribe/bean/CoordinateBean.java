/*
 * Holds one longitude and latitude pair as doubles, mapped from the JSON keys of the same names.
 * It is reused for ride tracks, operation positions and a bike's current location. Missing keys
 * leave 0.0.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoordinateBean implements Serializable {
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }
}
