package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A named fence polygon from the city data. It is Serializable, so BikeLatlng must be serializable
 * too, or serializing this object fails at runtime.
 */
public class FenceInfo implements Serializable{
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("coordinates")
    private List<BikeLatlng> coordinates;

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

    public List<BikeLatlng> getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(List<BikeLatlng> coordinates) {
        this.coordinates = coordinates;
    }
}
