/*
 * Holds a ride order as Gson maps it from JSON. It reuses OrderGoing.Track for route segments and
 * adds a stored-value card amount. Many keys mirror OrderGoing with the same meaning, but
 * getRideTime returns the value already converted by TimeFormatUtils, and getCityId has no
 * fallback. Distance and mode strings are formatted the same way as in OrderGoing, so the two
 * copies have to change together.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.account.bean.RadingMode;
import com.evmera.map.R;
import com.evmera.util.StringHelper;
import com.evmera.util.TimeFormatUtils;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {
    @SerializedName("order_id")
    private String orderId;

    @SerializedName("bike_no")
    private String bikeNo;

    @SerializedName("city_id")
    private String cityId;

    @SerializedName("pay_success_image_url")
    private String successImageUrl;

    @SerializedName("ride_time")
    private long rideTime;

    /**
     * As in OrderGoing, "begin_time" is stored in createTime. This class has no separate start
     * time field.
     */
    @SerializedName("begin_time")
    private long createTime;

    @SerializedName("end_time")
    private long finishTime;

    @SerializedName("is_stop_outside")
    private boolean stopOutside;  // false:正常 true:车停到限定区域外

    @SerializedName("is_free")
    private boolean free;

    @SerializedName("amount")
    private float amount;

    @SerializedName("outside_amount")
    private float outsideAmount;

    @SerializedName("promotion_amount")
    private float promotionAmount;

    @SerializedName("coupon_amount")
    private float couponAmount;

    @SerializedName("free_amount")
    private float freeAmount;

    @SerializedName("month_card_amount")
    private float monthCardAmount;

    @SerializedName("total_deduction_amount")
    private float totalDeductionAmount;

    @SerializedName("ride_distance")
    private int rideDistance;
    @SerializedName("drive_power_mode")
    private int drivePowerMode;   // 骑行模式

    /**
     * Segments are typed as OrderGoing's inner Track, so the two classes share one track shape and
     * drivePowerMode per segment.
     */
    @SerializedName("tracks")
    private List<OrderGoing.Track> tracks;  // 轨迹

    @SerializedName("stored_value_card_amount")
    private float storedCardAmount;

    /**
     * Same convention as OrderGoing: only 1 makes isPay true.
     */
    @SerializedName("pay_status")
    private int payStatus;

    @SerializedName("status")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSuccessImageUrl() {
        return successImageUrl;
    }

    public void setSuccessImageUrl(String successImageUrl) {
        this.successImageUrl = successImageUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Unlike OrderGoing.getCityId, there is no "0" fallback: null or empty is returned as stored.
     */
    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public boolean isFree() {
        return free;
    }

    public String getBikeNo() {
        return bikeNo;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }

    /**
     * Returns TimeFormatUtils.getRideTime of the stored value, not the stored value itself. The
     * setter stores the raw value, so a set followed by a get does not hand back the same number
     * unless that conversion leaves it unchanged.
     */
    public long getRideTime() {
        return TimeFormatUtils.getRideTime(rideTime);
    }

    public void setRideTime(long rideTime) {
        this.rideTime = rideTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDrivePowerMode() {
        return drivePowerMode;
    }

    public void setDrivePowerMode(int drivePowerMode) {
        this.drivePowerMode = drivePowerMode;
    }

    public String getDrivePowerModeStr() {
        return RadingMode.getDrivePowerModeStr(getDrivePowerMode());
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getRideDistance() {
        return rideDistance;
    }

    public void setRideDistance(int rideDistance) {
        this.rideDistance = rideDistance;
    }

    public boolean isStopOutside() {
        return stopOutside;
    }

    public void setStopOutside(boolean stopOutside) {
        this.stopOutside = stopOutside;
    }

    public void setPromotionAmount(float promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    /**
     * Same thresholds and truncation as OrderGoing.getRideDistanceStr. For example, 9999 has
     * hundreds digit 9, floor(99.99) = 99, so it prints 9.9 with one decimal. 10000 gives 10.0
     * through the integer resource.
     */
    public String getRideDistanceStr() {
        if (rideDistance < 1000) {
            return StringHelper.ls(R.string.map_bike_distance, rideDistance);
        } else if (rideDistance >= 10000){
            return StringHelper.ls(R.string.map_num_distance, StringHelper.ls(R.string.app_int_text, Math.floor(rideDistance /100f)/10f));
        } else {
            int temp = rideDistance / 100 % 10;
            if (temp == 0) {
                return StringHelper.ls(R.string.map_num_distance, StringHelper.ls(R.string.app_int_text, Math.floor(rideDistance /100f)/10f));
            } else {
                return StringHelper.ls(R.string.map_num_distance, StringHelper.ls(R.string.app_float1_text, Math.floor(rideDistance /100f)/10f));
            }
        }
    }


    public List<OrderGoing.Track> getTracks() {
        return tracks;
    }

    public void setTracks(List<OrderGoing.Track> tracks) {
        this.tracks = tracks;
    }

    public void setOutsideAmount(float outsideAmount) {
        this.outsideAmount = outsideAmount;
    }

    public void setCouponAmount(float couponAmount) {
        this.couponAmount = couponAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * True only when payStatus is 1. For example, 0, 2 and -1 all give false.
     */
    public boolean isPay() {
        return payStatus == 1;
    }

    public void setFreeAmount(float freeAmount) {
        this.freeAmount = freeAmount;
    }

    public void setMonthCardAmount(float monthCardAmount) {
        this.monthCardAmount = monthCardAmount;
    }

    public float getOutsideAmount() {
        return outsideAmount;
    }

    public float getPromotionAmount() {
        return promotionAmount;
    }

    public float getCouponAmount() {
        return couponAmount;
    }

    public float getFreeAmount() {
        return freeAmount;
    }

    public float getMonthCardAmount() {
        return monthCardAmount;
    }

    public float getTotalDeductionAmount() {
        return totalDeductionAmount;
    }

    public void setTotalDeductionAmount(float totalDeductionAmount) {
        this.totalDeductionAmount = totalDeductionAmount;
    }

    /**
     * Read from "stored_value_card_amount". OrderGoing has no such field, so the amount exists
     * only on this class.
     */
    public float getStoredCardAmount() {
        return storedCardAmount;
    }

    public void setStoredCardAmount(float storedCardAmount) {
        this.storedCardAmount = storedCardAmount;
    }
}
