/*
 * Maps a response that pairs the nearest parking zone item with a city id.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.util.StringHelper;

public class NearstParking {
    @SerializedName("parking_zone")
    private ParkingZones.ParkingZonesItem parkingZone;
    @SerializedName("city_id")
    private String cityId;

    /**
     * Returns the parking_zone field.
     */
    public ParkingZones.ParkingZonesItem getNearstParkingInfo() {
        return parkingZone;
    }

    public void setNearstParkingInfo(ParkingZones.ParkingZonesItem parkingZone) {
        this.parkingZone = parkingZone;
    }

    /**
     * An empty city id is returned as "0"; any other value passes through unchanged.
     */
    public String getCityId() {
       return StringHelper.isEmpty(cityId)?"0":cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
