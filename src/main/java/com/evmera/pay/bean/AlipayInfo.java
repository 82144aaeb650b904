/*
 * Gson bean holding the server's full_string field, which AlipayManager passes unchanged to the
 * Alipay SDK payV2 call.
 */
package com.evmera.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * 唤起支付宝支付的信息Bean
 */
public class AlipayInfo implements Serializable {

    @SerializedName("full_string")
    private String fullString;

    public String getFullString() {
        return fullString;
    }

    public void setFullString(String fullString) {
        this.fullString = fullString;
    }
}
