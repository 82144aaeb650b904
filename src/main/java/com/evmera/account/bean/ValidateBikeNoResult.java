/*
 * Reads a JSON result into the boolean powerFul, from the "is_powerful" key, and a BikeLatLng,
 * from the "coordinate" object; a missing coordinate leaves bikeLatLng null.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ValidateBikeNoResult implements Serializable {
    @SerializedName("is_powerful")
    private boolean powerFul;

    @SerializedName("coordinate")
    private BikeLatLng bikeLatLng;

    public BikeLatLng getBikeLatLng() {
        return bikeLatLng;
    }

    public boolean isPowerFul() {
        return powerFul;
    }

    public void setBikeLatLng(BikeLatLng bikeLatLng) {
        this.bikeLatLng = bikeLatLng;
    }

    public void setPowerFul(boolean powerFul) {
        this.powerFul = powerFul;
    }
}
