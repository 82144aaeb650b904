/*
 * Pairs a payment type code with an int money amount, both read from JSON by Gson.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class IncomeCashInfo implements Serializable {
    /**
     * These codes are neither consecutive nor in order. Match payType against the constants by
     * value, not by range or by index.
     */
    public static final int TYPE_ALIPAY_APP = 1;
    public static final int TYPE_WECHAT_APP = 6;
    public static final int TYPE_WECHAT_PUBLIC_NUMBER = 2;
    public static final int TYPE_ALIPAY_APPLET = 17;
    public static final int TYPE_WECHAT_APPLET = 16;

    @SerializedName("payType")
    private int payType;
    @SerializedName("money")
    private int money;

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
