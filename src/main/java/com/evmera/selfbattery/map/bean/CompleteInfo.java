/*
 * Gson-mapped summary of a finished exchange at a cabinet: cabinet number, exchange count, cost,
 * balance, a status code and a description text. The exchange fields keep underscore-style
 * accessor names, and getBalanceStr renders the balance for display.
 */
package com.evmera.selfbattery.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CompleteInfo implements Serializable {

    @SerializedName("number")//柜子号码
    private String number;
    @SerializedName("exchange_number")
    private int exchangeNumber;
    @SerializedName("exchange_cost")
    private double exchangeCost;
    @SerializedName("balance")
    private double balance;
    @SerializedName("status")
    private int status;
    @SerializedName("describe")
    private String describe;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    /**
     * Pads a one-digit decimal part to two digits without rounding. For example, 12.0 becomes
     * "12.00" and 3.5 becomes "3.50", while 3.456 stays "3.456" because only a one-digit tail is
     * padded.
     */
    public String getBalanceStr() {
        String balance = String.valueOf(getBalance());
        if (balance.indexOf(".") == -1) {
            balance = balance + ".00";
        } else {
            String endValue = balance.substring((balance.indexOf(".") + 1));
            if (endValue.length() == 1) {
                balance += "0";
            }
        }
        return balance;
    }


    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getExchange_number() {
        return exchangeNumber;
    }

    public void setExchange_number(int exchangeNumber) {
        this.exchangeNumber = exchangeNumber;
    }

    public double getExchange_cost() {
        return exchangeCost;
    }

    public void setExchange_cost(float exchangeCost) {
        this.exchangeCost = exchangeCost;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

}
