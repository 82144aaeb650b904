/*
 * Payload of the rentBikeSearch call: the city id and the list of nearby bikes. If the response
 * has no bikes key, Gson leaves the list null rather than empty.
 */
package com.evmera.selfbattery.rentbike.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MonthRentBikeResult implements Serializable {
    @SerializedName("cityId")
    private String cityId;
    @SerializedName("bikes")
    private List<MonthRentBike> bikes;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public List<MonthRentBike> getBikes() {
        return bikes;
    }

    public void setBikes(List<MonthRentBike> bikes) {
        this.bikes = bikes;
    }
}
