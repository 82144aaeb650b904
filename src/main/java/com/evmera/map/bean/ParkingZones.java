/*
 * Gson-mapped parking data for a city: an integer city id, an in_fence flag and a list of
 * ParkingZonesItem. Each item has an id, a type, a center point and a list of BikeLatLng vertices.
 * isInFence turns the raw flag into a boolean, while getInFence still returns the raw integer.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.account.bean.BikeLatLng;

import java.io.Serializable;
import java.util.List;

public class ParkingZones implements Serializable {

    @SerializedName("city_id")
    private int cityId;
    @SerializedName("in_fence")
    private int inFence;
    @SerializedName("parking_zones")
    private List<ParkingZonesItem> parkingZonesItem;

    public int getCityId() {
        return cityId;
    }

    public int getInFence() {
        return inFence;
    }

    public List<ParkingZonesItem> getParkingZonesItem() {
        return parkingZonesItem;
    }

    /**
     * True only for exactly 1; 0, 2 or a missing in_fence, which defaults to 0, all read as false.
     */
    public boolean isInFence() {
        return inFence == 1;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setInFence(int inFence) {
        this.inFence = inFence;
    }

    public void setParkingZonesItem(List<ParkingZonesItem> parkingZonesItem) {
        this.parkingZonesItem = parkingZonesItem;
    }

    /**
     * Static nested, so Gson can create items without a ParkingZones instance; NearestParking also
     * uses this type for its parking_zone.
     */
    public static class ParkingZonesItem implements Serializable {

        @SerializedName("id")
        private String id;
        @SerializedName("type")
        private int type;
        @SerializedName("center_location")
        private BikeLatLng centerLocation;
        /**
         * Vertices are kept in JSON order; the list is returned as stored, so changes made by a
         * caller show up in this item.
         */
        @SerializedName("coordinates")
        private List<BikeLatLng> coordinates;

        public BikeLatLng getCenterLocation() {
            return centerLocation;
        }

        public List<BikeLatLng> getCoordinates() {
            return coordinates;
        }

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public void setCenterLocation(BikeLatLng centerLocation) {
            this.centerLocation = centerLocation;
        }

        public void setCoordinates(List<BikeLatLng> coordinates) {
            this.coordinates = coordinates;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
