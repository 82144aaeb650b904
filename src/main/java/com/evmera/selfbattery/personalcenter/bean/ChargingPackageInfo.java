/*
 * Holds a list of charging-package payment entries that Gson fills from JSON, each with a pay
 * time, an amount and a status; the two constants name the status values 0 and 1.
 */
package com.evmera.selfbattery.personalcenter.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChargingPackageInfo implements Serializable {
    public static final int CHARGING_STATUS_NON_DEDUCTIONS = 0;//0未抵扣
    public static final int CHARGING_STATUS_WITHHOLD = 1;// 1已抵扣
    /**
     * JSON key "items"; Gson leaves it null when the key is absent, so check before iterating.
     */
    @SerializedName("items")
    private List<ChargingPackageItem> items;

    public List<ChargingPackageItem> getItems() {
        return items;
    }

    public void setItems(List<ChargingPackageItem> items) {
        this.items = items;
    }

    public class ChargingPackageItem implements Serializable {
        @SerializedName("payTime")
        private long payTime;
        @SerializedName("money")
        private double money;
        @SerializedName("status")
        private int status;

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

}
