/*
 * Holds a subscription summary read from JSON: an int from "effectiveBikeCount", a total income,
 * and an amount used on black gold cards. Every getter returns its field unchanged, and absent
 * keys read as 0.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MySubscribeInfo implements Serializable {
    @SerializedName("effectiveBikeCount")
    private int effectiveBikeCount;
    @SerializedName("totalIncome")
    private float totalIncome;
    /**
     * Mapped from the "blackGoldCardUsedAmount" key. The BlackGoldCard entries themselves are
     * carried by MySubscribeCard, not by this class.
     */
    @SerializedName("blackGoldCardUsedAmount")
    private float blackGoldCardUsedAmount;

    public int getEffectiveBikeCount() {
        return effectiveBikeCount;
    }

    public void setEffectiveBikeCount(int effectiveBikeCount) {
        this.effectiveBikeCount = effectiveBikeCount;
    }

    public float getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(float totalIncome) {
        this.totalIncome = totalIncome;
    }

    public float getBlackGoldCardUsedAmount() {
        return blackGoldCardUsedAmount;
    }

    public void setBlackGoldCardUsedAmount(float blackGoldCardUsedAmount) {
        this.blackGoldCardUsedAmount = blackGoldCardUsedAmount;
    }
}
