/*
 * Gson-mapped pair of flags read from the JSON keys "electric" and "hybrid". Either flag stays
 * false when its key is absent. Serializable lets the object be put into an Intent or Bundle.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BikeModel implements Serializable {
    @SerializedName("electric")
    private boolean electric;  // 电车
    @SerializedName("hybrid")
    private boolean hybrid;    // 助力车

    public boolean isElectric() {
        return electric;
    }

    public void setElectric(boolean electric) {
        this.electric = electric;
    }

    public boolean isHybrid() {
        return hybrid;
    }

    public void setHybrid(boolean hybrid) {
        this.hybrid = hybrid;
    }
}
