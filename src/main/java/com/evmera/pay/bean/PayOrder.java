/*
 * Serializable order bean with an id and amount read from order_id and money, plus the table of
 * charge-type codes and a lookup that turns a code into its localized order name. AlipayManager
 * and UpPayManager send that name together with the id and amount when they ask the backend for
 * pre-pay data.
 */
package com.evmera.pay.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.pay.R;
import com.evmera.util.StringHelper;

import java.io.Serializable;

public class PayOrder implements Serializable {

    /**
     * 充值余额
     */
    public final static int CHARGE_TYPE_BALANCE = 1;
    /**
     * 充值押金
     */
    public final static int CHARGE_TYPE_DEPOSIT = 2;
    /**
     * 充值月卡
     */
    public final static int CHARGE_TYPE_MONTH_CARD = 3;
    /**
     * 购买会员卡
     */
    public final static int CHARGE_TYPE_VIP_CARD = 4;
    /**
     * 骑行电池包
     */
    public final static int CHARGE_TYPE_EXCHANGE_PACKAGE = 5;
    /**
     * 免押金
     */
    public final static int CHARGE_TYPE_PLEDGE_EXEMPT = 6;
    /**
     * 骑行券购买
     */
    public final static int CHARGE_TYPE_RIDE_COUPON = 7;

    /**
     * 行程金额支付
     */
    public final static int CHARGE_TYPE_PAY_ORDER = 8;
    /**
     * 额度卡
     */
    public final static int CHARGE_TYPE_RIDING_AMOUNT_CARD = 9;
    /**
     * 优惠卡
     */
    public final static int CHARGE_TYPE_CARD_COUPON = 10;

    /**
     * 电池押金
     */
    public final static int CHARGE_TYPE_BATTERY_DEPOSIT = 100;

    /**
     * 购买自行车
     */
    public final static int CHARGE_TYPE_RENTAL_BIKE_PURCHASE = 101;


    /**
     * Server-assigned order id, sent back as order_id in Alipay requests and as orderId in
     * UnionPay requests.
     */
    @SerializedName("order_id")
    private String orderId;
    /**
     * Amount as a float; the managers send it through String.valueOf, so 12.5 becomes "12.5" and
     * 10 becomes "10.0".
     */
    @SerializedName("money")
    private float money;


    /**
     * Maps a charge type to its localized name through StringHelper.ls. Types 1 to 10, 100 and 101
     * each have their own string resource; any other code, such as 0, 11 or 102, falls through
     * every branch.
     */
    public static String convertOrderName(int orderType) {
        if (orderType == CHARGE_TYPE_BALANCE) {
            return StringHelper.ls(R.string.pay_order_name_balance_charging);
        } else if (orderType == CHARGE_TYPE_DEPOSIT) {
            return StringHelper.ls(R.string.pay_order_name_deposit_charging);
        } else if (orderType == CHARGE_TYPE_VIP_CARD) {
            return StringHelper.ls(R.string.pay_order_name_vip_card_charging);
        } else if (orderType == CHARGE_TYPE_EXCHANGE_PACKAGE) {
            return StringHelper.ls(R.string.pay_order_name_exchanging_package_charging);
        } else if (orderType == CHARGE_TYPE_RENTAL_BIKE_PURCHASE) {
            return StringHelper.ls(R.string.pay_order_name_rental_bike_purchase);
        } else if (orderType == CHARGE_TYPE_BATTERY_DEPOSIT) {
            return StringHelper.ls(R.string.pay_order_name_battery_deposit_charging);
        } else if (orderType == CHARGE_TYPE_MONTH_CARD) {
            return StringHelper.ls(R.string.pay_order_name_month_card_charging);
        } else if (orderType == CHARGE_TYPE_PLEDGE_EXEMPT) {
            return StringHelper.ls(R.string.pay_order_name_pledge_exempt);
        } else if (orderType == CHARGE_TYPE_RIDE_COUPON) {
            return StringHelper.ls(R.string.pay_order_name_ride_coupon);
        } else if (orderType == CHARGE_TYPE_PAY_ORDER) {
            return StringHelper.ls(R.string.pay_order_name_pay_journey_amount);
        } else if (orderType == CHARGE_TYPE_RIDING_AMOUNT_CARD) {
            return StringHelper.ls(R.string.pay_order_name_riding_amount_card);
        } else if (orderType == CHARGE_TYPE_CARD_COUPON) {
            return StringHelper.ls(R.string.pay_order_name_card_coupon);
        }
        // The empty string, not null, comes back for unknown types, and the managers still send it
        // as the order name.
        return "";
    }


    public float getMoney() {
        return money;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
