/*
 * Holds three income figures as floats parsed from JSON: the total, yesterday's and the
 * withdrawable amount. Each getter returns its field unchanged, and a key missing from the JSON
 * leaves its field at 0.0. Because the values are floats, sums of them can pick up rounding error.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MySubscribeIncome implements Serializable {
    @SerializedName("totalIncome")
    private float totalIncome;
    @SerializedName("yesterdayIncome")
    private float yesterdayIncome;
    @SerializedName("withdrawableIncome")
    private float withdrawableIncome;

    public float getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(float totalIncome) {
        this.totalIncome = totalIncome;
    }

    public float getYesterdayIncome() {
        return yesterdayIncome;
    }

    public void setYesterdayIncome(float yesterdayIncome) {
        this.yesterdayIncome = yesterdayIncome;
    }

    public float getWithdrawableIncome() {
        return withdrawableIncome;
    }

    public void setWithdrawableIncome(float withdrawableIncome) {
        this.withdrawableIncome = withdrawableIncome;
    }
}
