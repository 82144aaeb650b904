/*
 * Holds one carousel item parsed from JSON by Gson. Each field is filled from the key named in its
 * SerializedName annotation, so the Java field names can change freely, but the annotation strings
 * must match the JSON keys exactly.
 */
package com.evmera.base.common.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 轮播图bean
 */
public class Banner {
    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    /**
     * Width and height are plain ints, so a missing key leaves them at 0, and any aspect ratio
     * worked out from them needs a zero check.
     */
    @SerializedName("image_width")
    private int imageWidth;

    @SerializedName("image_height")
    private int imageHeight;

    @SerializedName("url")
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
