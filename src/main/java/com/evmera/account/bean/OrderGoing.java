/*
 * Holds an in-progress ride order as read from JSON. Gson fills the public fields directly through
 * their @SerializedName keys, so accessor names can change without affecting parsing, but a
 * changed annotation value breaks the mapping. Most methods plainly read or write one field. A few
 * derive values: a default city id, a paid flag, ride minutes, and formatted distance and range
 * text. The nested Track type holds the route as segments, each with its own power mode. That mode
 * is separate from the order-level mode field.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;
import com.evmera.account.R;
import com.evmera.util.StringHelper;
import com.evmera.util.TimeFormatUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 行程中的订单实体
 */
public class OrderGoing implements Serializable {
    /**
     * 正常骑行
     */
    public static final int ORDER_GOING_STATUS_RIDING_NORMAL = 0;

    /**
     * 骑行暂停中
     */
    public static final int ORDER_GOING_STATUS_RIDING_PAUSE = 1;

    /**
     * 骑行结束 比如锁车后
     */
    public static final int ORDER_GOING_STATUS_RIDING_END = 2;

    /**
     * One route segment from the JSON list under tracks. It is a non-static inner class, so every
     * instance carries a hidden reference to an enclosing OrderGoing, and that reference is
     * included when it is serialized with Java serialization.
     */
    public class Track implements Serializable {
        @SerializedName("coordinates")
        public List<List<Double>> bikeLatLngList;
        @SerializedName("drive_power_mode")
        public int drivePowerMode;

        public List<List<Double>> getBikeLatLngList() {
            return bikeLatLngList;
        }

        public int getDrivePowerMode() {
            return drivePowerMode;
        }

        public void setBikeLatLngList(List<List<Double>> bikeLatLngList) {
            this.bikeLatLngList = bikeLatLngList;
        }

        public void setDrivePowerMode(int drivePowerMode) {
            this.drivePowerMode = drivePowerMode;
        }
    }

    //车辆编号
    @SerializedName("bike_no")
    public String bikeNo;
    /**
     * 订单编号
     */
    @SerializedName("order_id")
    public String orderId;

    /**
     * 订单状态
     */
    @SerializedName("status")
    public int status;

    /**
     * 支付结果图片
     */
    @SerializedName("pay_success_image_url")
    public String successImageUrl;

    //车辆支付完成后的状态
    //0=没有支付 1=已支付成功
    @SerializedName("pay_status")
    public int payStatus;

    /**
     * 免密服务是否开启
     */
    @SerializedName("is_confidentiality_free")
    public boolean confidentialityFree;

    /**
     * 蓝牙标识
     */
    @SerializedName("bluetooth_key")
    public String bluetoothKey;

    /**
     * 车型
     */
    @SerializedName("bike_version")
    public int bikeVersion;

    /**
     * Filled from begin_time but exposed by getCreateTime as the order creation time, so the JSON
     * key and the field name differ. The unit of the long value is not fixed by this class.
     */
    @SerializedName("begin_time")
    public long createTime;

    //借车起始时间
    @SerializedName("start_time")
    public long startTime;

    //借车结束时间
    @SerializedName("end_time")
    public long finishTime;

    /**
     * 支付方式名字
     */
    @SerializedName("pay_channel_name")
    public String payChannelName;

    //总金额
    @SerializedName("amount")
    public float amount;

    //骑行金额
    @SerializedName("ride_amount")
    public float rideAmount;

    //头盔使用费
    @SerializedName("helmet_amount")
    public float helmetAmount;

    //券抵扣
    @SerializedName("coupon_amount")
    public float couponAmount;

    //优惠券+补贴
    @SerializedName("promotion_amount")
    public float promotionAmount;

    //中途停车 扣除费用
    @SerializedName("outside_amount")
    public float outsideAmount;

    //免费使用券抵扣
    @SerializedName("free_amount")
    public float freeAmount;

    //月卡抵扣
    @SerializedName("month_card_amount")
    public float monthCardAmount;

    /**
     * Boxed Integer rather than int, so a missing or null helmet_status stays null instead of
     * becoming 0. Callers of getHelmetStatus must handle null before unboxing.
     */
    @SerializedName("helmet_status")
    public Integer helmetStatus;

    //暂停时间
    @SerializedName("pause_time")
    public long pauseTime;

    /**
     * Flag for stopping outside. It is paired with stopOutSideType below, which this class stores
     * but does not interpret.
     */
    @SerializedName("is_stop_outside")
    public boolean stopOutSide;
    /**
     * Stored as a plain int with no check against the flag above, so a type can be present while
     * stopOutSide is false.
     */
    @SerializedName("stop_outside_type")
    public int stopOutSideType;

