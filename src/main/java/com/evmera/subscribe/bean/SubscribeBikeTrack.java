/*
 * Pairs a bike's current location with the CoordinateBean points read from "orderEndTracks".
 * Either can be null when its JSON key is missing, so check both before use.
 */
package com.evmera.subscribe.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class SubscribeBikeTrack implements Serializable {
    @SerializedName("currentLocation")
    private CoordinateBean currentLocation;
    @SerializedName("orderEndTracks")
    private List<CoordinateBean> orderEndTracks;

    public CoordinateBean getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(CoordinateBean currentLocation) {
        this.currentLocation = currentLocation;
    }

    public List<CoordinateBean> getOrderEndTracks() {
        return orderEndTracks;
    }

    public void setOrderEndTracks(List<CoordinateBean> orderEndTracks) {
        this.orderEndTracks = orderEndTracks;
    }
}
