/*
 * Holds the nested data object of a push message: an integer code and a link. A code equal to
 * UDESK_CODE (101) makes showMessageNotification open the chat activity instead of the main one.
 */
package com.evmera.account.receiver;

import com.google.gson.annotations.SerializedName;

public class PushMessageData {

    public static final int QEEK_CODE = 100;
    public static final int UDESK_CODE = 101;

    @SerializedName("code")
    private int code;
    @SerializedName("link")
    private String link;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
