/*
 * Holds a cost breakdown that Gson fills from JSON. Each field is bound by @SerializedName to a
 * key of the same name, and the getters and setters only read and write those fields, with no
 * checks or arithmetic. Amounts and times are floats and descriptions are Strings, so a missing
 * key leaves a number at 0 and a text at null. Paired fields such as dispatchCost with
 * dispatchDesc, travelCost with travelDesc and outFenceDispatchCost with outFenceDispatchDesc keep
 * a value and its text side by side for callers to read together.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets the whole breakdown travel as one object through Java
 * serialization, which works only while every field stays serializable; today all of them are
 * primitives or String.
 */
public class CostBean implements Serializable {

    @SerializedName("dispatchCost")
    private float dispatchCost;
    @SerializedName("dispatchDesc")
    private String dispatchDesc;
    @SerializedName("travelCost")
    private float travelCost;
    @SerializedName("travelDesc")
    private String travelDesc;
    @SerializedName("pauseCost")
    private float pauseCost;
    /**
     * pauseTime, baldTravelTime and travelTime are floats, not longs, so fractional values come
     * through unchanged; nothing here converts their unit.
     */
    @SerializedName("pauseTime")
    private float pauseTime;
    @SerializedName("baldTravelCost")
    private float baldTravelCost;
    @SerializedName("baldTravelTime")
    private float baldTravelTime;
    @SerializedName("travelTime")
    private float travelTime;
    @SerializedName("outFenceDispatchCost")
    private float outFenceDispatchCost;
    @SerializedName("outFenceDispatchDesc")
    private String outFenceDispatchDesc;
    @SerializedName("insideDispatchCost")
    private float insideDispatchCost;
    @SerializedName("helmetPrice")
    private float helmetPrice;
    /**
     * mileageBase and baldMileagePrice have getters but no setters, so only Gson's reflective
     * field writes fill them. Code that builds a CostBean by hand cannot set these two, and they
     * read as 0 unless the JSON carried them.
     */
    @SerializedName("mileageBase")
    private float mileageBase;
    @SerializedName("baldMileagePrice")
    private float baldMileagePrice;

    public float getBaldTravelCost() {
        return baldTravelCost;
    }

    public void setBaldTravelCost(float baldTravelCost) {
        this.baldTravelCost = baldTravelCost;
    }

    public float getBaldTravelTime() {
        return baldTravelTime;
    }

    public void setBaldTravelTime(float baldTravelTime) {
        this.baldTravelTime = baldTravelTime;
    }

    public float getDispatchCost() {
        return dispatchCost;
    }

    public void setDispatchCost(float dispatchCost) {
        this.dispatchCost = dispatchCost;
    }

    public String getDispatchDesc() {
        return dispatchDesc;
    }

    public void setDispatchDesc(String dispatchDesc) {
        this.dispatchDesc = dispatchDesc;
    }

    public float getHelmetPrice() {
        return helmetPrice;
    }

    public void setHelmetPrice(float helmetPrice) {
        this.helmetPrice = helmetPrice;
    }

    public float getInsideDispatchCost() {
        return insideDispatchCost;
    }

    public void setInsideDispatchCost(float insideDispatchCost) {
        this.insideDispatchCost = insideDispatchCost;
    }

    public float getOutFenceDispatchCost() {
        return outFenceDispatchCost;
    }

    public void setOutFenceDispatchCost(float outFenceDispatchCost) {
        this.outFenceDispatchCost = outFenceDispatchCost;
    }

    public String getOutFenceDispatchDesc() {
        return outFenceDispatchDesc;
    }

    public void setOutFenceDispatchDesc(String outFenceDispatchDesc) {
        this.outFenceDispatchDesc = outFenceDispatchDesc;
    }

    public float getPauseCost() {
        return pauseCost;
    }

    public void setPauseCost(float pauseCost) {
        this.pauseCost = pauseCost;
    }

    public float getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(float pauseTime) {
        this.pauseTime = pauseTime;
    }

    public float getTravelCost() {
        return travelCost;
    }

    public void setTravelCost(float travelCost) {
        this.travelCost = travelCost;
    }

    public String getTravelDesc() {
        return travelDesc;
    }

    public void setTravelDesc(String travelDesc) {
        this.travelDesc = travelDesc;
    }

    public float getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(float travelTime) {
        this.travelTime = travelTime;
    }

    public float getMileageBase() {
        return mileageBase;
    }

    public float getBaldMileagePrice() {
        return baldMileagePrice;
    }
}
