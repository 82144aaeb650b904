/*
 * Serializable Gson-mapped record of one stop, holding a boolean named outsite, an amount and a
 * distance read from JSON. Distance has a getter but no setter, so it is filled only through
 * deserialization or Java serialization.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class JourneyStop implements Serializable {

    @SerializedName("outsite")
    private boolean outsite;

    @SerializedName("amount")
    private float amount;

    @SerializedName("distance")
    private float distance;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public float getDistance() {
        return distance;
    }

    public boolean getOutsite() {
        return outsite;
    }

    public void setOutsite(boolean outsite) {
        this.outsite = outsite;
    }
}
