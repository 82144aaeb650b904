/*
 * Holds one ride order as Gson reads it: times, bike and city, payment state, many amount fields,
 * bike power data and the ride tracks. Most getters return the stored field, but a few derive
 * values. The ...Str methods format numbers through StringHelper and string resources, and
 * getRideTime passes the stored value through TimeFormatUtils. Several JSON keys differ from their
 * field names, so trace data by the @SerializedName strings when editing. The nested Track type
 * holds raw coordinate lists and a power mode for each track.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.account.R;
import com.evmera.util.StringHelper;
import com.evmera.util.TimeFormatUtils;

import java.io.Serializable;
import java.util.List;

public class OrderInfo implements Serializable {
    /**
     * The three ORDER_GOING_STATUS values are 0, 1 and 2. Nothing in this class compares against
     * them, so callers decide which field they test.
     */
    public static final int ORDER_GOING_STATUS_RIDING_NORMAL = 0;//计费中
    public static final int ORDER_GOING_STATUS_RIDING_PAUSE  = 1;//暂停中
    public static final int ORDER_GOING_STATUS_RIDING_END    = 2;
    @SerializedName("start_time")
    private long startTime;
    @SerializedName("bike_version")
    private int bikeVersion;
    @SerializedName("total_deduction_amount")
    private float totalDeductionAmount;
    @SerializedName("pay_status")
    private int payStatus;
    @SerializedName("free_amount")
    private float freeAmount;
    @SerializedName("helmet_amount")
    private float helmetAmount;
    @SerializedName("is_free")
    private boolean free;
    @SerializedName("city_id")
    private String cityId;
    @SerializedName("coupon_amount")
    private float couponAmount;
    /**
     * amount, rideAmount, couponAmount and the other money fields are stored side by side as sent.
     * This class never sums or subtracts them, so any total must be computed by the caller.
     */
    @SerializedName("amount")
    private float amount;
    /**
     * The key begin_time fills createTime, while start_time above fills startTime. They are
     * separate values, and neither is derived from the other here.
     */
    @SerializedName("begin_time")
    private long createTime;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("pay_channel_name")
    private String payChannelName;
    /**
     * The JSON key need_charge_amount lands in debtAmount, so search by the key, not the field
     * name, when tracing this value.
     */
    @SerializedName("need_charge_amount")
    private float debtAmount;
    @SerializedName("outside_amount")
    private float outsideAmount;
    @SerializedName("bike_no")
    private String bikeNo;
    @SerializedName("promotion_amount")
    private float promotionAmount;
    /**
     * stopOutSideType is an int, and is_stop_outside further down is a separate boolean. This
     * class never derives one from the other, so both are only as consistent as the response that
     * filled them.
     */
    @SerializedName("stop_outside_type")
    private int stopOutSideType;//停车状态
    @SerializedName("status")
    private int status;
    @SerializedName("ride_amount")
    private float rideAmount;
    /**
     * end_time lands in finishTime, in the same way that begin_time lands in createTime.
     */
    @SerializedName("end_time")
    private long finishTime;
    /**
     * rideTime keeps the raw value from ride_time. getRideTime returns it only after
     * TimeFormatUtils.getRideTime, so a value written with setRideTime does not read back
     * unchanged unless that conversion leaves it as it is.
     */
    @SerializedName("ride_time")
    private long rideTime;
    /**
     * tracks stays null when the key is absent. Each Track carries its own coordinates and
     * drive_power_mode.
     */
    @SerializedName("tracks")
    private List<Track> tracks;
    /**
     * This is the order-level drive power mode. Each Track also carries one, so the order value
     * and the per-track values can differ.
     */
    @SerializedName("drive_power_mode")
    private int drivePowerMode;
    @SerializedName("month_card_amount")
    private float monthCardAmount;
    @SerializedName("pause_time")
    private long pauseTime;
    /**
     * stored_value_card_amount fills storedValueCardAmount, but its accessors are named
     * getStoredCardAmount and setStoredCardAmount.
     */
    @SerializedName("stored_value_card_amount")
    private float storedValueCardAmount;
    @SerializedName("riding_count_card_amount")
    private float ridingCountCardAmount;
    @SerializedName("ride_distance")
    private int rideDistance;
    @SerializedName("is_stop_outside")
    private boolean stopOutside;
    @SerializedName("pay_success_image_url")
    private String successImageUrl;
    @SerializedName("check_time")
    private long checkTime;
    @SerializedName("remaining_time")
    private long remainingTime;
    @SerializedName("is_billing")
    private boolean billing;
    @SerializedName("bluetooth_key")
    private String bluetoothKey;
    @SerializedName("supply_power_count")
    private int supplyPowerCount;
    /**
     * is_power_off, power_percent, endurance_mileage and is_bike_powerful are stored as sent.
     * Because they are primitives, a missing key leaves them at false or 0.
     */
    @SerializedName("is_power_off")
    private boolean powerOff;
    @SerializedName("power_percent")
    private int powerPercent;
    @SerializedName("endurance_mileage")
    private int enduranceMileage;
    @SerializedName("is_bike_powerful")
    private boolean bikePowerful;
    /**
     * helmetStatus is an Integer and may be null when the key is missing; unboxing it without a
     * check throws.
     */
    @SerializedName("helmet_status")
    private Integer helmetStatus;
    /**
     * The derate and refund amounts are doubles, while the earlier amounts are floats. Adding one
     * of each widens the result to double, so compare such sums with a tolerance rather than with
     * ==.
     */
    @SerializedName("derate_helmet_amount")
    private double derateHelmetAmount;
    @SerializedName("pay_result_type")
    private int payResultType;
    @SerializedName("refund_outside_amount")
    private double refundOutsideAmount;
    @SerializedName("refund_time_amount")
    private double refundTimeAmount;
    @SerializedName("derate_time_amount")
    private double derateTimeAmount;
    @SerializedName("derate_outside_amount")
    private double derateOutsideAmount;
    @SerializedName("is_pay_before_lock_bike")
    private boolean payBeforeLockBike;
    @SerializedName("refund_helmet_amount")
    private double refundHelmetAmount;
    /**
     * allow_refund_dispatch_cost and is_confidentiality_free are plain booleans, read through
     * isAllowRefundDispatchCost and isConfidentialityFree, and false when absent.
     */
    @SerializedName("allow_refund_dispatch_cost")
    private boolean allowRefundDispatchCost;
    @SerializedName("is_confidentiality_free")
    private boolean confidentialityFree;

    public float getAmount() {
        return amount;
    }

    public String getBikeNo() {
        return bikeNo;
    }

    public int getBikeVersion() {
        return bikeVersion;
    }

    public String getBluetoothKey() {
        return bluetoothKey;
    }

    public long getCheckTime() {
        return checkTime;
    }

    public String getCityId() {
        return cityId;
    }

    public float getCouponAmount() {
        return couponAmount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public float getDebtAmount() {
        return debtAmount;
    }

    public double getDerateHelmetAmount() {
        return derateHelmetAmount;
    }

    public double getDerateOutsideAmount() {
        return derateOutsideAmount;
    }

    public double getDerateTimeAmount() {
        return derateTimeAmount;
    }

    public int getDrivePowerMode() {
        return drivePowerMode;
    }

    public int getEnduranceMileage() {
        return enduranceMileage;
    }

    /**
     * Divides the int by 1000f, then picks a string resource by range. 500 gives 0.5, which lies
     * strictly between 0 and 1, so app_float1_text is used. 2300 gives 2.3 and 0 gives 0.0; both
     * fall outside that range, so app_int_text is used. In every case the float f is the format
     * argument.
     */
    public String getEnduranceMileageStr() {
        float f = getEnduranceMileage() / 1000f;
        if (f > 0 && f < 1) {
            return StringHelper.ls(R.string.app_float1_text, f);
        }
        return StringHelper.ls(R.string.app_int_text, f);
    }

    public long getFinishTime() {
        return finishTime;
    }

    /**
     * The ...Str getters return display strings that StringHelper.displayValidNumber builds from
     * the raw float; use the plain getters for arithmetic.
     */
    public String getFreeAmountStr() {
        return StringHelper.displayValidNumber(freeAmount);
    }

    public String getMonthCardAmountStr() {
        return StringHelper.displayValidNumber(monthCardAmount);
    }

    public String getOutsideAmountStr() {
        return StringHelper.displayValidNumber(outsideAmount);
    }

    public float getFreeAmount() {
        return freeAmount;
    }

    public float getHelmetAmount() {
        return helmetAmount;
    }

    public Integer getHelmetStatus() {
        return helmetStatus;
    }

    public float getMonthCardAmount() {
        return monthCardAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public float getOutsideAmount() {
        return outsideAmount;
    }

    public long getPauseTime() {
        return pauseTime;
    }

    public String getPayChannelName() {
        return payChannelName;
    }

    public int getPayResultType() {
        return payResultType;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getPowerPercent() {
        return powerPercent;
    }

    public float getPromotionAmount() {
        return promotionAmount;
    }

    public double getRefundHelmetAmount() {
        return refundHelmetAmount;
    }

    public double getRefundOutsideAmount() {
        return refundOutsideAmount;
    }

    public double getRefundTimeAmount() {
        return refundTimeAmount;
    }

    public long getRemainingTime() {
        return remainingTime;
    }

    public float getRideAmount() {
        return rideAmount;
    }

    public int getRideDistance() {
        return rideDistance;
    }

    /**
     * Formatting of the int distance is left entirely to StringHelper.formatRideDistance; the raw
     * number is still available through getRideDistance.
     */
    public String getRideDistanceStr() {
        return StringHelper.formatRideDistance(rideDistance);
    }

    public long getRideTime() {
        return TimeFormatUtils.getRideTime(rideTime);
    }

    /**
     * Calls the same TimeFormatUtils.getRideTime on the same field as getRideTime, so both methods
     * return the same number.
     */
    public long getRideTimeMinute() {
        return TimeFormatUtils.getRideTime(rideTime);
    }

    public float getRidingCountCardAmount() {
        return ridingCountCardAmount;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getStopOutSideType() {
        return stopOutSideType;
    }

    public float getStoredCardAmount() {
        return storedValueCardAmount;
    }

    public String getSuccessImageUrl() {
        return successImageUrl;
    }

    public int getSupplyPowerCount() {
        return supplyPowerCount;
    }

    public float getTotalDeductionAmount() {
        return totalDeductionAmount;
    }

    public List<Track> getTracks() {
        return tracks;
    }

    public boolean isAllowRefundDispatchCost() {
        return allowRefundDispatchCost;
    }

    public boolean isBikePowerful() {
        return bikePowerful;
    }

    public boolean isBilling() {
        return billing;
    }

    public boolean isConfidentialityFree() {
        return confidentialityFree;
    }

    public boolean isFree() {
        return free;
    }

    /**
     * Derived from payStatus rather than stored: only payStatus == 1 yields true, so 0, 2 or any
     * other code reads as false.
     */
    public boolean isPay() {
        return payStatus == 1;
    }

    public boolean isPayBeforeLockBike() {
        return payBeforeLockBike;
    }

    public boolean isPowerOff() {
        return powerOff;
    }

    public boolean isStopOutside() {
        return stopOutside;
    }

    public void setAllowRefundDispatchCost(boolean allowRefundDispatchCost) {
        this.allowRefundDispatchCost = allowRefundDispatchCost;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }

    public void setBikePowerful(boolean bikePowerful) {
        this.bikePowerful = bikePowerful;
    }

    public void setBikeVersion(int bikeVersion) {
        this.bikeVersion = bikeVersion;
    }

    public void setBilling(boolean billing) {
        this.billing = billing;
    }

    public void setBluetoothKey(String bluetoothKey) {
        this.bluetoothKey = bluetoothKey;
    }

    public void setCheckTime(long checkTime) {
        this.checkTime = checkTime;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setConfidentialityFree(boolean confidentialityFree) {
        this.confidentialityFree = confidentialityFree;
    }

    public void setCouponAmount(float couponAmount) {
        this.couponAmount = couponAmount;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDebtAmount(float debtAmount) {
        this.debtAmount = debtAmount;
    }

    public void setDerateHelmetAmount(double derateHelmetAmount) {
        this.derateHelmetAmount = derateHelmetAmount;
    }

    public void setDerateOutsideAmount(double derateOutsideAmount) {
        this.derateOutsideAmount = derateOutsideAmount;
    }

    public void setDerateTimeAmount(double derateTimeAmount) {
        this.derateTimeAmount = derateTimeAmount;
    }

    public void setDrivePowerMode(int drivePowerMode) {
        this.drivePowerMode = drivePowerMode;
    }

    public void setEnduranceMileage(int enduranceMileage) {
        this.enduranceMileage = enduranceMileage;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public void setFreeAmount(float freeAmount) {
        this.freeAmount = freeAmount;
    }

    public void setHelmetAmount(float helmetAmount) {
        this.helmetAmount = helmetAmount;
    }

    public void setHelmetStatus(Integer helmetStatus) {
        this.helmetStatus = helmetStatus;
    }

    public void setMonthCardAmount(float monthCardAmount) {
        this.monthCardAmount = monthCardAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOutsideAmount(float outsideAmount) {
        this.outsideAmount = outsideAmount;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }

    public void setPayBeforeLockBike(boolean payBeforeLockBike) {
        this.payBeforeLockBike = payBeforeLockBike;
    }

    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }

    public void setPayResultType(int payResultType) {
        this.payResultType = payResultType;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPowerOff(boolean powerOff) {
        this.powerOff = powerOff;
    }

    public void setPowerPercent(int powerPercent) {
        this.powerPercent = powerPercent;
    }

    public void setPromotionAmount(float promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public void setRefundHelmetAmount(double refundHelmetAmount) {
        this.refundHelmetAmount = refundHelmetAmount;
    }

    public void setRefundOutsideAmount(double refundOutsideAmount) {
        this.refundOutsideAmount = refundOutsideAmount;
    }

    public void setRefundTimeAmount(double refundTimeAmount) {
        this.refundTimeAmount = refundTimeAmount;
    }

    public void setRemainingTime(long remainingTime) {
        this.remainingTime = remainingTime;
    }

    public void setRideAmount(float rideAmount) {
        this.rideAmount = rideAmount;
    }

    public void setRideDistance(int rideDistance) {
        this.rideDistance = rideDistance;
    }

    public void setRideTime(long rideTime) {
        this.rideTime = rideTime;
    }

    public void setRidingCountCardAmount(float ridingCountCardAmount) {
        this.ridingCountCardAmount = ridingCountCardAmount;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStopOutSideType(int stopOutSideType) {
        this.stopOutSideType = stopOutSideType;
    }

    public void setStopOutside(boolean stopOutside) {
        this.stopOutside = stopOutside;
    }

    public void setStoredCardAmount(float storedCardAmount) {
        this.storedValueCardAmount = storedCardAmount;
    }

    public void setSuccessImageUrl(String successImageUrl) {
        this.successImageUrl = successImageUrl;
    }

    public void setSupplyPowerCount(int supplyPowerCount) {
        this.supplyPowerCount = supplyPowerCount;
    }

    public void setTotalDeductionAmount(float totalDeductionAmount) {
        this.totalDeductionAmount = totalDeductionAmount;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }

    /**
     * Holds one entry of the tracks list, with its own coordinates and drive power mode as parsed
     * from JSON.
     */
    public static class Track implements Serializable {

        /**
         * coordinates is a list of number lists kept exactly as parsed. Nothing here checks the
         * length or order of each inner list, so readers must check before indexing.
         */
        @SerializedName("coordinates")
        private List<List<Double>> coordinates;
        @SerializedName("drive_power_mode")
        private int drivePowerMode;

        /**
         * Returns the raw nested list stored under the key coordinates, as the same reference and
         * with no conversion into lat-lng objects.
         */
        public List<List<Double>> getBikeLatLngList() {
            return coordinates;
        }

        public int getDrivePowerMode() {
            return drivePowerMode;
        }

        public void setBikeLatLngList(List<List<Double>> coordinates) {
            this.coordinates = coordinates;
        }

        public void setDrivePowerMode(int drivePowerMode) {
            this.drivePowerMode = drivePowerMode;
        }

    }

}
