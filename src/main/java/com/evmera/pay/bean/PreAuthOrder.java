/*
 * Carries an order's id and amount, which Gson maps to and from the JSON keys id and amount.
 */
package com.evmera.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PreAuthOrder implements Serializable {

    public float getAmount() {
        return amount;
    }

    public String getId() {
        return id;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stored as a float, so decimal amounts keep only float precision.
     */
    @SerializedName("amount")
    public float amount;

    @SerializedName("id")
    public String id;
}
