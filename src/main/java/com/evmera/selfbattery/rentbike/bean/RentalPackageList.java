/*
 * Wraps the items array of the package config response; a response without items leaves the list
 * null, not empty.
 */
package com.evmera.selfbattery.rentbike.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RentalPackageList implements Serializable {
    @SerializedName(value = "items")
    private List<RentalPackageInfo> items;

    public List<RentalPackageInfo> getItems() {
        return items;
    }

    public void setItems(List<RentalPackageInfo> items) {
        this.items = items;
    }
}
