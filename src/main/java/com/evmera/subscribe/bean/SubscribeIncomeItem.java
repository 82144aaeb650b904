/*
 * Holds one income entry from JSON: a float change amount, a time string and content text.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SubscribeIncomeItem implements Serializable {
    @SerializedName("changeMoney")
    private float changeMoney;
    /**
     * Read from the "addTime" key into incomeTime. The accessors keep the JSON name, getAddTime
     * and setAddTime, as BikeOperationsInfo does for its time field.
     */
    @SerializedName("addTime")
    private String incomeTime;
    @SerializedName("content")
    private String content;

    public float getChangeMoney() {
        return changeMoney;
    }

    public void setChangeMoney(float changeMoney) {
        this.changeMoney = changeMoney;
    }

    public String getAddTime() {
        return incomeTime;
    }

    public void setAddTime(String incomeTime) {
        this.incomeTime = incomeTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
