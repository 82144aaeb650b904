/*
 * Holds the face-verification session parameters that the server returns, mapped from JSON by Gson
 * through the SerializedName keys; FaceVerifyManager passes its fields into the face SDK's input
 * data.
 */
package com.evmera.account.unitly.FaceIDVerify;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable, so instances can go through Java serialization; every field is a plain String with
 * its own getter and setter.
 */
public class FaceIDVerifyInfo implements Serializable {


    /**
     * Not every JSON key is camel case: "appid" and "userid" are lower case while the fields are
     * appId and userId, so changing a SerializedName value changes which JSON key gets read.
     */
    @SerializedName("appid")
    private String appId;
    @SerializedName("faceId")
    private String faceId;
    @SerializedName("idNo")
    private String idNo;
    @SerializedName("license")
    private String license;
    @SerializedName("name")
    private String name;
    @SerializedName("nonce")
    private String nonce;
    @SerializedName("orderNo")
    private String orderNo;
    @SerializedName("sign")
    private String sign;
    @SerializedName("userid")
    private String userId;


    public String getAppId() {
        return appId;
    }

    public String getFaceId() {
        return faceId;
    }

    public String getIdNo() {
        return idNo;
    }

    public String getLicense() {
        return license;
    }

    public String getName() {
        return name;
    }

    public String getNonce() {
        return nonce;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSign() {
        return sign;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
