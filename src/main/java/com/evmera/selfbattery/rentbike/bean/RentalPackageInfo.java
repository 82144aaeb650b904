/*
 * Describes one rental package offered by the rentalUserPackageConfig call, as an element of
 * RentalPackageList: its price, exchange count, discount, deposit and deposit discount, bike price
 * and length in months. Gson sets each field from its annotated key and the getters return the
 * values unchanged, so no price is combined or discounted here.
 */
package com.evmera.selfbattery.rentbike.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RentalPackageInfo implements Serializable {
    /**
     * Amounts are doubles, so a missing amount key reads as 0.0 and a missing count as 0.
     */
    @SerializedName(value = "money")
    private double money;
    @SerializedName(value = "times")
    private int times;
    @SerializedName(value = "discount")
    private double discount;
    @SerializedName(value = "pledge")
    private double pledge;
    @SerializedName(value = "pledgeDiscount")
    private double pledgeDiscount;
    @SerializedName(value = "bikeMoney")
    private double bikeMoney;
    @SerializedName(value = "months")
    private int months;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public double getPledge() {
        return pledge;
    }

    public void setPledge(double pledge) {
        this.pledge = pledge;
    }

    public double getPledgeDiscount() {
        return pledgeDiscount;
    }

    public void setPledgeDiscount(double pledgeDiscount) {
        this.pledgeDiscount = pledgeDiscount;
    }

    public double getBikeMoney() {
        return bikeMoney;
    }

    public void setBikeMoney(double bikeMoney) {
        this.bikeMoney = bikeMoney;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }
}
