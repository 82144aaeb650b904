/*
 * Holds one ride operation that Gson reads from JSON: a type code, the position where it happened
 * as a CoordinateBean, and a time string. The getter and setter names follow the JSON keys rather
 * than the Java fields, so getType reads operationType and getAddTime reads operationTime.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BikeOperationsInfo implements Serializable {
    /**
     * Values to compare against getType(). A missing "type" key leaves the field at 0, which
     * matches none of these codes.
     */
    public static final int TYPE_RIDE_START = 1;
    public static final int TYPE_RIDE_PAUSE = 2;
    public static final int TYPE_RIDE_RESUME = 3;
    public static final int TYPE_RIDE_END = 4;
    public static final int TYPE_RIDE_PAUSE_RESUME = 5;

    @SerializedName("type")
    private int operationType;

    @SerializedName("coordinate")
    private CoordinateBean coordinate;

    @SerializedName("addTime")
    private String operationTime;

    public int getType() {
        return operationType;
    }

    public void setType(int operationType) {
        this.operationType = operationType;
    }

    public CoordinateBean getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(CoordinateBean coordinate) {
        this.coordinate = coordinate;
    }

    public String getAddTime() {
        return operationTime;
    }

    public void setAddTime(String operationTime) {
        this.operationTime = operationTime;
    }
}
