/*
 * Gson wrapper that maps the JSON array fences onto a list of FenceInfo; the list is null when the
 * key is absent and is returned as stored.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.account.bean.FenceInfo;

import java.io.Serializable;
import java.util.List;

public class FenceInfoList implements Serializable {

    @SerializedName("fences")
    private List<FenceInfo> fenceInfos;

    public List<FenceInfo> getFenceInfos() {
        return fenceInfos;
    }

    public void setFenceInfos(List<FenceInfo> fenceInfos) {
        this.fenceInfos = fenceInfos;
    }
}