    //骑行用时 单位为秒
    @SerializedName("ride_time")
    public int rideTime;

    // 用户总共需要外债金额（便于扣费）
    @SerializedName("need_charge_amount")
    public float debtAmount;

    // 是否已经开始计费
    @SerializedName("is_billing")
    public boolean billing;

    /**
     * 是否为免费骑行
     */
    @SerializedName("is_free")
    public boolean isFree;

    /**
     * 当前助力模式
     */
    @SerializedName("drive_power_mode")
    public int drivePowerMode;

    /**
     * 当前骑行的电量百分比
     */
    @SerializedName("power_percent")
    public int powerPercent;

    /**
     * 骑行轨迹
     */
    @SerializedName("tracks")
    public List<Track> tracks;

    /**
     * 当前骑行的电量对应的里程
     */
    @SerializedName("endurance_mileage")
    public int enduranceMileage;

    /**
     * 本单使用的满电次数
     */
    @SerializedName("supply_power_count")
    public int supplyPowerCount;

    /**
     * 是否强电智能版
     */
    @SerializedName("is_bike_powerful")
    public boolean bikePowerful;

    /**
     * 是否下电
     */
    @SerializedName("is_power_off")
    public boolean powerOff;

    //当前骑行距离，骑行时的里程
    @SerializedName("ride_distance")
    public int rideDistance;

    /**
     * 调整金额
     */
    @SerializedName("total_deduction_amount")
    public float totalDeductionAmount;

    /**
     * 头盔退款
     */
    @SerializedName("refund_helmet_amount")
    public double refundHelmetAmount;

    /**
     * 计时退款
     */
    @SerializedName("refund_time_amount")
    public double refundTimeAmount;

    /**
     * The derate and refund amounts are doubles, while the fee fields above are floats. Arithmetic
     * that mixes them is widened to double.
     */
    @SerializedName("derate_outside_amount")
    public double derateOutsideAmount;

    @SerializedName("derate_helmet_amount")
    public double derateHelmetAmount;

    @SerializedName("derate_time_amount")
    public double derateTimeAmount;

    @SerializedName("refund_outside_amount")
    public double refundOutsideAmount;

    /**
     * Plain accessors for the refund and derate amounts. No total or net figure is computed from
     * them here.
     */
    public double getRefundTimeAmount() {
        return refundTimeAmount;
    }

    public void setRefundTimeAmount(double refundTimeAmount) {
        this.refundTimeAmount = refundTimeAmount;
    }

    public double getRefundHelmetAmount() {
        return refundHelmetAmount;
    }

    public void setRefundHelmetAmount(double refundHelmetAmount) {
        this.refundHelmetAmount = refundHelmetAmount;
    }

    public double getRefundOutsideAmount() {
        return refundOutsideAmount;
    }

    public void setRefundOutsideAmount(double refundOutsideAmount) {
        this.refundOutsideAmount = refundOutsideAmount;
    }

    public double getDerateOutsideAmount() {
        return derateOutsideAmount;
    }

    public void setDerateOutsideAmount(double derateOutsideAmount) {
        this.derateOutsideAmount = derateOutsideAmount;
    }

    public double getDerateHelmetAmount() {
        return derateHelmetAmount;
    }

    public void setDerateHelmetAmount(double derateHelmetAmount) {
        this.derateHelmetAmount = derateHelmetAmount;
    }

    public double getDerateTimeAmount() {
        return derateTimeAmount;
    }

    public void setDerateTimeAmount(double derateTimeAmount) {
        this.derateTimeAmount = derateTimeAmount;
    }

    /**
     * 未支付支付渠道
     */
    @SerializedName("pay_result_type")
    public int payResultType;

    /**
     * Returns the int from pay_result_type as received, with no mapping to a channel.
     */
    public int getPayResultType() {
        return payResultType;
    }

    public void setPayResultType(int payResultType) {
        this.payResultType = payResultType;
    }

    //骑行时支付渠道
    public String getPayChannelName() {
        return payChannelName;
    }

    public void setPayChannelName(String payChannelName) {
        this.payChannelName = payChannelName;
    }

    //城市的ID
    @SerializedName("city_id")
    public String cityId;

    /**
     * 订单创建时间
     */
    public long getCreateTime() {
        return this.createTime;
    }

    /**
     * 借车起始时间
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * 借车结束时间
     */
    public long getFinishTime() {
        return this.finishTime;
    }

