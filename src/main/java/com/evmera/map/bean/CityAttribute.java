/*
 * Holds city settings mapped by Gson from their JSON keys: mode flags, fence polygons, a
 * threshold, a dispatch amount and a time cost, each with a plain getter and setter. The nested
 * ModeBean turns its two raw boolean flags into three checks that can never be true at the same
 * time.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.account.bean.Threshold;

import java.util.List;

public class CityAttribute {
    @SerializedName("mode")
    private ModeBean mode;
    @SerializedName("fences")
    private List<FenceInfo> fences;
    @SerializedName("threshold")
    private Threshold threshold;
    @SerializedName("dispatch_amount")
    private float dispatchAmount;
    @SerializedName("time_cost")
    private int timeCost;

    public ModeBean getMode() {
        return mode;
    }

    public void setMode(ModeBean mode) {
        this.mode = mode;
    }

    public List<FenceInfo> getFences() {
        return fences;
    }

    public void setFences(List<FenceInfo> fences) {
        this.fences = fences;
    }

    public Threshold getThreshold() {
        return threshold;
    }

    public void setThreshold(Threshold threshold) {
        this.threshold = threshold;
    }

    public float getDispatchAmount() {
        return dispatchAmount;
    }

    public void setDispatchAmount(float dispatchAmount) {
        this.dispatchAmount = dispatchAmount;
    }

    public int getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(int timeCost) {
        this.timeCost = timeCost;
    }

    /**
     * Reads the raw electric and hybrid flags and derives the mode from them; when neither flag is
     * set, all three checks return false.
     */
    public static class ModeBean {
        public static int ModeTypeOne = 1;
        public static int ModeTypeElectric = 2;
        public static int ModeTypeHybrid = 3;

        @SerializedName("electric")
        private boolean electric;
        @SerializedName("hybrid")
        private boolean hybrid;

        /**
         * True only when both flags are set, e.g. electric=true and hybrid=true.
         */
        public boolean isElectric() {
            return electric && hybrid;
        }

        public void setElectric(boolean electric) {
            this.electric = electric;
        }

        /**
         * True only for hybrid=true with electric=false.
         */
        public boolean isHybrid() {
            return hybrid && !electric;
        }

        public void setHybrid(boolean hybrid) {
            this.hybrid = hybrid;
        }


        /**
         * True only for electric=true with hybrid=false, so exactly one of the three checks holds
         * whenever at least one flag is set.
         */
        public boolean isOnemode() {
            return electric && !hybrid;
        }

    }
}
