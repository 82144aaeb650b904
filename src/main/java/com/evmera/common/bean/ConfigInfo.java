/*
 * Holds the system-wide config read from the server through Gson field names, and turns its
 * recharge tiers into the list of amounts offered for top-up. getRechargeList walks up to six
 * slots and reads each one from the server list. The two constants below are instance field
 * initialisers, so they are already set when it runs.
 */
package com.evmera.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 全局系统配置信息
 */

public class ConfigInfo implements Serializable {

    @SerializedName("recharge")
    private List<RechargeInfo> recharge;

    @SerializedName("cash_pledge")
    private float cashPledge;

    @SerializedName("contact_tel")
    private String contactTel;

    /**
     * Builds at most six amounts in server order, and slots past the end of the list are skipped
     * rather than filled. An amount at or below 0.001 becomes 10, so amounts [0, 50] give [10.0,
     * 50.0]. A null list gives an empty result.
     */
    public List<Double> getRechargeList() {
        List<Double> list = new ArrayList<>();
        for (int i = 0; i < rechargeCount; i++) {
            double price = defaultRechargeAmount;
            if (recharge != null && i < recharge.size()) {
                Double temp = recharge.get(i).getAmount();
                price = (0.001 < temp) ? temp : defaultRechargeAmount;
                list.add(price);
            }
        }
        return list;
    }

    private final int rechargeCount = 6;// 共有六种价格可选择

    private final double defaultRechargeAmount = 10;// 充值列表中默认充值的值为10块钱

    class RechargeInfo implements Serializable {
        @SerializedName("amount")
        private double amount;

        @SerializedName("gift")
        private double gift;

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public double getGift() {
            return gift;
        }

        public void setGift(double gift) {
            this.gift = gift;
        }
    }

    public List<RechargeInfo> getRecharge() {
        return recharge;
    }

    public void setRecharge(List<RechargeInfo> recharge) {
        this.recharge = recharge;
    }

    public float getCash_pledge() {
        return cashPledge;
    }

    public void setCash_pledge(float cashPledge) {
        this.cashPledge = cashPledge;
    }

    public String getContact_tel() {
        return contactTel;
    }

    public void setContact_tel(String contactTel) {
        this.contactTel = contactTel;
    }
}
