/*
 * Integer codes for payment channels, with a lookup that turns a code into its display name.
 */
package com.evmera.pay.controller;

public class PayType {
    public static final int PAY_TYPE_ALI = 1;
    public static final int PAY_TYPE_UP_PAY = 9;
    /**
     * 微信APP支付
     */
    public static final int PAY_TYPE_WECHAT = 6;

    /**
     * 微信JS支付
     */
    public static final int PAY_TYPE_WECHAT_JS = 2;

    /**
     * 余额支付
     */
    public static final int PAY_TYPE_BALANCE = 7;
    /**
     * Only Alipay (1) and the two WeChat codes (6 app, 2 JS) have names; UnionPay 9, balance 7 and
     * any other code give an empty string.
     */
    public static String getPayTypeStr(int payType) {
        if (payType == PAY_TYPE_ALI) {
            return "支付宝";
        } else if (payType == PAY_TYPE_WECHAT || payType == PAY_TYPE_WECHAT_JS) {
            return "微信支付";
        }
        return "";
    }
    /** 支付成功code */
    public static final String PAY_SUCCESS_CODE = "9000";

}
