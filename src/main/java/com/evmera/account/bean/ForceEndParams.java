/*
 * Bundles the inputs for force-ending an order into one Serializable object: the order id, a map
 * position, the end type, two image URL strings, a text description and an optional tolerance. The
 * constructor fills all seven at once. The public fields and setters let a caller change any of
 * them afterwards, so a reader sees whatever was written last.
 */
package com.evmera.account.bean;

import com.amap.api.maps.model.LatLng;

import java.io.Serializable;

public class ForceEndParams implements Serializable {
    public String orderId;
    public LatLng latLng;
    public String forceEndType;
    public String imageUrl;
    public String applyParkImageUrl;
    public String description;
    /**
     * This is an Integer rather than an int, so it can be null when no tolerance is given;
     * unboxing it into an int without a null check throws.
     */
    public Integer parkingZoneExpandScopeTolerance;

    /**
     * Five of the seven arguments are Strings, so swapping two of them, such as imageUrl and
     * applyParkImageUrl, still compiles. Keep every call site in exactly this order.
     */
    public ForceEndParams(String orderId, LatLng latLng, String forceEndType, String imageUrl, String applyParkImageUrl, String description, Integer parkingZoneExpandScopeTolerance) {
        this.orderId = orderId;
        this.latLng = latLng;
        this.forceEndType = forceEndType;
        this.imageUrl = imageUrl;
        this.applyParkImageUrl = applyParkImageUrl;
        this.description = description;
        this.parkingZoneExpandScopeTolerance = parkingZoneExpandScopeTolerance;
    }

    public String getApplyParkImageUrl() {
        return applyParkImageUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getForceEndType() {
        return forceEndType;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public String getOrderId() {
        return orderId;
    }

    public Integer getParkingZoneExpandScopeTolerance() {
        return parkingZoneExpandScopeTolerance;
    }

    public void setApplyParkImageUrl(String applyParkImageUrl) {
        this.applyParkImageUrl = applyParkImageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setForceEndType(String forceEndType) {
        this.forceEndType = forceEndType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setParkingZoneExpandScopeTolerance(Integer parkingZoneExpandScopeTolerance) {
        this.parkingZoneExpandScopeTolerance = parkingZoneExpandScopeTolerance;
    }
}
