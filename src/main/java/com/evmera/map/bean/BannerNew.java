/*
 * Gson-mapped banner entry holding text content, an image, an icon, a link and an integer
 * jump_type; it is Serializable, so instances can be written through Java serialization.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerNew implements Serializable {

    @SerializedName("content")
    private String content;
    @SerializedName("image")
    private String image;
    /**
     * Raw integer from jump_type; 0 when the JSON omits it, and this class defines no meaning for
     * its values.
     */
    @SerializedName("jump_type")
    private int jumpType;
    @SerializedName("link")
    private String link;
    @SerializedName("icon")
    private String icon;

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getImage() {
        return image;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getLink() {
        return link;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
