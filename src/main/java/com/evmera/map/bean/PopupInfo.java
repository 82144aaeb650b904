/*
 * Holds one popup entry read from JSON by Gson. Each annotated private field takes the key named
 * in its @SerializedName. The public fields have no annotation, so Gson reads and writes them
 * under their Java names. The counters alreadyShowTimes and alreadyShowTimesTotal and the long
 * showDate sit beside the count fields everydayPopCount and totalPopCount. popupInfoList lets one
 * instance carry a nested list of further PopupInfo objects, and Java serialization walks that
 * nested list too.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PopupInfo implements Serializable {
    /**
     * Type codes are kept as the strings "1" to "3", so compare them with equals, since == on
     * strings tests identity.
     */
    public static final String TYPE_HOME_POPUP = "1";//首页
    public static final String TYPE_TRIP_END_POPUP = "2";//行程结束
    public static final String TYPE_CONFIRM_UNLOCK_POPUP = "3";

    /**
     * Stored as popupId but read from the JSON key "id", and exposed through getId and setId
     * rather than a getPopupId accessor.
     */
    @SerializedName("id")
    private String popupId;

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    @SerializedName("jumpUrl")
    private String jumpUrl;

    //跳转类型
    @SerializedName("jumpType")
    private int jumpType;

    //投放总次数
    @SerializedName("totalPopCount")
    private int totalPopCount;

    //每天投放次数
    @SerializedName("everydayPopCount")
    private int everydayPopCount;

    /**
     * Begin and end times stay as raw strings; this class does no parsing or range check, so an
     * empty or malformed value passes through unchanged.
     */
    @SerializedName("beginTime")
    private String beginTime;

    @SerializedName("endTime")
    private String endTime;

    //弹窗位置
    @SerializedName("location")
    private String location;

    /**
     * Returns the public popupInfoList field itself, so changes a caller makes to the list show up
     * in this object; it is null until something sets it.
     */
    public ArrayList<PopupInfo> getPopupInfoArrayList() {
        return popupInfoList;
    }

    public void setPopupInfoArrayList(ArrayList<PopupInfo> popupInfoList) {
        this.popupInfoList = popupInfoList;
    }

    /**
     * Unannotated and public, so Gson maps it to a "popupInfoList" key, and Java serialization
     * writes every nested PopupInfo along with it.
     */
    public ArrayList<PopupInfo> popupInfoList;

    public long getShowDate() {
        return showDate;
    }

    public void setShowDate(long showDate) {
        this.showDate = showDate;
    }

    /**
     * Zero until set; with no annotation, Gson uses the name "showDate".
     */
    public long showDate;

    //已经展示的次数
    public int alreadyShowTimes;

    //已经展示的总次数
    public int alreadyShowTimesTotal;

    /**
     * Both counters are plain ints with no bound or reset in this class, so any per-day reset
     * against everydayPopCount or any cap against totalPopCount happens in the caller.
     */
    public int getAlreadyShowTimesTotal() {
        return alreadyShowTimesTotal;
    }

    public void setAlreadyShowTimesTotal(int alreadyShowTimesTotal) {
        this.alreadyShowTimesTotal = alreadyShowTimesTotal;
    }

    public int getAlreadyShowTimes() {
        return alreadyShowTimes;
    }

    public void setAlreadyShowTimes(int alreadyShowTimes) {
        this.alreadyShowTimes = alreadyShowTimes;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getEverydayPopCount() {
        return everydayPopCount;
    }

    public void setEverydayPopCount(int everydayPopCount) {
        this.everydayPopCount = everydayPopCount;
    }

    public String getId() {
        return popupId;
    }

    public void setId(String popupId) {
        this.popupId = popupId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getJumpType() {
        return jumpType;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotalPopCount() {
        return totalPopCount;
    }

    public void setTotalPopCount(int totalPopCount) {
        this.totalPopCount = totalPopCount;
    }
}
