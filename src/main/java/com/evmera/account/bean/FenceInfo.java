/*
 * Carries one named fence as Gson reads it: an id, a name and the list of BikeLatLng points under
 * "coordinates". The getter hands back the stored list itself, so changes a caller makes to it
 * show in this object.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FenceInfo implements Serializable {
    @SerializedName("coordinates")
    private List<BikeLatLng> coordinates;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    public List<BikeLatLng> getCoordinates() {
        return coordinates;
    }
    public void setCoordinates(List<BikeLatLng> coordinates) {
        this.coordinates = coordinates;
    }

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
}
