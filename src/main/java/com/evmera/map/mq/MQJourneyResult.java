/*
 * Generic Gson-mapped wrapper with an integer "code" and a "data" payload of type T. Because of
 * erasure, T must be supplied to Gson through a type token when parsing.
 */
package com.evmera.map.mq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MQJourneyResult<T> implements Serializable {

    @SerializedName("code")
    private int code;

    @SerializedName("data")
    private T journeyData;

    public int getCode() {
        return code;
    }

    public T getJourneyData() {
        return journeyData;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setJourneyData(T journeyData) {
        this.journeyData = journeyData;
    }
}
