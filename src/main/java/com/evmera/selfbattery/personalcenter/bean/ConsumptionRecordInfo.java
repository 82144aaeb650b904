/*
 * Models one page of wallet records as Gson maps it from JSON: a list of record items plus the
 * wallet balance, income and outlay totals. Each item carries a type code, a change direction,
 * amounts, a time and text fields. Two helper methods turn the raw codes into the yes/no checks
 * the list screen needs.
 */
package com.evmera.selfbattery.personalcenter.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ConsumptionRecordInfo implements Serializable {
    /**
     * Null when the response has no "items" key; DetailsPresenter checks for empty before it uses
     * the list.
     */
    @SerializedName("items")
    private List<ConsumptionRecordItemInfo> items;
    /**
     * Filled from JSON key amount_wallet but read and written through
     * getAmountWallrt/setAmountWallrt, so search by that spelling when tracing its uses.
     */
    @SerializedName("amount_wallet")
    private float amountWallet;
    @SerializedName("income")
    private float income;
    @SerializedName("outlay")
    private float outlay;

    public List<ConsumptionRecordItemInfo> getItems() {
        return items;
    }

    public void setItems(List<ConsumptionRecordItemInfo> items) {
        this.items = items;
    }

    public float getAmountWallrt() {
        return amountWallet;
    }

    public void setAmountWallrt(float amountWallet) {
        this.amountWallet = amountWallet;
    }

    public float getIncome() {
        return income;
    }

    public void setIncome(float income) {
        this.income = income;
    }

    public float getOutlay() {
        return outlay;
    }

    public void setOutlay(float outlay) {
        this.outlay = outlay;
    }

    public class ConsumptionRecordItemInfo implements Serializable {
        @SerializedName("type")
        private int type; //记录类型：1充电支出 2退款支出 3租车支出 4提现支出 5余额充入
        @SerializedName("id")
        private String id;//充值ID
        @SerializedName("change_type")
        private int changeType;//变更类型 0支出 1收入
        @SerializedName("change_money")
        private double changeMoney;//变更金额
        /**
         * Held as an int, unlike payTime in ChargingPackageInfo, so it cannot hold a value above
         * Integer.MAX_VALUE.
         */
        @SerializedName("create_time")
        private int createTime;// 时间
        @SerializedName("content")
        private String content;//内容
        @SerializedName("pay_type_name")
        private String payTypeName;//支付方式名称
        @SerializedName("remark")
        private String remark;//描述

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getChangeType() {
            return changeType;
        }

        public void setChangeType(int changeType) {
            this.changeType = changeType;
        }

        public double getChangeMoney() {
            return changeMoney;
        }

        public void setChangeMoney(double changeMoney) {
            this.changeMoney = changeMoney;
        }

        public int getCreateTime() {
            return createTime;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPayTypeName() {
            return payTypeName;
        }

        public void setPayTypeName(String payTypeName) {
            this.payTypeName = payTypeName;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * Separate from changeMoney: JSON key "money" maps here as a float, while "change_money"
         * maps to the double above.
         */
        @SerializedName("money")
        private float money;

        public float getMoney() {
            return money;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        /**
         * True only for change_type 0; 1 and any other code count as not an expenditure.
         */
        public boolean isExpenditure() {
            return changeType == 0;
        }

        /**
         * True only for type 1 in the code list above; types 2 to 5 and unknown codes return
         * false.
         */
        public boolean isChargeRecord() {
            return type == 1;
        }
    }
}
