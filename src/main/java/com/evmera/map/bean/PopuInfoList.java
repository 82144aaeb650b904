/*
 * Wraps the JSON messages array as a list of PopuInfo entries, exposed through a getter and
 * setter.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PopuInfoList {
    @SerializedName("messages")
    List<PopuInfo> popuInfos;

    public List<PopuInfo> getPopuInfos() {
        return popuInfos;
    }

    public void setPopuInfos(List<PopuInfo> popuInfos) {
        this.popuInfos = popuInfos;
    }
}
