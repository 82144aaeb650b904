/*
 * Models a ride order in progress as Gson maps it from JSON, plus helpers that turn raw numbers
 * into localized display strings. The fields cover ride progress (bike number, ride time,
 * distance, coordinate tracks), the fare breakdown, pay and ride status, and bike state such as
 * battery percent, power-off and out-of-zone flags. The nested Track type is also used by
 * OrderInfo for its tracks. The formatting helpers rely on StringHelper.ls to fill string
 * resources with arguments, on RadingMode for mode names and on TimeFormatUtils for ride time.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.account.bean.RadingMode;
import com.evmera.map.R;
import com.evmera.util.StringHelper;
import com.evmera.util.TimeFormatUtils;

import java.io.Serializable;
import java.util.List;

public class OrderGoing implements Serializable{
    @SerializedName("order_id")
    private String orderId;

    @SerializedName("status")
    private int status;

    @SerializedName("pay_success_image_url")
    private String successImageUrl;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @SerializedName("bike_no")
    private String bikeNo;
    @SerializedName("ride_time")
    private int rideTime;
    @SerializedName("ride_distance")
    private int rideDistance;
    @SerializedName("tracks")
    private List<Track> tracks;  // 轨迹
    @SerializedName("amount")
    private float amount;
    /**
     * The JSON key "begin_time" lands in createTime, which is separate from "start_time" mapped to
     * startTime below. The field name does not match the key.
     */
    @SerializedName("begin_time")
    private long createTime;
    @SerializedName("end_time")
    private long finishTime;
    @SerializedName("outside_amount")
    private float outsideAmount;
    @SerializedName("promotion_amount")
    private float promotionAmount;
    @SerializedName("coupon_amount")
    private float couponAmount;
    @SerializedName("is_free")
    private boolean free;
    @SerializedName("free_amount")
    private float freeAmount;
    @SerializedName("month_card_amount")
    private float monthCardAmount;
    @SerializedName("total_deduction_amount")
    private float totalDeductionAmount;
    /**
     * isPay treats only 1 as paid. Any other value, including the default 0 when the key is
     * missing, reads as unpaid.
     */
    @SerializedName("pay_status")
    private int payStatus;


    @SerializedName("start_time")
    private long startTime;
    @SerializedName("drive_power_mode")
    private int drivePowerMode;   // 骑行模式
    @SerializedName("is_bike_powerful")
    private boolean bikePowerful;  // 车电是否充足 true:充足 false:不充足
    @SerializedName("city_id")
    private String cityId;
    /**
     * Stored as a whole number and divided by 1000 for display in getEnduranceMileageStr.
     */
    @SerializedName("endurance_mileage")
    private int enduranceMileage;// 预估里程

    @SerializedName("is_stop_outside")
    private boolean stopOutSide;  // false:正常 true:车停到限定区域外
    @SerializedName("is_power_off")
    private boolean powerOff;     //false:车头正常 true:车头断电
    @SerializedName("power_percent")
    private int powerPercent;     //车辆电量百分比，保留整数，不含百分号%
    @SerializedName("bike_version")
    private int bikeVersion;
    @SerializedName("bluetooth_key")
    private String bluetoothKey;  // 蓝牙key

    /**
     * Declared final but not static, so every instance carries its own copy of 0, 1 and 2, and
     * they are reached through an object rather than the class.
     */
    public final int ORDER_GOING_STATUS_RADING_NORMAL = 0;
    public final int ORDER_GOING_STATUS_RADING_PAUSE = 1;
    public final int ORDER_GOING_STATUS_RADING_END = 2;

    public String getBikeNo() {
        return bikeNo;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }

    public int getRideTime() {
        return rideTime;
    }

    /**
     * getRideTime returns the raw value, while this method passes it through
     * TimeFormatUtils.getRideTime for display.
     */
    public int getRideTimeMinute() {
        return TimeFormatUtils.getRideTime(rideTime);
    }

    public void setRideTime(int rideTime) {
        this.rideTime = rideTime;
    }

    public int getRideDistance() {
        return rideDistance;
    }

    public void setRideDistance(int rideDistance) {
        this.rideDistance = rideDistance;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }

    public int getDrivePowerMode() {
        return drivePowerMode;
    }

    public void setDrivePowerMode(int drivePowerMode) {
        this.drivePowerMode = drivePowerMode;
    }

    public boolean isBikePowerful() {
        return bikePowerful;
    }

    public void setBikePowerful(boolean bikePowerful) {
        this.bikePowerful = bikePowerful;
    }

    public String getDrivePowerModeStr() {
        // The int mode is mapped to a label by RadingMode, so an unknown mode gets whatever that
        // method returns for it.
        return RadingMode.getDrivePowerModeStr(getDrivePowerMode());
    }

    public int getEnduranceMileage() {
        return enduranceMileage;
    }

    public void setEnduranceMileage(int enduranceMileage) {
        this.enduranceMileage = enduranceMileage;
    }

    /**
     * When StringHelper.isEmpty reports the id empty, "0" is returned instead, so callers get a
     * usable id. The setter still stores whatever it is given.
     */
    public String getCityId() {
        return StringHelper.isEmpty(cityId) ? "0" : cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public boolean isStopOutSide() {
        return stopOutSide;
    }

    public void setStopOutSide(boolean stopOutSide) {
        this.stopOutSide = stopOutSide;
    }

    public boolean isPowerOff() {
        return powerOff;
    }

    public void setPowerOff(boolean powerOff) {
        this.powerOff = powerOff;
    }

    public int getPowerPercent() {
        return powerPercent;
    }

    public void setPowerPercent(int powerPercent) {
        this.powerPercent = powerPercent;
    }

    public int getBikeVersion() {
        return bikeVersion;
    }

    public void setBikeVersion(int bikeVersion) {
        this.bikeVersion = bikeVersion;
    }

    public String getBluetoothKey() {
        return bluetoothKey;
    }

    public void setBluetoothKey(String bluetoothKey) {
        this.bluetoothKey = bluetoothKey;
    }

    /**
     * One route segment: the riding mode in force for that segment and its points, each point a
     * list of doubles from "coordinates". Being a non-static inner class, a Track created with new
     * needs an enclosing OrderGoing instance.
     */
    public class Track implements Serializable {
        @SerializedName("drive_power_mode")
        private int drivePowerMode;
        @SerializedName("coordinates")
        private List<List<Double>> bikeLatlngs;


        public int getDrivePowerMode() {
            return drivePowerMode;
        }

        public void setDrivePowerMode(int drivePowerMode) {
            this.drivePowerMode = drivePowerMode;
        }

        public List<List<Double>> getBikeLatlngs() {
            return bikeLatlngs;
        }

        public void setBikeLatlngs(List<List<Double>> bikeLatlngs) {
            this.bikeLatlngs = bikeLatlngs;
        }
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * True only for payStatus 1. For example, 0 and 2 both give false.
     */
    public boolean isPay() {
        return payStatus == 1;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public float getOutsideAmount() {
        return outsideAmount;
    }

    public void setOutsideAmount(float outsideAmount) {
        this.outsideAmount = outsideAmount;
    }

    public float getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(float promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public float getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(float couponAmount) {
        this.couponAmount = couponAmount;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public float getFreeAmount() {
        return freeAmount;
    }

    public void setFreeAmount(float freeAmount) {
        this.freeAmount = freeAmount;
    }

    public float getMonthCardAmount() {
        return monthCardAmount;
    }

    public void setMonthCardAmount(float monthCardAmount) {
        this.monthCardAmount = monthCardAmount;
    }

    public float getTotalDeductionAmount() {
        return totalDeductionAmount;
    }

    public void setTotalDeductionAmount(float totalDeductionAmount) {
        this.totalDeductionAmount = totalDeductionAmount;
    }

    /**
     * The stored value is divided by 1000, and values strictly between 0 and 1 use the one-decimal
     * resource. For example, 500 gives 0.5 with the one-decimal text, while 0 and 1500 (giving
     * 1.5) both go to the integer resource. That resource receives the float unchanged, so how 1.5
     * prints depends on its format.
     */
    public String getEnduranceMileageStr() {
        float enduranceMileageF = getEnduranceMileage() / 1000f;
        if (enduranceMileageF > 0 && enduranceMileageF < 1) {
            return StringHelper.ls(R.string.app_float1_text, enduranceMileageF);
        } else {
            return StringHelper.ls(R.string.app_int_text, enduranceMileageF);
        }
    }

    /**
     * Below 1000 the raw number goes to map_bike_distance. From 1000 up, the value is truncated
     * down to tenths of a thousand: Math.floor(rideDistance / 100f) / 10f. For example, 850 prints
     * as 850, and 2300 gives 23 / 10 = 2.3 with one decimal. From 10000 the integer resource is
     * always used, so 12345 gives floor(123.45) = 123, then 12.3, passed to app_int_text.
     */
    public String getRideDistanceStr() {
        if (rideDistance < 1000) {
            return StringHelper.ls(R.string.map_bike_distance, rideDistance);
        } else if (rideDistance >= 10000){
            return StringHelper.ls(R.string.map_num_distance, StringHelper.ls(R.string.app_int_text, Math.floor(rideDistance /100f)/10f));
        } else {
            // temp is the hundreds digit, which becomes the first decimal of the truncated value.
            // For 2050 it is 20 % 10 = 0, the value is 2.0, and the integer resource is chosen.
            // For 2300 it is 3, and the one-decimal resource is chosen.
            int temp = rideDistance / 100 % 10;
            if (temp == 0) {
                return StringHelper.ls(R.string.map_num_distance, StringHelper.ls(R.string.app_int_text, Math.floor(rideDistance /100f)/10f));
            } else {
                return StringHelper.ls(R.string.map_num_distance, StringHelper.ls(R.string.app_float1_text, Math.floor(rideDistance /100f)/10f));
            }
        }
    }
}
