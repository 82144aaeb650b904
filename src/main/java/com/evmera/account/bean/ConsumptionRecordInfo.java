/*
 * Models a wallet statement: the income and outlay totals, the current wallet balance, and the
 * list of single entries, all filled by Gson. Each entry classifies itself with isChargeRecord,
 * isExpenditure and showLookingJourney, using its integer type and changeType codes. The totals
 * are float, while each entry's amount is a double.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 收支明细
 */
public class ConsumptionRecordInfo implements Serializable {

    /**
     * 总收入
     */
    @SerializedName("income")
    private float income;

    /**
     * 总支出
     */
    @SerializedName("outlay")
    private float outlay;

    /**
     * 钱包余额
     */
    @SerializedName("amount_wallet")
    private float amountWallet;

    /**
     * 收支明细列表
     */
    @SerializedName("items")
    private List<ConsumptionRecordItemInfo> items;

    public float getAmountWallet() {
        return amountWallet;
    }

    public float getIncome() {
        return income;
    }

    /**
     * Returns the stored list, not a copy; it is null when the payload has no "items".
     */
    public List<ConsumptionRecordItemInfo> getItems() {
        return items;
    }

    public float getOutlay() {
        return outlay;
    }

    public void setAmountWallet(float amountWallet) {
        this.amountWallet = amountWallet;
    }

    public void setIncome(float income) {
        this.income = income;
    }

    public void setItems(List<ConsumptionRecordItemInfo> items) {
        this.items = items;
    }

    public void setOutlay(float outlay) {
        this.outlay = outlay;
    }

    /**
     * 收支项目
     */
    public class ConsumptionRecordItemInfo implements Serializable {

        /**
         * 变更时间
         */
        @SerializedName("create_time")
        private int createTime;

        /**
         * 变更内容
         */
        @SerializedName("content")
        private String content;

        /**
         * 变更金额
         */
        @SerializedName("change_money")
        private double changeMoney;

        /**
         * 交易号
         */
        @SerializedName("trade_no")
        private String tradeNo;

        /**
         * 支付方式名称
         */
        @SerializedName("pay_type_name")
        private String payTypeName;

        /**
         * 目标类型  0=支，1=收;
         */
        @SerializedName("change_type")
        private int changeType;

        /**
         * 0=骑行小票，1=充值/退款流水
         */
        @SerializedName("type")
        private int type;

        public double getChangeMoney() {
            return changeMoney;
        }

        public int getChangeType() {
            return changeType;
        }

        public String getContent() {
            return content;
        }

        /**
         * The value is returned as received, with no unit conversion.
         */
        public int getCreateTime() {
            return createTime;
        }

        public String getPayTypeName() {
            return payTypeName;
        }

        public String getTradeNo() {
            return tradeNo;
        }

        public int getType() {
            return type;
        }

        /**
         * 是否是充值记录
         */
        public boolean isChargeRecord() {
            // Only type 1 counts as a charge record; 0 and any unknown code give false.
            return 1 == this.type;
        }

        /**
         * Only changeType 0 is an expenditure; 1 and any unknown code give false.
         */
        public boolean isExpenditure() {
            return 0 == changeType;
        }

        public void setChangeMoney(double changeMoney) {
            this.changeMoney = changeMoney;
        }

        public void setChangeType(int changeType) {
            this.changeType = changeType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setPayTypeName(String payTypeName) {
            this.payTypeName = payTypeName;
        }

        public void setTradeNo(String tradeNo) {
            this.tradeNo = tradeNo;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * 该类型的记录是否可查看行程
         */
        public boolean showLookingJourney() {
            // These fixed type codes mark entries that link to a trip; the list is rebuilt on
            // every call.
            List<Integer> types = Arrays.asList(4, 5, 36, 37, 38, 60, 61);

            // contains boxes the int and compares with Integer.equals, so type 36 gives true and
            // type 1 gives false.
            return types.contains(this.type);
        }
    }
}
