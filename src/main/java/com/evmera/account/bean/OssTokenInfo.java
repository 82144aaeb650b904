/*
 * Holds six string fields that Gson fills from a JSON object, using the keys set by
 * @SerializedName, such as "access_key_id" and "bucket_name". Each field has only a plain getter
 * and setter, and no value is checked, converted or derived, so a key that is missing from the
 * JSON leaves its field null. The class is Serializable, so a filled instance can be passed along
 * as one object.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OssTokenInfo implements Serializable{
    @SerializedName("access_key_id")

    private String accessKeyId;
    @SerializedName("access_key_secret")

    private String accessKeySecret;
    /**
     * expiration keeps the raw JSON string; nothing here parses it or compares it with the current
     * time.
     */
    @SerializedName("expiration")

    private String expiration;
    @SerializedName("security_token")

    private String securityToken;
    @SerializedName("end_point")

    private String endPoint;
    @SerializedName("bucket_name")

    private String bucketName;


    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
