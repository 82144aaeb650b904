/*
 * Gson-mapped display and share settings: title, image, background color and share text, icon and
 * image URL. Three integer flags have boolean helpers. isEnableShare is true for enableShare 1,
 * while isShareImage and isShowImage are true for shareType 0 and showType 0. Because a missing
 * int key stays 0, an empty JSON object gives sharing disabled but both image checks true.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaySuccess implements Serializable {

    /**
     * Color kept as a string; no parsing or validation happens here.
     */
    @SerializedName("backgroundColor")
    private String backgroundColor;
    @SerializedName("enableShare")
    private int enableShare;
    @SerializedName("image")
    private String image;
    @SerializedName("shareContent")
    private String shareContent;
    @SerializedName("shareIcon")
    private String shareIcon;
    @SerializedName("shareImageUrl")
    private String shareImageUrl;
    @SerializedName("shareTitle")
    private String shareTitle;
    @SerializedName("shareType")
    private int shareType;
    @SerializedName("showType")
    private int showType;
    @SerializedName("title")
    private String title;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public int getEnableShare() {
        return enableShare;
    }

    public String getImage() {
        return image;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public int getShareType() {
        return shareType;
    }

    public int getShowType() {
        return showType;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnableShare() {
        return enableShare == 1;
    }

    /**
     * Reads through getShareType; any shareType other than 0, such as 1, returns false.
     */
    public boolean isShareImage() {
        return getShareType() == 0;
    }

    /**
     * Same rule for showType: only 0 gives true.
     */
    public boolean isShowImage() {
        return getShowType() == 0;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setEnableShare(int enableShare) {
        this.enableShare = enableShare;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setShareImageUrl(String shareImageUrl) {
        this.shareImageUrl = shareImageUrl;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
