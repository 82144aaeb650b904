/*
 * Gson-mapped answer to an operation-area check: whether the user is inside an operation area, the
 * city id, two helmet image references, and flags for automatic and Bluetooth unlocking.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckOperationArea implements Serializable {

    /**
     * The JSON key isInOperationArea maps to a field without the is prefix, so the getter reads
     * isInOperationArea; a missing key leaves it false.
     */
    @SerializedName("isInOperationArea")
    private boolean inOperationArea;
    @SerializedName("cityId")
    private String cityId;
    /**
     * Image values for the helmet open and locked states, kept as strings exactly as sent.
     */
    @SerializedName("helmetOpenLockImg")
    private String helmetOpenLockImg;
    @SerializedName("helmetLockImg")
    private String helmetLockImg;
    /**
     * Both unlock flags default to false when their keys are missing from the JSON.
     */
    @SerializedName("autoClickUnlock")
    private boolean autoClickUnlock;
    @SerializedName("supportBlueToothUnlock")
    private boolean supportBlueToothUnlock;

    public String getCityId() {
        return cityId;
    }

    public String getHelmetLockImg() {
        return helmetLockImg;
    }

    public String getHelmetOpenLockImg() {
        return helmetOpenLockImg;
    }

    public boolean isAutoClickUnlock() {
        return autoClickUnlock;
    }

    public boolean isInOperationArea() {
        return inOperationArea;
    }

    public boolean isSupportBlueToothUnlock() {
        return supportBlueToothUnlock;
    }

    public void setAutoClickUnlock(boolean autoClickUnlock) {
        this.autoClickUnlock = autoClickUnlock;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setHelmetLockImg(String helmetLockImg) {
        this.helmetLockImg = helmetLockImg;
    }

    public void setHelmetOpenLockImg(String helmetOpenLockImg) {
        this.helmetOpenLockImg = helmetOpenLockImg;
    }

    public void setInOperationArea(boolean inOperationArea) {
        this.inOperationArea = inOperationArea;
    }

    public void setSupportBlueToothUnlock(boolean supportBlueToothUnlock) {
        this.supportBlueToothUnlock = supportBlueToothUnlock;
    }
}
