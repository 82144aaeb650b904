/*
 * Describes a rented bike's state as returned by the bike detail and info endpoints: number, lock
 * state, battery presence and charge percentage, and position. Gson fills the fields, and absent
 * keys leave booleans false and ints 0.
 */
package com.evmera.selfbattery.rentbike.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.account.bean.BikeLatLng;

import java.io.Serializable;

public class RentalBikeInfo implements Serializable {
    /**
     * Unlike the other fields it has no SerializedName, so it is matched by its field name under
     * the Gson naming policy in use, and it can also be set directly through setResultCode.
     */
    private int resultCode;
    @SerializedName(value = "bikeNo")
    private String bikeNo;
    /**
     * The JSON key isLocked maps to the field locked, so the getter reads isLocked rather than
     * isIsLocked.
     */
    @SerializedName(value = "isLocked")
    private boolean locked;
    @SerializedName(value = "powerPercent")
    private int powerPercent;
    @SerializedName(value = "hasBattery")
    private boolean hasBattery;
    @SerializedName(value = "coordinate")
    private BikeLatLng coordinate;

    public String getBikeNo() {
        return bikeNo;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public int getPowerPercent() {
        return powerPercent;
    }

    public void setPowerPercent(int powerPercent) {
        this.powerPercent = powerPercent;
    }

    public boolean isHasBattery() {
        return hasBattery;
    }

    public void setHasBattery(boolean hasBattery) {
        this.hasBattery = hasBattery;
    }

    public BikeLatLng getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(BikeLatLng coordinate) {
        this.coordinate = coordinate;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
