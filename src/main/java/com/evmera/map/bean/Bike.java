/*
 * Vehicle record that Gson fills from JSON keys matching the field names: number, position,
 * remaining range, address, logo, Bluetooth key and city id. The six-argument constructor sets
 * everything except bluetoothKey and cityId, which stay null until their setters run.
 * getEnduranceMileStr derives display text from the stored integer range.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.map.R;
import com.evmera.util.StringHelper;

import java.io.Serializable;

public class Bike implements Serializable {

    @SerializedName("no")
    private String no;
    /**
     * Longitude comes before latitude in both the fields and the constructor arguments, so callers
     * must keep that order.
     */
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("enduranceMile")
    private int enduranceMile;
    @SerializedName("address")
    private String address;
    @SerializedName("bikeLogo")
    private String bikeLogo;
    @SerializedName("bluetoothKey")
    private String bluetoothKey;
    @SerializedName("cityId")
    private String cityId;

    /**
     * No-argument constructor for Gson and for callers that fill fields through setters.
     */
    public Bike() {

    }

    public Bike(String no, double longitude, double latitude, int enduranceMile, String address, String bikeLogo) {
        this.no = no;
        this.longitude = longitude;
        this.latitude = latitude;
        this.enduranceMile = enduranceMile;
        this.address = address;
        this.bikeLogo = bikeLogo;
    }

    public String getAddress() {
        return address;
    }

    public String getBikeLogo() {
        return bikeLogo;
    }

    public String getBluetoothKey() {
        return bluetoothKey;
    }

    public String getCityId() {
        return cityId;
    }

    public int getEnduranceMile() {
        return enduranceMile;
    }

    /**
     * Divides the stored integer by 1000 and picks the format by size. 850 gives 0.85, below 1, so
     * app_float1_text is used; 12500 gives 12.5, so app_int_text is used. Both pass the float as
     * the argument, and 0 gives 0.0, which takes the first branch.
     */
    public String getEnduranceMileStr() {
        final float kmStr = getEnduranceMile() / 1000.00f;
        return kmStr < 1f ? String.format(StringHelper.ls(R.string.app_float1_text), kmStr)
                : String.format(StringHelper.ls(R.string.app_int_text), kmStr);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNo() {
        return no;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBikeLogo(String bikeLogo) {
        this.bikeLogo = bikeLogo;
    }

    public void setBluetoothKey(String bluetoothKey) {
        this.bluetoothKey = bluetoothKey;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setEnduranceMile(int enduranceMile) {
        this.enduranceMile = enduranceMile;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNo(String no) {
        this.no = no;
    }
}
