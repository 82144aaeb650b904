/*
 * Gson wrapper for a city's list of Bike entries; city_id is an int here, while each Bike keeps
 * its cityId as a String, and bikes stays null when the key is absent.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BikeResult implements Serializable {

    @SerializedName("city_id")
    private int cityId;
    @SerializedName("bikes")
    private List<Bike> bikes;

    public List<Bike> getBikes() {
        return bikes;
    }

    public int getCityId() {
        return cityId;
    }

    public void setBikes(List<Bike> bikes) {
        this.bikes = bikes;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

}
