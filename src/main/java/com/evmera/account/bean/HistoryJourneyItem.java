/*
 * Stores one finished ride for a history list: its order id, end time, cost and ride time. The
 * fields are public and carry no @SerializedName, so any name-based JSON mapping uses the field
 * names as keys, and renaming a field changes which value it receives.
 */
package com.evmera.account.bean;

import java.io.Serializable;

public class HistoryJourneyItem implements Serializable {

    public long endTime;
    public String orderId;
    public float rideCost;
    public long rideTime;

    public long getEndTime() {
        return this.endTime;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public float getRideCost() {
        return this.rideCost;
    }

    public long getRideTime() {
        return this.rideTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRideCost(float rideCost) {
        this.rideCost = rideCost;
    }

    public void setRideTime(long rideTime) {
        this.rideTime = rideTime;
    }
}
