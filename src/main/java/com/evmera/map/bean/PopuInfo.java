/*
 * Holds one popup record as Gson reads it from JSON, plus three counters with no explicit JSON
 * name. Gson still matches those three by their field names if such keys appear. The class is
 * Serializable, so an instance can go through Java serialization with those counters included.
 * Every accessor is a plain get or set with no checks.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PopuInfo implements Serializable {
    /**
     * These constants are meant to be compared with location, which holds one of the codes listed
     * in the comment below.
     */
    public static final String TYPE_HOME_POPUP = "1";
    public static final String TYPE_TRIP_END_POPUP = "2";

    /**
     * location : 1
     * 1 首页启动页
     * 2 行程结束页
     */

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("image")
    private String image;
    @SerializedName("jumpUrl")
    private String jumpUrl;
    @SerializedName("everydayPopCount")
    private int everydayPopCount;
    @SerializedName("totalPopCount")
    private int totalPopCount;
    @SerializedName("beginTime")
    private String beginTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("location")
    private String location;
    /**
     * No annotation is set, so the JSON key, if any, is the field name itself.
     */
    private int alreadyShowTimes;
    private int alreadyShowTimesTotal;
    /**
     * This is a long, so it is 0 until setShowDate is called or a matching key is parsed.
     */
    private long showDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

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

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getEverydayPopCount() {
        return everydayPopCount;
    }

    public void setEverydayPopCount(int everydayPopCount) {
        this.everydayPopCount = everydayPopCount;
    }

    public int getTotalPopCount() {
        return totalPopCount;
    }

    public void setTotalPopCount(int totalPopCount) {
        this.totalPopCount = totalPopCount;
    }

    public int getAlreadyShowTimes() {
        return alreadyShowTimes;
    }

    public void setAlreadyShowTimes(int alreadyShowTimes) {
        this.alreadyShowTimes = alreadyShowTimes;
    }

    public int getAlreadyShowTimesTotal() {
        return alreadyShowTimesTotal;
    }

    public void setAlreadyShowTimesTotal(int alreadyShowTimesTotal) {
        this.alreadyShowTimesTotal = alreadyShowTimesTotal;
    }

    public long getShowDate() {
        return showDate;
    }

    public void setShowDate(long showDate) {
        this.showDate = showDate;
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

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
