/*
 * Holds the user's monthly rental account as returned by rentalUserPackageInfo: deposit, whether
 * the package is active, remaining exchange count and fee, next payment and end times, arrears,
 * rent availability, alert flag and month count. Gson fills the fields from the annotated keys.
 * Every getter returns its field unchanged except getSwitchFee, which substitutes a fallback. The
 * TYPE_ constants number the account states 0 to 6, from normal through unbound battery, and
 * TWELVE_MONTH is the plain value 12; no field of this class stores either.
 */
package com.evmera.selfbattery.rentbike.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RentalOwnerInfo implements Serializable {
    public static final int TWELVE_MONTH = 12;
    public static final int TYPE_USER_NORMAL = 0;// 正常状态
    public static final int TYPE_PACKAGE_INVALID = 1;// 包已过期
    public static final int TYPE_BALANCE_ENOUGH = 2;// 余额充足
    public static final int TYPE_BALANCE_NULL = 3;// 余额为空
    public static final int TYPE_NO_PACKAGE = 4;// 无包
    public static final int TYPE_VERIFIED_INVALID = 5;// 认证失效
    public static final int TYPE_NO_BINDING_BATTERY = 6;// 未绑定电池

    @SerializedName(value = "pledge")
    private float pledge;// 押金
    @SerializedName(value = "effectiveStatus")
    private boolean effectiveStatus;// 包是否生效
    @SerializedName(value = "remainTimes")
    private int remainTimes;// 剩余换电次数
    @SerializedName(value = "switchFee")
    private int switchFee;// 换电费用
    /**
     * nextMonthPayTime and endTime are raw longs from the server and are not converted here.
     */
    @SerializedName(value = "nextMonthPayTime")
    private long nextMonthPayTime;// 下月支付时间
    @SerializedName(value = "arrears")
    private float arrears;// 欠款金额
    @SerializedName(value = "availableRent")
    private boolean availableRent;// 是否可租
    @SerializedName(value = "monthOfYear")
    private String monthOfYear;
    @SerializedName(value = "endTime")
    private long endTime;// 结束时间
    /**
     * Keys that start with "is", isNeedAlert and isHappyHorse, map to fields without the prefix,
     * so the getters read isNeedAlert and isHappyHorse.
     */
    @SerializedName(value = "isNeedAlert")
    private boolean needAlert;// 是否需要提示
    @SerializedName(value = "isHappyHorse")
    private boolean happyHorse;
    @SerializedName(value = "months")
    private int months;

    public boolean isEffectiveStatus() {
        return effectiveStatus;
    }

    public void setEffectiveStatus(boolean effectiveStatus) {
        this.effectiveStatus = effectiveStatus;
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }

    // 未设置时默认为 5
    public int getSwitchFee() {
        // Any value that is zero or negative, including the 0 left by a missing key, returns 5.
        // For example, 0 or -2 gives 5 and 8 gives 8.
        return switchFee > 0 ? switchFee : 5;
    }

    public void setSwitchFee(int switchFee) {
        this.switchFee = switchFee;
    }

    public long getNextMonthPayTime() {
        return nextMonthPayTime;
    }

    public void setNextMonthPayTime(long nextMonthPayTime) {
        this.nextMonthPayTime = nextMonthPayTime;
    }

    public float getArrears() {
        return arrears;
    }

    public void setArrears(float arrears) {
        this.arrears = arrears;
    }

    public String getMonthOfYear() {
        return monthOfYear;
    }

    public void setMonthOfYear(String monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isNeedAlert() {
        return needAlert;
    }

    public void setNeedAlert(boolean needAlert) {
        this.needAlert = needAlert;
    }

    public boolean isHappyHorse() {
        return happyHorse;
    }

    public void setHappyHorse(boolean happyHorse) {
        this.happyHorse = happyHorse;
    }

    public boolean isAvailableRent() {
        return availableRent;
    }

    public void setAvailableRent(boolean availableRent) {
        this.availableRent = availableRent;
    }

    public float getPledge() {
        return pledge;
    }

    public void setPledge(float pledge) {
        this.pledge = pledge;
    }

    public int getMonths() {
        return months;
    }

    public void setMonths(int months) {
        this.months = months;
    }
}
