/*
 * Gson-mapped record pairing an integer failCode with an image URL, a message and an angle offset.
 * The static constants name the failCode values 1 to 6 and 21 that callers compare against;
 * nothing here restricts failCode to them.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LockFailedReasonModel implements Serializable {
    public static final int LockFailedReasonVerticalParking = 1;
    public static final int LockFailedReasonHelmet = 2;
    public static final int LockFailedReasonDoNotFindBluetooth = 3;
    public static final int LockFailedReasonGroove = 4;
    public static final int LockFailedReasonRFID = 5;
    public static final int LockFailedReasonAngleWrong = 6;
    //摄像头拍角度
    public static final int LockFailedReasonBikeCameraAngleWrong = 21;

    @SerializedName("failCode")
    private int failCode;
    @SerializedName("imageUrl")
    private String imageUrl;

    @SerializedName("msg")
    private String msg;

    /**
     * Read from angleOffset; a missing key leaves 0, so it cannot be told apart from a real zero
     * offset.
     */
    @SerializedName("angleOffset")
    private int angleOffset;

    public int getAngleOffset() {
        return angleOffset;
    }

    public void setAngleOffset(int angleOffset) {
        this.angleOffset = angleOffset;
    }

    public int getFailCode() {
        return failCode;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMsg() {
        return msg;
    }

    public void setFailCode(int failCode) {
        this.failCode = failCode;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
