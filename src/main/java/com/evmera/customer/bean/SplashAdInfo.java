/*
 * Holds one splash advertisement as deserialized by Gson, with its title, link, media URL, display
 * time and timestamps. It implements Serializable so an instance can be placed in an Intent or
 * Bundle, and EXTRA_KEY_AD_INFO is the key provided for that. The local cache path is kept
 * alongside the server fields.
 */
package com.evmera.customer.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SplashAdInfo implements Serializable {
    public static final String EXTRA_KEY_AD_INFO = "ad_info";

    @SerializedName("onLine")
    private int onLine;

    @SerializedName("link")
    private String link;

    @SerializedName("title")
    private String title;

    @SerializedName("operator")
    private String operator;

    @SerializedName("addTime")
    private long addTime;

    @SerializedName("updateTime")
    private long updateTime;

    /**
     * The JSON key is "jumpTime" and is stored in seconds; getPauseTime multiplies it by 1000, so
     * 3 becomes 3000 ms.
     */
    @SerializedName("jumpTime")
    private long pauseTime;

    /**
     * The JSON key "advertUrl" fills fileUrl.
     */
    @SerializedName("advertUrl")
    private String fileUrl;


    public long getAddTime() {
        return addTime;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getLink() {
        return link;
    }

    public int getOnLine() {
        return onLine;
    }

    public String getOperator() {
        return operator;
    }

    public long getPauseTime() {
        return pauseTime * 1000;
    }

    public String getTitle() {
        return title;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOnLine(int onLine) {
        this.onLine = onLine;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setPauseTime(long pauseTime) {
        // Stores the value unscaled, so pass seconds to keep getPauseTime's ×1000 correct.
        this.pauseTime = pauseTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * This field has no SerializedName, so Gson matches it by its own field name. It is not
     * transient, so it is also included in Java serialization.
     */
    public String locCachFilePath;

    public String getLocCachFilePath() {
        return locCachFilePath;
    }

    public void setLocCachFilePath(String locCachFilePath) {
        this.locCachFilePath = locCachFilePath;
    }
}
