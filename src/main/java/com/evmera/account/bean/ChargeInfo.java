package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The account of the last charge, to which a withdrawal is paid back.
 */
public class ChargeInfo implements Serializable {
    // 支付方式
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
