/*
 * Carries a single city id, read by Gson from "city_id" and kept as a string.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 城市信息
 */

public class CityInfo implements Serializable {

    /**
     * 城市ID
     */
    @SerializedName("city_id")
    private String cityId;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
