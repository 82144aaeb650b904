/*
 * Wraps the single boolean from the "isSubscribed" JSON key. If the key is absent, Gson leaves it
 * false.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckSubscribed implements Serializable {
    @SerializedName("isSubscribed")
    private boolean subscribed;

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
