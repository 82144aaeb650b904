/*
 * Gson-mapped pair of an error code and a message, under the keys errCode and msg.
 */
package com.evmera.base.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseMessageContent implements Serializable {
    @SerializedName("msg")
    private String msg;

    @SerializedName("errCode")
    private int errCode;

    /**
     * This is the only constructor, so each instance starts with both values; msg may still be
     * null.
     */
    public BaseMessageContent(int errCode, String msg) {
        this.errCode = errCode;
        this.msg = msg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
