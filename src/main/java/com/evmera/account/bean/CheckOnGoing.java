/*
 * Holds the single boolean parsed from the JSON "exists" field, read and written through a plain
 * getter and setter.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckOnGoing implements Serializable {
    /*{
        "exists": true
    }*/
    @SerializedName("exists")
    private boolean exists;

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

}
