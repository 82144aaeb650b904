package com.evmera.map.bean;

import com.evmera.account.bean.BikeLatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A named fence polygon from the city data. It is Serializable, so BikeLatLng must be serializable
 * too, or serializing this object fails at runtime.
 */
public class FenceInfo implements Serializable{
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("coordinates")
    private List<BikeLatLng> coordinates;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BikeLatLng> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<BikeLatLng> coordinates) {
        this.coordinates = coordinates;
    }
}
