/*
 * Gson fills the three strings from the JSON keys params, app_id and sign; there are only getters,
 * and being Serializable the object can be put in a Bundle or Intent.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The signed parameters of a Zhima credit authentication (CreditApp.authenticate).
 */
public class ZmParams implements Serializable {
    @SerializedName("params")
    private String params;
    @SerializedName("app_id")
    private String appID;
    @SerializedName("sign")
    private String sign;

    public String getParams() {
        return params;
    }

    public String getAppID() {
        return appID;
    }

    public String getSign() {
        return sign;
    }
}
