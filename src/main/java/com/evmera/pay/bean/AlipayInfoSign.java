/*
 * Gson bean mapping the server's str field to signInfo, which AlipayManager sends as the
 * sign_params entry of the OpenAuthTask form.
 */
package com.evmera.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * <p>
 * 唤起支付宝签约的信息Bean
 */
public class AlipayInfoSign implements Serializable {

    @SerializedName("str")
    private String signInfo;

    public String getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(String signInfo) {
        this.signInfo = signInfo;
    }
}
