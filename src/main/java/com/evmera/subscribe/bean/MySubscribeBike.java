/*
 * Summarizes a subscriber's bikes as parsed from JSON: total order count, total mileage, total
 * order income and a list of SubscribeBikeInfo entries.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MySubscribeBike implements Serializable {
    @SerializedName("totalOrderCount")
    private int totalOrderCount;

    @SerializedName("totalMileage")
    private long totalMileage;

    @SerializedName("totalOrderIncome")
    private float totalOrderIncome;

    /**
     * Left null when the JSON has no "bikes" key.
     */
    @SerializedName("bikes")
    private List<SubscribeBikeInfo> bikes;

    public int getTotalOrderCount() {
        return totalOrderCount;
    }

    public void setTotalOrderCount(int totalOrderCount) {
        this.totalOrderCount = totalOrderCount;
    }

    /**
     * Integer division by 1000 truncates, so a stored 1500 reads as 1. Passing that result back to
     * setTotalMileage would store the reduced value.
     */
    public long getTotalMileage() {
        return totalMileage / 1000;
    }

    public void setTotalMileage(long totalMileage) {
        this.totalMileage = totalMileage;
    }

    public float getTotalOrderIncome() {
        return totalOrderIncome;
    }

    public void setTotalOrderIncome(float totalOrderIncome) {
        this.totalOrderIncome = totalOrderIncome;
    }

    public List<SubscribeBikeInfo> getBikes() {
        return bikes;
    }

    public void setBikes(List<SubscribeBikeInfo> bikes) {
        this.bikes = bikes;
    }
}
