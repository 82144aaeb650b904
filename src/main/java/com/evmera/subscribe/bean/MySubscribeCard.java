/*
 * Groups a subscriber's BlackGoldCard entries into the lists from the "validList" and
 * "invalidList" JSON keys. It also holds used and total money sums and an int read from "num".
 * Nothing here derives num or the sums from the lists, so they hold whatever the JSON carried.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MySubscribeCard implements Serializable {
    @SerializedName("usedMoney")
    private float usedMoney;
    @SerializedName("totalMoney")
    private float totalMoney;
    @SerializedName("num")
    private int num;
    /**
     * The Java names differ from the JSON keys. Renaming the fields is harmless, but the
     * annotation strings must keep matching the JSON. Either list is null when its key is missing.
     */
    @SerializedName("validList")
    private List<BlackGoldCard> validCardList;
    @SerializedName("invalidList")
    private List<BlackGoldCard> invalidCardList;

    public float getUsedMoney() {
        return usedMoney;
    }

    public void setUsedMoney(float usedMoney) {
        this.usedMoney = usedMoney;
    }

    public float getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(float totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<BlackGoldCard> getValidCardList() {
        return validCardList;
    }

    public void setValidCardList(List<BlackGoldCard> validCardList) {
        this.validCardList = validCardList;
    }

    public List<BlackGoldCard> getInvalidCardList() {
        return invalidCardList;
    }

    public void setInvalidCardList(List<BlackGoldCard> invalidCardList) {
        this.invalidCardList = invalidCardList;
    }
}
