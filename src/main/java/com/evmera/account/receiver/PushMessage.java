/*
 * Holds one parsed push message: a title, a text msg, an integer code and the nested
 * PushMessageData. parsePushMessage in PushMessageIntentService fills it by hand through the
 * setters, and the @SerializedName keys match the JSON fields it reads.
 */
package com.evmera.account.receiver;

import com.google.gson.annotations.SerializedName;

public class PushMessage {

    @SerializedName("title")
    private String title;
    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private PushMessageData data;
    @SerializedName("code")
    private int code;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public PushMessageData getPushMessageData() {
        return data;
    }

    public void setPushMessageData(PushMessageData data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
