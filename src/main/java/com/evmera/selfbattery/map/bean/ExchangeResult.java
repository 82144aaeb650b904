/*
 * Gson-mapped outcome of a battery exchange, returned by exchangeResult in APIService. It holds
 * the cabinet number, battery count, remaining times, single-exchange cost and package balance.
 * Its money values are floats, whereas CompleteInfo keeps its own as doubles.
 */
package com.evmera.selfbattery.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExchangeResult implements Serializable {
    // 柜子编号
    @SerializedName("cabinetNumber")
    private String cabinetNumber;
    // 电池数量
    @SerializedName("batteryCount")
    private int batteryCount;
    // 剩余次数
    @SerializedName("remainingTimes")
    private int remainingTimes;
    // 单次费用
    @SerializedName("cost")
    private float cost;
    // 套餐余额
    @SerializedName("balance")
    private float balance;

    public String getCabinetNumber() {
        return cabinetNumber;
    }

    public void setCabinetNumber(String cabinetNumber) {
        this.cabinetNumber = cabinetNumber;
    }

    public int getBatteryCount() {
        return batteryCount;
    }

    public void setBatteryCount(int batteryCount) {
        this.batteryCount = batteryCount;
    }

    public int getRemainingTimes() {
        return remainingTimes;
    }

    public void setRemainingTimes(int remainingTimes) {
        this.remainingTimes = remainingTimes;
    }

    public float getCost() {
        return cost;
    }

    public void setCost(float cost) {
        this.cost = cost;
    }

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }
}