    /**
     * 车辆编号
     */
    public String getBikeNo() {
        return this.bikeNo;
    }

    /**
     * 订单编号
     */
    public String getOrderId() {
        return this.orderId;
    }


    /**
     * 订单状态
     */
    public int getStatus() {
        return this.status;
    }

    /**
     * Returns the image address exactly as stored. It is null when the JSON key is absent.
     */
    public String getSuccessImageUrl() {
        return successImageUrl;
    }

    /**
     * 设置支付结果图片地址
     */
    public void setSuccessImageUrl(String successImageUrl) {
        this.successImageUrl = successImageUrl;
    }

    /**
     * 车辆支付完成的状态：0=没有支付 1=已支付成功
     */
    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    /**
     * 表明用户是否处于免密状态
     *
     * @return true 是；false 否
     */
    public boolean isConfidentialityFree() {
        return confidentialityFree;
    }

    public void setConfidentialityFree(boolean confidentialityFree) {
        this.confidentialityFree = confidentialityFree;
    }

    /**
     * 获取蓝牙的标识
     */
    public String getBluetoothKey() {
        return bluetoothKey;
    }

    /**
     * Total amount as sent by the server. This class does not rebuild it from rideAmount and the
     * coupon, promotion, free, month-card or outside amounts.
     */
    public float getAmount() {
        return this.amount;
    }

    /**
     * 骑行总费用
     */
    public float getRideAmount() {
        return this.rideAmount;
    }

    /**
     * 未支付头盔费用
     */
    public float getHelmetAmount() {
        return this.helmetAmount;
    }

    /**
     * Backed by the need_charge_amount key, so the getter name and the JSON key differ.
     */
    public float getDebtAmount() {
        return this.debtAmount;
    }

    /**
     * 营销费用抵扣
     */
    public float getFreeAmount() {
        return freeAmount;
    }

    /**
     * Vehicle model as a raw int. No values are defined or checked here.
     */
    public int getBikeVersion() {
        return this.bikeVersion;
    }

    public void setBikeVersion(int bikeVersion) {
        this.bikeVersion = bikeVersion;
    }

