/*
 * Wraps the "threshold" JSON object so Gson can read it into a Threshold; the field is null when
 * the key is absent.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ThresholdModel implements Serializable {

    @SerializedName("threshold")
    private Threshold threshold;

    public Threshold getThreshold() {
        return threshold;
    }

    public void setThreshold(Threshold threshold) {
        this.threshold = threshold;
    }

}
