/*
 * Gson bean for the parameters of a WeChat Pay app request, mapping the server's snake_case keys
 * (app_id, partner_id, nonce_str, time_stamp, prepay_id, package, sign) onto camel-case fields
 * with plain getters and setters.
 */
package com.evmera.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WechatPayInfo implements Serializable {

    @SerializedName("app_id")
    private String appId;
    @SerializedName("partner_id")
    private String partnerId;
    @SerializedName("nonce_str")
    private String nonceStr;
    /**
     * Kept as a String, not parsed into a number.
     */
    @SerializedName("time_stamp")
    private String timeStamp;
    @SerializedName("prepay_id")
    private String prepayId;
    /**
     * The JSON key is package, a reserved word in Java, so the field is named packageStr and
     * mapped back with SerializedName.
     */
    @SerializedName("package")
    private String packageStr;
    /**
     * Stored as the server delivered it; this bean neither computes nor checks the sign.
     */
    @SerializedName("sign")
    private String sign;


    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageStr() {
        return packageStr;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public void setPackageStr(String packageStr) {
        this.packageStr = packageStr;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
