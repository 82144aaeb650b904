/*
 * Holds a single record that Gson fills, with each field bound to a JSON key by @SerializedName
 * and read or written through plain accessors. Two keys differ from the Java names: "id" fills
 * informId and "isShow" fills show. Renaming the Java fields is therefore harmless, but changing
 * the annotation strings is not. The wrapper types Integer and Boolean come back null when their
 * key is absent, while addTime and show fall back to 0 and false.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InformDetail implements Serializable {
    /**
     * type and subType are Integers, so a caller comparing either one with an int must check for
     * null first or unboxing throws. subTypeName is a separate String field and is not derived
     * from subType here.
     */
    @SerializedName("type")
    private Integer type;
    @SerializedName("content")
    private String content;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("cityId")
    private String cityId;
    @SerializedName("id")
    private String informId;
    @SerializedName("orderId")
    private String orderId;
    @SerializedName("title")
    private String title;
    @SerializedName("impression")
    private String impression;
    /**
     * valid is a Boolean, not a boolean, so it has three states: true, false, and null when the
     * key was missing.
     */
    @SerializedName("valid")
    private Boolean valid;
    @SerializedName("addTime")
    private long addTime;
    @SerializedName("subType")
    private Integer subType;
    /**
     * images is the list Gson built. getImages and setImages pass the same reference, so edits
     * made through either one change this object.
     */
    @SerializedName("images")
    private ArrayList<String> images;
    @SerializedName("bikeNo")
    private String bikeNo;
    @SerializedName("message")
    private String message;
    @SerializedName("subTypeName")
    private String subTypeName;
    /**
     * The JSON key is "isShow" but the field is named show. Gson maps it by the annotation, and
     * the getter is isShow(), as usual for a primitive boolean.
     */
    @SerializedName("isShow")
    private boolean show;

    public long getAddTime() {
        return addTime;
    }

    public String getBikeNo() {
        return bikeNo;
    }

    public String getCityId() {
        return cityId;
    }

    public String getContent() {
        return content;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public String getImpression() {
        return impression;
    }

    public String getInformId() {
        return informId;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPhone() {
        return phone;
    }

    public Integer getSubType() {
        return subType;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public String getTitle() {
        return title;
    }

    public Integer getType() {
        return type;
    }

    public Boolean getValid() {
        return valid;
    }

    public boolean isShow() {
        return show;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public void setInformId(String informId) {
        this.informId = informId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setSubType(Integer subType) {
        this.subType = subType;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }
}
