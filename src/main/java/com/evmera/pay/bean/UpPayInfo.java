/*
 * Gson bean for the UnionPay pre-pay response: the nested appPayRequest object carries the tn
 * value that UpPayManager hands to UPPayAssistEx.startPay.
 */
package com.evmera.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpPayInfo implements Serializable {

    @SerializedName("appPayRequest")
    private UpPayInfoRequest appPayRequest;

    public UpPayInfoRequest getAppPayRequest() {
        return appPayRequest;
    }

    public void setAppPayRequest(UpPayInfoRequest appPayRequest) {
        this.appPayRequest = appPayRequest;
    }

    /**
     * Non-static inner class, so creating one directly needs an enclosing UpPayInfo instance.
     */
    public class UpPayInfoRequest implements Serializable {

        @SerializedName("tn")
        private String tn;

        public String getTn() {
            return tn;
        }

        public void setTn(String tn) {
            this.tn = tn;
        }
    }
}
