/*
 * Describes one bike in the MySubscribeBike list: its "id", bike number and order count, all read
 * from JSON.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscribeBikeInfo implements Serializable {
    @SerializedName("id")
    private String bikeId;
    @SerializedName("bikeNo")
    private String bikeNo;
    @SerializedName("orderCount")
    private int orderCount;

    public String getBikeNo() {
        return bikeNo;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * The accessors are named getId and setId while the field is bikeId. Gson reaches the value
     * through the field, and callers reach it through these methods.
     */
    public String getId() {
        return bikeId;
    }

    public void setId(String id) {
        bikeId = id;
    }
}
