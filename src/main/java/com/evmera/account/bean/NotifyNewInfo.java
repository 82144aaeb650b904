/*
 * Holds a single int read by Gson from the key newFeedbackComment; it defaults to 0 when the key
 * is absent.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotifyNewInfo implements Serializable {
    @SerializedName("newFeedbackComment")
    private int newFeedbackComment;

    public int getNewFeedbackComment() {
        return newFeedbackComment;
    }

    public void setNewFeedbackComment(int newFeedbackComment) {
        this.newFeedbackComment = newFeedbackComment;
    }
}
