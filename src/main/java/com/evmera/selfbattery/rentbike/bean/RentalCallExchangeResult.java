/*
 * Carries the state of a call-for-exchange task polled through exchangeCallResult: phase takes the
 * TASK_STATUS values 1 to 4, alongside failureReason. A missing phase key leaves 0, which matches
 * none of the constants.
 */
package com.evmera.selfbattery.rentbike.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RentalCallExchangeResult implements Serializable {
    public static final int TASK_STATUS_ASSIGNING_CHANGER = 1;
    public static final int TASK_STATUS_CHANGER_COMING = 2;
    public static final int TASK_STATUS_EXCHANGE_SUCCESS = 3;
    public static final int TASK_STATUS_EXCHANGE_FAILURE = 4;

    @SerializedName(value = "phase")
    private int phase;
    @SerializedName(value = "failureReason")
    private String failureReason;

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public String getFailureReason() {
        return failureReason;
    }

    public void setFailureReason(String failureReason) {
        this.failureReason = failureReason;
    }
}
