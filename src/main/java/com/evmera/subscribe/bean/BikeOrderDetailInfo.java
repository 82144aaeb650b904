/*
 * Carries the detail of one bike order as Gson fills it from JSON: bike number, begin and end time
 * strings, begin and end power percentages, ride time, ride distance, two amounts, a track of
 * CoordinateBean points and a list of BikeOperationsInfo entries. Most accessors pass their fields
 * through unchanged. The ride time and ride distance getters instead convert the raw values, so a
 * caller does not read what Gson stored.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.util.TimeFormatUtils;

import java.io.Serializable;
import java.util.List;

public class BikeOrderDetailInfo implements Serializable {
    @SerializedName("bikeNo")
    private String bikeNo;
    @SerializedName("beginTime")
    private String beginTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("beginPowerPercent")
    private int beginPowerPercent;
    @SerializedName("endPowerPercent")
    private int endPowerPercent;
    @SerializedName("rideTime")
    private long rideTime;
    @SerializedName("rideDistance")
    private long rideDistance;
    @SerializedName("amount")
    private float amount;
    @SerializedName("outsideAmount")
    private float outsideAmount;
    /**
     * This list is null when the JSON lacks the key, so check it before iterating. The same holds
     * for operations.
     */
    @SerializedName("tracks")
    private List<CoordinateBean> tracks;
    @SerializedName("operations")
    private List<BikeOperationsInfo> operations;

    public String getBikeNo() {
        return bikeNo;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getBeginPowerPercent() {
        return beginPowerPercent;
    }

    public void setBeginPowerPercent(int beginPowerPercent) {
        this.beginPowerPercent = beginPowerPercent;
    }

    public float getOutsideAmount() {
        return outsideAmount;
    }

    public void setOutsideAmount(float outsideAmount) {
        this.outsideAmount = outsideAmount;
    }

    public int getEndPowerPercent() {
        return endPowerPercent;
    }

    public void setEndPowerPercent(int endPowerPercent) {
        this.endPowerPercent = endPowerPercent;
    }

    /**
     * Returns the stored value after passing it through TimeFormatUtils.getRideTime. setRideTime
     * stores its argument raw, so feeding this result back into the setter does not restore the
     * original.
     */
    public long getRideTime() {
        return TimeFormatUtils.getRideTime(rideTime);
    }

    public void setRideTime(long rideTime) {
        this.rideTime = rideTime;
    }

    /**
     * Integer division by 1000 drops the remainder, so a stored 2500 reads as 2 and 999 reads as
     * 0. Calling setRideDistance(getRideDistance()) shrinks the value again: 2500 becomes 2 and
     * then reads as 0.
     */
    public long getRideDistance() {
        return rideDistance / 1000;
    }

    public void setRideDistance(long rideDistance) {
        this.rideDistance = rideDistance;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public List<CoordinateBean> getTracks() {
        return tracks;
    }

    public void setTracks(List<CoordinateBean> tracks) {
        this.tracks = tracks;
    }

    public List<BikeOperationsInfo> getOperations() {
        return operations;
    }

    public void setOperations(List<BikeOperationsInfo> operations) {
        this.operations = operations;
    }
}
