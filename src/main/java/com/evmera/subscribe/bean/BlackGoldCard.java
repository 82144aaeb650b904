/*
 * Describes one card that Gson parses from JSON, with an expiry timestamp, a money amount, a
 * status code and a remark. MySubscribeCard keeps these cards in separate valid and invalid lists.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BlackGoldCard implements Serializable {
    /**
     * status defaults to 0 when the JSON omits it, so an absent status reads as STATUS_VALID_CARD.
     */
    public static final int STATUS_VALID_CARD = 0;
    public static final int STATUS_INVALID_CARD = 1;

    @SerializedName("expireTime")
    private long expireTime;
    @SerializedName("money")
    private float money;
    @SerializedName("status")
    private int status;
    @SerializedName("remark")
    private String remark;

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
