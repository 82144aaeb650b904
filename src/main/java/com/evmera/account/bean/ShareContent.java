/*
 * Carries the parts of a share payload as eight string fields that Gson maps to camel-case JSON
 * keys such as "previewImage" and "miniTitle". Each field has only a plain getter and setter, and
 * nothing here checks or builds a value, so any key absent from the JSON reads back as null.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShareContent implements Serializable {
    @SerializedName("title")
    private String title;

    @SerializedName("miniTitle")
    private String miniTitle;

    /**
     * previewImage and logo are plain strings; nothing here checks that they hold a loadable
     * address.
     */
    @SerializedName("previewImage")
    private String previewImage;

    @SerializedName("logo")
    private String logo;

    @SerializedName("url")
    private String url;

    /**
     * path and userName sit beside url as separate strings, and no getter falls back from one to
     * another when a value is null.
     */
    @SerializedName("path")
    private String path;

    @SerializedName("userName")
    private String userName;

    @SerializedName("context")
    private String context;

    public String getContext() {
        return context;
    }

    public String getLogo() {
        return logo;
    }

    public String getMiniTitle() {
        return miniTitle;
    }

    public String getPath() {
        return path;
    }

    public String getPreviewImage() {
        return previewImage;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMiniTitle(String miniTitle) {
        this.miniTitle = miniTitle;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPreviewImage(String previewImage) {
        this.previewImage = previewImage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
