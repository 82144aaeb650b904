/*
 * Holds one row of a bike's order list parsed from JSON: order id, bike number, begin and end time
 * strings, amount, ride time and ride distance. Its ride time and distance getters apply the same
 * conversions as BikeOrderDetailInfo, so both classes return equal values for equal raw numbers.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.util.TimeFormatUtils;

import java.io.Serializable;

public class SubscribeBikeOrderItem implements Serializable {
    @SerializedName("id")
    private String orderId;
    @SerializedName("bikeNo")
    private String bikeNo;
    @SerializedName("beginTime")
    private String beginTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("amount")
    private float amount;
    @SerializedName("rideTime")
    private long rideTime;
    @SerializedName("rideDistance")
    private long rideDistance;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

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

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /**
     * Routed through TimeFormatUtils.getRideTime instead of returning the raw field that
     * setRideTime stores.
     */
    public long getRideTime() {
        return TimeFormatUtils.getRideTime(rideTime);
    }

    public void setRideTime(long rideTime) {
        this.rideTime = rideTime;
    }

    /**
     * Truncates on division by 1000, so 1234 gives 1. The setter takes the raw value, not the
     * divided one.
     */
    public long getRideDistance() {
        return rideDistance / 1000;
    }

    public void setRideDistance(long rideDistance) {
        this.rideDistance = rideDistance;
    }
}
