/*
 * Gson-mapped result holding a city id, a distance, an over_distance value and one
 * ParkingZones.ParkingZonesItem; the zone's accessors are named getNearestParkingInfo and
 * setNearestParkingInfo rather than after the field.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.util.StringHelper;

import java.io.Serializable;

public class NearestParking implements Serializable {

    /**
     * Constant -1 that callers can compare the int distance values against.
     */
    public static final int ERROR_DISTANCE = -1;

    @SerializedName("city_id")
    private String cityId;

    @SerializedName("distance")
    private int distance;

    @SerializedName("over_distance")
    private int overDistance;

    @SerializedName("parking_zone")
    private ParkingZones.ParkingZonesItem parkingZone;

    /**
     * Falls back to "0" when StringHelper.isEmpty reports the stored id empty; the setter keeps
     * whatever it is given, so the fallback is applied on each read.
     */
    public String getCityId() {
        return StringHelper.isEmpty(cityId) ? "0" : cityId;
    }

    public int getDistance() {
        return distance;
    }

    public ParkingZones.ParkingZonesItem getNearestParkingInfo() {
        return parkingZone;
    }

    public int getOverDistance() {
        return overDistance;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setNearestParkingInfo(ParkingZones.ParkingZonesItem parkingZone) {
        this.parkingZone = parkingZone;
    }

    public void setOverDistance(int overDistance) {
        this.overDistance = overDistance;
    }
}
