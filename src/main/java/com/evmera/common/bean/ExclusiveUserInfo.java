/*
 * Gson model of a user's account state from the server: identity, status, wallet and deposit
 * amounts, and bound bike. The two ...Str getters render the wallet and deposit amounts as display
 * text with at least two decimal places.
 */
package com.evmera.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExclusiveUserInfo implements Serializable {

    public static final int NORMAL = 0;//正常使用

    public static final int UNAUTHERIZED = 1;//未实名认证

    public static final int NONPAYMENT = 2;//未缴纳押金

    @SerializedName("task_status")
    private int taskStatus = 0;

    /**
     * Sent under the key "id" but exposed through getId and setId.
     */
    @SerializedName("id")
    private String userId;

    @SerializedName("number")
    private int number;

    @SerializedName("status")
    private int status;

    @SerializedName("wallet_amount")
    private float walletAmount;

    @SerializedName("portrait")
    private String portrait;

    @SerializedName("phone")
    private String phone;

    @SerializedName("bike_no")
    private String bikeNo;

    /**
     * The JSON key is "pledge", but the accessors are named getCash_pledge and setCash_pledge.
     */
    @SerializedName("pledge")
    private float pledge;

    @SerializedName("name")
    private String name;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTask_status() {
        return taskStatus;
    }

    public void setTask_status(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public float getCash_pledge() {
        return pledge;
    }

    /**
     * Pads the Float string form to two decimals. For example, 5.0f gives "5.0" and becomes
     * "5.00", and 12.5f becomes "12.50". 3.456f keeps all three digits, since nothing is trimmed.
     */
    public String getCash_pledgeStr() {
        String str = String.valueOf(getCash_pledge());
        if (str.indexOf(".") == -1) {
            str += ".00";
        } else if (str.substring(str.indexOf(".") + 1).length() == 1) {
            str += "0";
        }
        return str;
    }

    public void setCash_pledge(float pledge) {
        this.pledge = pledge;
    }

    public String getId() {
        return userId;
    }

    public void setId(String userId) {
        this.userId = userId;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getWallet_amount() {
        return walletAmount;
    }

    /**
     * Same padding as getCash_pledgeStr, applied to the wallet amount, so 20.0f shows as "20.00".
     */
    public String getWallet_amountStr() {
        String str = String.valueOf(getWallet_amount());
        if (str.indexOf(".") == -1) {
            str += ".00";
        } else if (str.substring(str.indexOf(".") + 1).length() == 1) {
            str += "0";
        }
        return str;
    }

    public void setWallet_amount(float walletAmount) {
        this.walletAmount = walletAmount;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBikeNo() {
        return bikeNo;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }
}
