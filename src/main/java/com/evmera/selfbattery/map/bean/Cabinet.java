/*
 * Gson-mapped record of a battery cabinet: id, number, count of swappable batteries, position and
 * a list of image strings. The info field nests another Cabinet, so a response can carry a
 * detailed record inside a shorter one. Because only the coordinate constructor exists, Gson
 * creates instances without calling it, and any key missing from the JSON leaves its field null or
 * zero.
 */
package com.evmera.selfbattery.map.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.account.bean.BikeLatLng;

import java.io.Serializable;
import java.util.ArrayList;

public class Cabinet implements Serializable {
    // 柜子id
    @SerializedName("id")
    private String id;
    // 柜子编号
    @SerializedName("number")
    private String number;
    // 柜子全柜可换电池数
    @SerializedName("full_num")
    private int fullNum;
    // 柜子位置
    @SerializedName("coordinate")
    private BikeLatLng coordinate;
    // 柜子的详细信息
    @SerializedName("info")
    private Cabinet info;

    @SerializedName("images")
    private ArrayList<String> images;

    public Cabinet getInfo() {
        return info;
    }

    public void setInfo(Cabinet info) {
        this.info = info;
    }

    /**
     * Builds a cabinet from a position alone, leaving every other field null or zero.
     */
    public Cabinet(BikeLatLng coordinate) {
        this.coordinate = coordinate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getFullNum() {
        return fullNum;
    }

    public void setFullNum(int fullNum) {
        this.fullNum = fullNum;
    }

    public BikeLatLng getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(BikeLatLng coordinate) {
        this.coordinate = coordinate;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }
}
