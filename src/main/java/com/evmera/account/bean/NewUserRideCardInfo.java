/*
 * Holds a new-user ride card offer read by Gson: days, a price, a banner image string and a days
 * threshold under the key charge_pledge_days_threshold. Snake_case keys such as banner_img differ
 * from the camelCase field names, so the annotation strings, not the Java names, must match the
 * JSON.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewUserRideCardInfo implements Serializable {
    @SerializedName("days")
    private int days;
    @SerializedName("price")
    private float price;
    @SerializedName("banner_img")
    private String bannerImg;
    @SerializedName("charge_pledge_days_threshold")
    private int chargePledgeDaysThreshold;

    public String getBannerImg() {
        return bannerImg;
    }

    public int getChargePledgeDaysThreshold() {
        return chargePledgeDaysThreshold;
    }

    public int getDays() {
        return days;
    }

    public float getPrice() {
        return price;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public void setChargePledgeDaysThreshold(int chargePledgeDaysThreshold) {
        this.chargePledgeDaysThreshold = chargePledgeDaysThreshold;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public void setPrice(float price) {
        this.price = price;
    }
}
