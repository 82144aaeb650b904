/*
 * Holds Gson-mapped pledge settings: a pledge amount, free days, a score string, a support flag
 * and a list of inner PledgeCardList price entries. Only isCityFreePledge derives anything, by
 * treating a pledge below 0.01 as none; every other method is a plain accessor.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Threshold implements Serializable {
    @SerializedName("pledge")
    private float pledge;

    @SerializedName("free_days")
    private int freeDays;

    @SerializedName("zm_score")
    private String zmScore;


    @SerializedName("support")
    private boolean support;

    /**
     * pledgeCardList is package-private, unlike the other fields, and its accessors are named
     * getPledgeCardListList and setPledgeCardListList, so a search for the field name alone misses
     * them.
     */
    @SerializedName("pledge_card_list")
    List<PledgeCardList> pledgeCardList;


    public int getFreeDays() {
        return freeDays;
    }

    public float getPledge() {
        return pledge;
    }

    public List<PledgeCardList> getPledgeCardListList() {
        return pledgeCardList;
    }

    public String getZmScore() {
        return zmScore;
    }

    //城市是否是免押城市
    public boolean isCityFreePledge() {
        // The cutoff 0.01, rather than an exact == 0, absorbs float rounding: a pledge of 0.0 or
        // 0.004 counts as free, while 0.01 or 99.0 does not, and a negative value also counts as
        // free.
        return getPledge() < 0.01;
    }

    public boolean isSupport() {
        return support;
    }

    public void setFreeDays(int freeDays) {
        this.freeDays = freeDays;
    }

    public void setPledge(float pledge) {
        this.pledge = pledge;
    }

    public void setPledgeCardListList(List<PledgeCardList> pledgeCardList) {
        this.pledgeCardList = pledgeCardList;
    }

    public void setSupport(boolean support) {
        this.support = support;
    }

    public void setZmScore(String zmScore) {
        this.zmScore = zmScore;
    }

    /**
     * Each entry pairs a day count with an original price and a discount price, both floats;
     * nothing here checks how the two compare.
     */
    public class PledgeCardList implements Serializable {

        @SerializedName("days")
        int days;
        @SerializedName("original_price")
        float originalPrice;
        @SerializedName("discount_price")
        float discountPrice;

        public int getDays() {
            return days;
        }

        public float getDiscountPrice() {
            return discountPrice;
        }

        public float getOriginalPrice() {
            return originalPrice;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setDiscountPrice(float discountPrice) {
            this.discountPrice = discountPrice;
        }

        public void setOriginalPrice(float originalPrice) {
            this.originalPrice = originalPrice;
        }
    }
}
