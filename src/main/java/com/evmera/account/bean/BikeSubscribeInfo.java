/*
 * Gson-mapped record of a vehicle subscription: the vehicle's logo and number, its position as a
 * nested coordinate object, and integer time and mileage values taken from the JSON without
 * conversion.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BikeSubscribeInfo implements Serializable {

    @SerializedName("bike_logo")
    private String bikeLogo;
    @SerializedName("bike_no")
    private String bikeNo;
    /**
     * Nested object read from the coordinate key; it stays null when the key is absent.
     */
    @SerializedName("coordinate")
    private CoordinateBean coordinate;
    /**
     * Raw integer copied from time_to_live, and its unit is not fixed here.
     */
    @SerializedName("time_to_live")
    private int timeToLive;
    /**
     * Stored as an int, unlike the long add_time in ActivityMessage.
     */
    @SerializedName("add_time")
    private int addTime;
    @SerializedName("endurance_mileage")
    private int enduranceMileage;

    public int getAddTime() {
        return addTime;
    }

    public String getBikeLogo() {
        return bikeLogo;
    }

    public String getBikeNo() {
        return bikeNo;
    }

    public CoordinateBean getCoordinate() {
        return coordinate;
    }

    public int getEnduranceMileage() {
        return enduranceMileage;
    }

    public int getTimeToLive() {
        return timeToLive;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public void setBikeLogo(String bikeLogo) {
        this.bikeLogo = bikeLogo;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }

    public void setCoordinate(CoordinateBean coordinate) {
        this.coordinate = coordinate;
    }

    public void setEnduranceMileage(int enduranceMileage) {
        this.enduranceMileage = enduranceMileage;
    }

    public void setTimeToLive(int timeToLive) {
        this.timeToLive = timeToLive;
    }

    /**
     * A static nested class, so it can be created without an enclosing BikeSubscribeInfo. Unlike
     * BikeLatLng, it has only the implicit no-argument constructor, and its values arrive through
     * setters or Gson.
     */
    public static class CoordinateBean implements Serializable {

        @SerializedName("longitude")
        private double longitude;
        @SerializedName("latitude")
        private double latitude;

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
