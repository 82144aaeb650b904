/*
 * Holds a gift coupon that Gson reads from the keys amount, count and days, with plain getters and
 * setters and no checks. A missing key leaves the matching number at 0.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GiftCoupon implements Serializable {
    @SerializedName("amount")
    private float amount;
    @SerializedName("count")
    private int count;
    @SerializedName("days")
    private int days;

    public float getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }

    public int getDays() {
        return days;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
