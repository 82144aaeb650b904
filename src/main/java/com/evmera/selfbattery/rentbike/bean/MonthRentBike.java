/*
 * Holds one bike from a search response: its number, map position and logo string. Gson fills it
 * from the keys named in each annotation, and it is Serializable so it can be stored or passed as
 * a whole.
 */
package com.evmera.selfbattery.rentbike.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.account.bean.BikeLatLng;

import java.io.Serializable;

public class MonthRentBike implements Serializable {
    @SerializedName("bikeNo")
    private String bikeNo;
    @SerializedName("coordinate")
    private BikeLatLng coordinate;
    @SerializedName("bikeLogo")
    private String bikeLogo;

    public String getBikeNo() {
        return bikeNo;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }

    public BikeLatLng getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(BikeLatLng coordinate) {
        this.coordinate = coordinate;
    }

    public String getBikeLogo() {
        return bikeLogo;
    }

    public void setBikeLogo(String bikeLogo) {
        this.bikeLogo = bikeLogo;
    }
}
