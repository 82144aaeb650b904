/*
 * Carries three int flags read from snake_case JSON keys, for comparison with the two class
 * constants. The fields are plain ints, so a value other than 0 or 1 is stored as sent. A missing
 * key reads as NO_NEW_MESSAGE, because an int defaults to 0.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageHasNew implements Serializable {
    public static final int NO_NEW_MESSAGE = 0;
    public static final int HAS_NEW_MESSAGE = 1;
    @SerializedName("has_new")
    private int hasNew;
    @SerializedName("has_new_system")
    private int hasNewSystem;
    @SerializedName("has_new_activity")
    private int hasNewActivity;

    public int getHasNew() {
        return hasNew;
    }

    public int getHasNewActivity() {
        return hasNewActivity;
    }

    public int getHasNewSystem() {
        return hasNewSystem;
    }

    public void setHasNew(int hasNew) {
        this.hasNew = hasNew;
    }

    public void setHasNewActivity(int hasNewActivity) {
        this.hasNewActivity = hasNewActivity;
    }

    public void setHasNewSystem(int hasNewSystem) {
        this.hasNewSystem = hasNewSystem;
    }
}
