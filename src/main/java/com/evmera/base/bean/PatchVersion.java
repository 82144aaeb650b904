/*
 * Gson-mapped patch check result holding a status code and a download URL; hasPatch reads status 0
 * as a patch being available.
 */
package com.evmera.base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PatchVersion implements Serializable{
    @SerializedName("status")
    /**
     * 0 表示存在补丁
     */
    private int status;

    @SerializedName("url")
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getStatus() {
        return status;
    }

    /**
     * A response with no status key also leaves status at 0, so it reports true as well.
     */
    public boolean hasPatch() {
        return status == 0;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
