package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The account of the last charge, where a withdrawal is paid back: pay type 1 is WeChat, any
 * other Alipay.
 */
public class ChargeInfo implements Serializable {
    @SerializedName("pay_type")
    private int payType;
    @SerializedName("pay_account")
    private String payAccount;
    @SerializedName("withdraw_account_id")
    private String withdrawAccountId;

    public int getPayType() {
        return payType;
    }

    public String getPayAccount() {
        return payAccount;
    }

    public String getWithdrawAccountId() {
        return withdrawAccountId;
    }
}
