/*
 * Gson wrapper that maps the "list" JSON array to Cabinet objects. The list is null when the key
 * is missing.
 */
package com.evmera.selfbattery.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CabinetList implements Serializable {

    @SerializedName("list")
    private List<Cabinet> list;

    public List<Cabinet> getList() {
        return list;
    }

    public void setList(List<Cabinet> list) {
        this.list = list;
    }
}
