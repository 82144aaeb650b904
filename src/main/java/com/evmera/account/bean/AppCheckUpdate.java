/*
 * Gson-mapped answer to an update check: a status code that is compared against the constants
 * here, a download url and a description text.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 检查APP更新的实体类
 */
public class AppCheckUpdate implements Serializable {
    /**
     * The three constants match the numeric values the status key carries; a missing key leaves
     * status at 0, which means no update is needed.
     */
    public static final int STATUS_NOT_UPDATE = 0; //不需要更新
    public static final int STATUS_FORCE_UPDATE = 1;    //强制更新
    public static final int STATUS_CAN_UPDATE = 2;    //可以更新

    @SerializedName("status")
    private int status;
    @SerializedName("url")
    private String url;
    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }
    public int getStatus() {
        return status;
    }
    public String getUrl() {
        return url;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setUrl(String url) {
        this.url = url;
    }
}
