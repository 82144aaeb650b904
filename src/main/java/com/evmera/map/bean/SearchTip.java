/*
 * Carries one search suggestion (a name, district, poiId and BikeLatLng position), all set
 * together by the constructor and changed later through setters or the public fields directly.
 */
package com.evmera.map.bean;

import com.evmera.account.bean.BikeLatLng;

import java.io.Serializable;

public class SearchTip implements Serializable {

    /**
     * 名称
     */
    public String name;
    /**
     * 地址
     */
    public String district;
    /**
     * poiId
     */
    public String poiId;
    /**
     * 经纬度
     */
    public BikeLatLng latLng;

    /**
     * Stores the arguments as given, with no null check; Java serialization of an instance also
     * needs BikeLatLng to be Serializable, or writing it throws NotSerializableException.
     */
    public SearchTip(String name, String district, String poiId, BikeLatLng latLng) {
        this.name = name;
        this.district = district;
        this.poiId = poiId;
        this.latLng = latLng;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public BikeLatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(BikeLatLng latLng) {
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }


}
