/*
 * Wraps the "reasons" JSON array as a list of strings for Gson; the list stays null when the key
 * is absent.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RefundReasons implements Serializable {
    @SerializedName("reasons")
    private List<String> reasons;

    public List<String> getReasons() {
        return reasons;
    }

    public void setReasons(List<String> reasons) {
        this.reasons = reasons;
    }
}
