/*
 * Gson model of exchange packages: a list of items, each pairing a money amount with a count of
 * times and a discount, all filled from the JSON keys named in the annotations.
 */
package com.evmera.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ExchangePackageInfo implements Serializable {

    public class ExchangePackageItem implements Serializable {

        @SerializedName("money")
        private float money;

        @SerializedName("times")
        private int times;

        @SerializedName("discount")
        private float discount;

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }

        public float getDiscount() {
            return discount;
        }

        public void setDiscount(float discount) {
            this.discount = discount;
        }
    }


    /**
     * Left null when the response has no "items" key, so callers of getItems must check before
     * iterating.
     */
    @SerializedName("items")
    private List<ExchangePackageItem> items;

    public List<ExchangePackageItem> getItems() {
        return items;
    }

    public void setItems(List<ExchangePackageItem> items) {
        this.items = items;
    }
}