    /**
     * Falls back to the string "0" whenever StringHelper.isEmpty reports the stored id empty, and
     * passes any other value through unchanged. The field itself can still hold the raw value set
     * by setCityId.
     */
    public String getCityId() {
        return StringHelper.isEmpty(this.cityId) ? "0" : this.cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * 是否为免费骑行
     */
    public boolean isFree() {
        // Named after the field isFree. The setter is setFree, and both only touch that field.
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }


    /**
     * Reads the outside-stop flag. It does not consult stopOutSideType.
     */
    public boolean isStopOutSide() {
        return stopOutSide;
    }

    public void setStopOutSide(boolean stopOutSide) {
        this.stopOutSide = stopOutSide;
    }

    public int getStopOutSideType() {
        return stopOutSideType;
    }

    public void setStopOutSideType(int stopOutSideType) {
        this.stopOutSideType = stopOutSideType;
    }

    /**
     * 获取预计骑行里程
     */
    public int getEnduranceMileage() {
        return enduranceMileage;
    }

    public void setEnduranceMileage(int enduranceMileage) {
        this.enduranceMileage = enduranceMileage;
    }

    /**
     * Count of full charges used in this order, as received. It is not incremented locally.
     */
    public int getSupplyPowerCount() {
        return supplyPowerCount;
    }

    public void setSupplyPowerCount(int supplyPowerCount) {
        this.supplyPowerCount = supplyPowerCount;
    }

    /**
     * Only payStatus 1 counts as paid. The value 0 and any other unexpected number both give
     * false.
     */
    public boolean isPay() {
        // 1:已经支付
        return payStatus == 1;
    }


    public boolean isPowerOff() {
        return powerOff;
    }

    public void setPowerOff(boolean powerOff) {
        this.powerOff = powerOff;
    }

    /**
     * Returns the stored list itself, so a caller changing it changes this order's route. It is
     * null when tracks was missing from the JSON.
     */
    public List<Track> getTracks() {
        return tracks;
    }

    public void setTracks(List<Track> tracks) {
        this.tracks = tracks;
    }

    public boolean isBikePowerful() {
        return bikePowerful;
    }

    public void setBikePowerful(boolean bikePowerful) {
        this.bikePowerful = bikePowerful;
    }

    public void setBluetoothKey(String bluetoothKey) {
        this.bluetoothKey = bluetoothKey;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setFinishTime(long finishTime) {
        this.finishTime = finishTime;
    }

    public void setBikeNo(String bikeNo) {
        this.bikeNo = bikeNo;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setRideAmount(float rideAmount) {
        this.rideAmount = rideAmount;
    }

    public void setHelmetAmount(float helmetAmount) {
        this.helmetAmount = helmetAmount;
    }

    /**
     * Coupon deduction as received. It is kept separately from promotionAmount, which covers
     * coupons plus subsidy, so the two should not be summed without checking.
     */
    public float getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(float couponAmount) {
        this.couponAmount = couponAmount;
    }

    public float getPromotionAmount() {
        return promotionAmount;
    }

    public void setPromotionAmount(float promotionAmount) {
        this.promotionAmount = promotionAmount;
    }

    public float getOutsideAmount() {
        return outsideAmount;
    }

    public void setOutsideAmount(float outsideAmount) {
        this.outsideAmount = outsideAmount;
    }

    public void setDebtAmount(float debtAmount) {
        this.debtAmount = debtAmount;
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

    /**
     * Pause time as a raw long. Its unit is not fixed by this class, and it is not derived from
     * the riding status constants.
     */
    public long getPauseTime() {
        return pauseTime;
    }

    public void setPauseTime(long pauseTime) {
        this.pauseTime = pauseTime;
    }


    /**
     * Reports whether charging has started, from is_billing. It is independent of status and
     * payStatus here.
     */
    public boolean isBilling() {
        return billing;
    }

    public void setBilling(boolean billing) {
        this.billing = billing;
    }


    public float getTotalDeductionAmount() {
        return totalDeductionAmount;
    }

    /**
     * 该调整金额为 当前骑行时订单的调整金额 需要和 ride_amount 结合使用
     * 当本值为负（即小于0）时，代表在使用优惠券之外，订单还被额外扣款了
     * 当本值为正（即大于0）时，代表订单的最终金额比骑行金额小，该部分未收取额外的费用
     * <p>
     * 两种情况下，可以使用ride_amount表示页面显示的骑行金额，2者相加，可以得到此时订单原本的骑行金额
     */
    public void setTotalDeductionAmount(float totalDeductionAmount) {
        this.totalDeductionAmount = totalDeductionAmount;
    }

    /**
     * 获取骑行时长 单位：秒
     */
    public int getRideTime() {
        return rideTime;
    }

    public void setRideTime(int rideTime) {
        this.rideTime = rideTime;
    }

    /**
     * 分钟使用方式
     */
    public int getRideTimeMinute() {
        // Passes the stored seconds to TimeFormatUtils.getRideTime. The minute conversion and its
        // rounding happen there, not here.
        return TimeFormatUtils.getRideTime(this.rideTime);
    }

    /**
     * Current order-level power mode. Each Track also carries its own mode for that segment.
     */
    public int getDrivePowerMode() {
        return drivePowerMode;
    }

    public void setDrivePowerMode(int drivePowerMode) {
        this.drivePowerMode = drivePowerMode;
    }

    /**
     * Battery percentage as an int, stored without range checking.
     */
    public int getPowerPercent() {
        return powerPercent;
    }

    public void setPowerPercent(int powerPercent) {
        this.powerPercent = powerPercent;
    }

    /**
     * 获取骑行里程 单位：米
     */
    public int getRideDistance() {
        return rideDistance;
    }

    public void setRideDistance(int rideDistance) {
        this.rideDistance = rideDistance;
    }

    /**
     * 格式化骑行距离
     */
    public String getRideDistanceStr() {
        // Delegates formatting of the metre count to StringHelper.formatRideDistance.
        return StringHelper.formatRideDistance(this.rideDistance);
    }

    /**
     * 获取续航里程文本 单位：公里
     *
     * @return 续航里程
     */
    public String getEnduranceMileageStr() {
        // Float division turns metres into kilometres. For example, 500 becomes 0.5 and 12345
        // becomes 12.345.
        float km = this.getEnduranceMileage() / 1000f;
        // Both bounds are strict, so exactly 0 m and exactly 1000 m take the else branch. For
        // example, 500 m uses the one-decimal text and 2000 m uses the integer text. Negative
        // values also fall to the integer branch.
        if (km > 0f && km < 1f) {
            return StringHelper.ls(R.string.app_float1_text, km);
        } else {
            return StringHelper.ls(R.string.app_int_text, km);
        }
    }

    public Integer getHelmetStatus() {
        return helmetStatus;
    }

    public void setHelmetStatus(Integer helmetStatus) {
        this.helmetStatus = helmetStatus;
    }
}
