/*
 * Gson-mapped bike state returned by the bike info, binding check, lock, unlock, battery lock,
 * lock status and battery query calls in APIService. It holds the bike number, model, range, lock
 * flag, power percent, battery count, position and the hasQdesic flag. getEnduranceMileStr is its
 * only derived value, and it formats the range through string resources.
 */
package com.evmera.selfbattery.map.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.account.bean.BikeLatLng;
import com.evmera.selfbattery.R;
import com.evmera.util.StringHelper;

import java.io.Serializable;

public class OwnerBike implements Serializable {
    @SerializedName("coordinate")
    private BikeLatLng coordinate;

    @SerializedName("bikeNo")
    private String bikeNo;
    @SerializedName("model")
    private String model;
    @SerializedName("enduranceMileage")
    private int enduranceMileage;
    @SerializedName("locked")
    private boolean locked;
    @SerializedName("hasQdesic")
    private boolean hasQdesic;
    @SerializedName("powerPercent")
    private int powerPercent;
    @SerializedName("batteryCount")
    private int batteryCount;

    public BikeLatLng getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(BikeLatLng coordinate) {
        this.coordinate = coordinate;
    }

    public String getBikeNo() {
        return bikeNo;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getEnduranceMileage() {
        return enduranceMileage;
    }

    public void setEnduranceMileage(int enduranceMileage) {
        this.enduranceMileage = enduranceMileage;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isHasQdesic() {
        return hasQdesic;
    }

    public void setHasQdesic(boolean hasQdesic) {
        this.hasQdesic = hasQdesic;
    }

    public int getPowerPercent() {
        return powerPercent;
    }

    public int getBatteryCount() {
        return batteryCount;
    }

    public void setBatteryCount(int batteryCount) {
        this.batteryCount = batteryCount;
    }

    public void setPowerPercent(int powerPercent) {
        this.powerPercent = powerPercent;
    }

    /**
     * Divides by 1000 as a float and formats the result with the app_int_text resource. When the
     * result is below 1, the app_float1_text resource is used instead. For example, 35000 passes
     * 35.0 to the first format, and 800 passes 0.8 to the second.
     */
    public String getEnduranceMileStr() {
        float mile = getEnduranceMileage() / 1000f;
        String mileStr = String.format(StringHelper.ls(R.string.app_int_text), mile);
        if (mile < 1) {
            mileStr = String.format(StringHelper.ls(R.string.app_float1_text), mile);
        }
        return mileStr;
    }
}
