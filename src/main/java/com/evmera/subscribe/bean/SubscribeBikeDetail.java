/*
 * Holds the detail for one subscribed bike as Gson reads it from JSON: an id, bike number,
 * subscribe date string, power percentage, status text, order count, mileage and order income.
 * Only the mileage getter converts its value; the others pass through unchanged.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscribeBikeDetail implements Serializable {
    /**
     * The JSON key "id" lands in a field and accessors named orderId here. SubscribeBikeInfo maps
     * the same key to a field named bikeId instead.
     */
    @SerializedName("id")
    private String orderId;
    @SerializedName("bikeNo")
    private String bikeNo;
    @SerializedName("subscribeDate")
    private String subscribeDate;
    /**
     * This is a boxed Integer, unlike the int fields, so it stays null when the JSON omits or
     * nulls "powerPercent". Unboxing it into an int without a check throws NullPointerException.
     */
    @SerializedName("powerPercent")
    private Integer powerPercent;
    @SerializedName("statusDesc")
    private String statusDesc;
    @SerializedName("orderCount")
    private int orderCount;
    @SerializedName("mileage")
    private long mileage;
    @SerializedName("orderIncome")
    private float orderIncome;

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

    public String getSubscribeDate() {
        return subscribeDate;
    }

    public void setSubscribeDate(String subscribeDate) {
        this.subscribeDate = subscribeDate;
    }

    public Integer getPowerPercent() {
        return powerPercent;
    }

    public void setPowerPercent(Integer powerPercent) {
        this.powerPercent = powerPercent;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    /**
     * Truncating division by 1000, so a stored 2999 reads as 2.
     */
    public long getMileage() {
        return mileage / 1000;
    }

    public void setMileage(long mileage) {
        this.mileage = mileage;
    }

    public float getOrderIncome() {
        return orderIncome;
    }

    public void setOrderIncome(float orderIncome) {
        this.orderIncome = orderIncome;
    }
}
