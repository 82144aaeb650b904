/*
 * Carries the has_recharge_gift JSON value that Gson fills in; hasRechargeGift() is true only when
 * the stored int is exactly 1, so 0, 2 or a missing field (default 0) all read false.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AccountHasGift implements Serializable{
    //0：否  1：是
    @SerializedName("has_recharge_gift")
    private int hasRechargeGift;

    public int getHasRechargeGift() {
        return hasRechargeGift;
    }

    public boolean hasRechargeGift() {
        return getHasRechargeGift() == 1;
    }

    public void setHasRechargeGift(int hasRechargeGift) {
        this.hasRechargeGift = hasRechargeGift;
    }
}
