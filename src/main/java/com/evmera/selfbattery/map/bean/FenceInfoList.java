/*
 * Gson wrapper that maps the "fences" JSON array to a list of FenceInfo. The field name differs
 * from the key, so only the annotation ties them together.
 */
package com.evmera.selfbattery.map.bean;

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
