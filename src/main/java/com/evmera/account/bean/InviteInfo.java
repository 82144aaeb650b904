/*
 * Holds invite data read by Gson: an invitePic string and three ints named hasInvited, ruleNumber
 * and exchangeDays, each with a plain getter and setter. hasInvited is an int, not a boolean, so
 * callers compare it numerically. A missing key leaves any of the ints at 0.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InviteInfo implements Serializable {
    @SerializedName("invitePic")
    private String invitePic;
    @SerializedName("hasInvited")
    private int hasInvited;
    @SerializedName("ruleNumber")
    private int ruleNumber;
    @SerializedName("exchangeDays")
    private int exchangeDays;

    public int getExchangeDays() {
        return exchangeDays;
    }

    public int getHasInvited() {
        return hasInvited;
    }

    public String getInvitePic() {
        return invitePic;
    }

    public int getRuleNumber() {
        return ruleNumber;
    }

    public void setExchangeDays(int exchangeDays) {
        this.exchangeDays = exchangeDays;
    }

    public void setHasInvited(int hasInvited) {
        this.hasInvited = hasInvited;
    }

    public void setInvitePic(String invitePic) {
        this.invitePic = invitePic;
    }

    public void setRuleNumber(int ruleNumber) {
        this.ruleNumber = ruleNumber;
    }
}
