/*
 * Holds one city's operating settings, filled by Gson from the snake_case keys named in the
 * annotations, and makes a few decisions from them. Most members only read or write a field. The
 * logic is in whereReturnBikeUrl, which picks a return-guide page from noparkingType and cityType,
 * and canBeReserved, which checks the current local time against the weekday or weekend closing
 * windows in appointmentConfig, using parseMinuteOfDay for each window edge. The nested classes
 * model sub-objects of the same payload, such as coupon and card offers, appointment rules, unlock
 * pages, invite offers and payment switches. Every class here implements Serializable, so a whole
 * instance can be serialized only if field types such as FenceInfo, Threshold and CostBean do too.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;
import com.welbetia.library.KLog;
import com.evmera.base.bean.AppBaseConfigInfo;
import com.evmera.base.net.H5Url;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 城市属性
 */

public class CityAttribute implements Serializable {

    /**
     * Log tag; parseMinuteOfDay uses it when it logs a time string that cannot be parsed.
     */
    public static final String TAG = "CityAttribute";
    /**
     * 城市类型：大城市
     */
    public static final int TYPE_BIG_CITY = 0;
    /**
     * 城市类型：小城市
     */
    public static final int TYPE_SMALL_CITY = 1;
    /**
     * 城市ID
     */
    @SerializedName("city_id")
    private String cityId;
    /**
     * 城市类型
     */
    @SerializedName("type")
    private int cityType = TYPE_SMALL_CITY;
    /**
     * 城市状态
     * 1：开通
     * 2: 暂停
     */
    @SerializedName("status")
    private Integer cityStatus;
    /**
     * 暂停业务提示
     */
    @SerializedName("notice")
    private String stopOperationNotice;
    /**
     * 上电开关，1 单车上电 2 终端上电 3 终端和单车都可以上电
     */
    @SerializedName("driver_model")
    private int driverModel;
    /**
     * 用户上电时间,默认 500 毫秒
     */
    @SerializedName("user_on_power_time")
    private int userOnPowerTime;
    /**
     * 用户上电次数, 默认 1 次
     */
    @SerializedName("user_on_power_num")
    private int userOnPowerNum;
    /**
     * 预约配置
     */
    @SerializedName("appointment_config")
    private AppointmentConfig appointmentConfig;
    /**
     * 预约配置信息
     */
    @SerializedName("appointment_option")
    private AppointmentOption appointmentOption;
    /**
     * 影响定位审核失败次数( 当前一个字段)
     */
    @SerializedName("check_failed_num")
    private Integer checkFailedNum;
    /**
     * 保证金默认选定金额
     */
    @SerializedName("recharge_amount_setting")
    private Integer rechargeAmountSetting = 1;
    /**
     * 城市围栏信息
     */
    @SerializedName("fences")
    private List<FenceInfo> fences;
    /**
     * 骑行安全信息
     */
    @SerializedName("threshold")
    private Threshold threshold;
    /**
     * Boxed Integer, so it is null when the payload has no "check_failed_num"; a caller that
     * unboxes it must check for null first.
     */
    public Integer getCheckFailedNum() {
        return checkFailedNum;
    }

    public void setCheckFailedNum(Integer checkFailedNum) {
        this.checkFailedNum = checkFailedNum;
    }

    /**
     * 是否进入我的界面
     */
    @SerializedName("join_stay_me_page")
    boolean joinStayMePage;
    /**
     * 抽奖优惠券配置
     */
    @SerializedName("coupons")
    private GiftCoupon coupons;
    /**
     * 停放区域分类
     */
    @SerializedName("noparking_type")
    private int noparkingType;

    /**
     * Returned exactly as received, with no unit conversion; it is 0 when the key is absent.
     */
    public int getPauseLongTimeInterval() {
        return pauseLongTimeInterval;
    }

    public void setPauseLongTimeInterval(int pauseLongTimeInterval) {
        this.pauseLongTimeInterval = pauseLongTimeInterval;
    }

    /**
     * Like the pause interval, the value is stored unconverted and is 0 when the key is missing,
     * so a caller must not treat 0 as a real duration without checking.
     */
    public int getNoRideLongTimeInterval() {
        return noRideLongTimeInterval;
    }

    public void setNoRideLongTimeInterval(int noRideLongTimeInterval) {
        this.noRideLongTimeInterval = noRideLongTimeInterval;
    }

    /**
     * 暂停行程间隔时长（接口会传来 分钟 当然也没单位 送过来）
     */
    @SerializedName("pause_long_time_interval")
    int pauseLongTimeInterval ;
    /**
     * 未使用免押金总时长的转为空闲车时长（接口会传来 分钟 当然也没单位 送过来）
     */
    @SerializedName("no_ride_long_time_interval")
    int noRideLongTimeInterval ;
    /**
     * 是否允许用户提现
     */
    @SerializedName("user_withdraw")
    boolean userWithdraw ;

    /**
     * 费用信息
     */
    @SerializedName("cost")
    private CostBean cost;

    /**
     * Package-private field holding five feature switches (invoice, password-free pay, user
     * refund, no-parking display, out-of-fence lock); it is null when the payload has no such
     * object.
     */
    @SerializedName("dongyang_switch_config")
    DongYangSwitchConfig dongYangSwitchConfig;

    /**
     * Returns the stored object itself, so a caller that changes its switches changes this
     * configuration too.
     */
    public DongYangSwitchConfig getDongYangSwitchConfig() {
        return dongYangSwitchConfig;
    }

    public void setDongYangSwitchConfig(DongYangSwitchConfig dongYangSwitchConfig) {
        this.dongYangSwitchConfig = dongYangSwitchConfig;
    }

    /**
     * The accessor pair uses the name costInfo, but it reads and writes the same field that Gson
     * fills from "cost".
     */
    public CostBean getCostInfo() {
        return cost;
    }

    public void setCostInfo(CostBean costInfo) {
        this.cost = costInfo;
    }

    /**
     * 免费骑行时间
     */
    @SerializedName("free_minute")
    private int freeMinute;
    /**
     * 骑行时间单价
     */
    @SerializedName("time_cost")
    private float timeCost;
    /**
     * 调度价格
     */
    @SerializedName("dispatch_amount")
    private float dispatchAmount;

    /**
     * 是否允许微信预支付、支付宝抵扣
     */
    @SerializedName("allow_pay_lock_bike")
    private boolean allowPayLockBike;

    /**
     * 是否允许围栏外断电
     */
    @SerializedName("enable_outside_fence_power_cut_off")
    private boolean enableOutsideFencePowerCutOff;

    /**
     * 首页优惠券选项
     */
    @SerializedName("coupon_option")
    private List<CouponOption> couponOption;

    /**
     * 充值优惠选项
     */
    @SerializedName("recharge_option")
    private List<AppBaseConfigInfo.RechargeInfo> rechargeOption;

    /**
     * 月卡选项
     */
    @SerializedName("card_option")
    private List<CardOption> cardOption;

    /**
     * 骑行卡选项
     */
    @SerializedName("riding_card_option")
    private List<RidingCardOption> ridingCardOptions;

    /**
     * 解锁方式，默认扫码开锁
     * 0：普通
     * 1：活动页
     * 2：活动页&普通
     */
    @SerializedName("unlock_page_option")
    private ArrayList<UnlockPageOption> unlockPageOptions;

    /**
     * 添加被邀请信息
     */
    @SerializedName("be_invited_option")
    private InviteOption beInvitedOption;

    /**
     * 添加邀请信息
     */
    @SerializedName("invite_option")
    private InviteOption inviteOption;

    /**
     * 新用户月卡
     */
    @SerializedName("new_user_cycling_card")
    private NewUserCyclingCard newUserCyclingCard;
    /**
     * 是否带头盔锁
     */
    @SerializedName("helmet_lock")
    private boolean helmetLock;
    /**
     * 是否竖排
     */
    @SerializedName("vertical_parking")
    private boolean verticalParking;
    /**
     * 是否带蓝牙锁
     */
    @SerializedName("bluetooth_nail")
    private boolean bluetoothNail;
    /**
     * 城市结算页面提升tips显示
     */
    @SerializedName("pay_fold_show")
    String payFoldShow ;

    /**
     * Null when the payload has no "confidentiality_free_pay"; when it is present, any flag
     * missing inside it stays false.
     */
    public ConfidentialityFreePay getConfidentialityFreePay() {
        return confidentialityFreePay;
    }

    public void setConfidentialityFreePay(ConfidentialityFreePay confidentialityFreePay) {
        this.confidentialityFreePay = confidentialityFreePay;
    }

    /**
     * 免密支付设置
     */
    @SerializedName("confidentiality_free_pay")
    ConfidentialityFreePay confidentialityFreePay;
    /**
     * 城市是否强制戴头盔
     */
    @SerializedName("force_wear_helmet")
    private boolean forceWearHelmet;
    /***
     * 停车区扩展范围容差
     */
    @SerializedName("parking_zone_expand_scope_tolerance1")
    Integer parkingZoneExpandScopeTolerance1;

    /**
     * Second tolerance, paired with the first; both are boxed Integer, so a missing key leaves
     * null rather than 0.
     */
    @SerializedName("parking_zone_expand_scope_tolerance2")
    Integer parkingZoneExpandScopeTolerance2;



    /**
     * Primitive boolean, so it reads false whenever the key is missing from the payload.
     */
    public boolean isForceWearHelmet() {
        return forceWearHelmet;
    }

    public void setForceWearHelmet(boolean forceWearHelmet) {
        this.forceWearHelmet = forceWearHelmet;
    }

    public boolean isVerticalParking() {
        return verticalParking;
    }

    public void setVerticalParking(boolean verticalParking) {
        this.verticalParking = verticalParking;
    }

    public boolean isBluetoothNail() {
        return bluetoothNail;
    }

    public void setBluetoothNail(boolean bluetoothNail) {
        this.bluetoothNail = bluetoothNail;
    }

    public boolean isHelmetLock() {
        return helmetLock;
    }

    public void setHelmetLock(boolean helmetLock) {
        this.helmetLock = helmetLock;
    }

    public InviteOption getBeInvitedOption() {
        return beInvitedOption;
    }

    public void setBeInvitedOption(InviteOption beInvitedOption) {
        this.beInvitedOption = beInvitedOption;
    }

    public InviteOption getInviteOption() {
        return inviteOption;
    }

    public void setInviteOption(InviteOption inviteOption) {
        this.inviteOption = inviteOption;
    }

    /**
     * Returns the stored list, not a copy, so adding or removing options through it changes this
     * object.
     */
    public ArrayList<UnlockPageOption> getUnlockPageOptionArrayList() {
        return unlockPageOptions;
    }

    public void setUnlockPageOptionArrayList(ArrayList<UnlockPageOption> unlockPageOptions) {
        this.unlockPageOptions = unlockPageOptions;
    }

    public List<RidingCardOption> getRidingCardOptions() {
        return ridingCardOptions;
    }

    public void setRidingCardOptions(List<RidingCardOption> ridingCardOptions) {
        this.ridingCardOptions = ridingCardOptions;
    }

    public NewUserCyclingCard getNewUserCyclingCard() {
        return newUserCyclingCard;
    }

    public void setNewUserCyclingCard(NewUserCyclingCard newUserCyclingCard) {
        this.newUserCyclingCard = newUserCyclingCard;
    }

    /**
     * The id is kept as a String exactly as received; nothing here checks it for null or empty.
     */
    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * cityType starts at TYPE_SMALL_CITY, so a payload without "type" gives true. Only the exact
     * value 1 counts as small; 0 and any other number take the big-city branch in
     * whereReturnBikeUrl.
     */
    public boolean isSmallCity() {
        return cityType == TYPE_SMALL_CITY;
    }

    public int getCityType() {
        return cityType;
    }

    /**
     * No range check: any int is accepted, and every value except TYPE_SMALL_CITY is treated as a
     * big city.
     */
    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    public List<FenceInfo> getFences() {
        return fences;
    }

    public void setFences(List<FenceInfo> fences) {
        this.fences = fences;
    }

    /**
     * Boxed Integer: null when "status" is missing, so comparing it against 1 or 2 needs a null
     * check or equals rather than unboxing.
     */
    public Integer getCityStatus() {
        return cityStatus;
    }

    public void setCityStatus(Integer cityStatus) {
        this.cityStatus = cityStatus;
    }

    public String getStopOperationNotice() {
        return stopOperationNotice;
    }

    public void setStopOperationNotice(String stopOperationNotice) {
        this.stopOperationNotice = stopOperationNotice;
    }

    public Threshold getThreshold() {
        return threshold;
    }

    public void setThreshold(Threshold threshold) {
        this.threshold = threshold;
    }

    /**
     * Reads 0 when the key is missing, which is none of the values 1 to 3 listed in the field's
     * doc.
     */
    public int getDriverModel() {
        return driverModel;
    }

    public void setDriverModel(int driverModel) {
        this.driverModel = driverModel;
    }

    /**
     * Returns the raw field as received; the value is not checked for range here.
     */
    public int getUserOnPowerTime() {
        return userOnPowerTime;
    }

    public void setUserOnPowerTime(int userOnPowerTime) {
        this.userOnPowerTime = userOnPowerTime;
    }

    public int getUserOnPowerNum() {
        return userOnPowerNum;
    }

    public void setUserOnPowerNum(int userOnPowerNum) {
        this.userOnPowerNum = userOnPowerNum;
    }

    public GiftCoupon getCoupons() {
        return coupons;
    }

    public void setCoupons(GiftCoupon coupons) {
        this.coupons = coupons;
    }

    /**
     * This value drives whereReturnBikeUrl: only 3 and 4 have their own pages, and every other
     * value falls back to the city-type choice.
     */
    public int getNoparkingType() {
        return noparkingType;
    }

    public void setNoparkingType(int noparkingType) {
        this.noparkingType = noparkingType;
    }

    public boolean isJoinStayMePage() {
        return joinStayMePage;
    }

    public void setJoinStayMePage(boolean joinStayMePage) {
        this.joinStayMePage = joinStayMePage;
    }

    public int getFreeMinute() {
        return freeMinute;
    }

    public void setFreeMinute(int freeMinute) {
        this.freeMinute = freeMinute;
    }

    /**
     * Price fields are float here, while ConsumptionRecordInfo entries carry amounts as double.
     */
    public float getTimeCost() {
        return timeCost;
    }

    public void setTimeCost(float timeCost) {
        this.timeCost = timeCost;
    }

    public float getDispatchAmount() {
        return dispatchAmount;
    }

    public void setDispatchAmount(float dispatchAmount) {
        this.dispatchAmount = dispatchAmount;
    }

    public boolean isAllowPayLockBike() {
        return allowPayLockBike;
    }

    public void setAllowPayLockBike(boolean allowPayLockBike) {
        this.allowPayLockBike = allowPayLockBike;
    }

    public boolean isEnableOutsideFencePowerCutOff() {
        return enableOutsideFencePowerCutOff;
    }

    public void setEnableOutsideFencePowerCutOff(boolean enableOutsideFencePowerCutOff) {
        this.enableOutsideFencePowerCutOff = enableOutsideFencePowerCutOff;
    }

    public List<CouponOption> getCouponOption() {
        return couponOption;
    }

    public void setCouponOption(List<CouponOption> couponOption) {
        this.couponOption = couponOption;
    }

    public List<AppBaseConfigInfo.RechargeInfo> getRechargeOption() {
        return rechargeOption;
    }

    public void setRechargeOption(List<AppBaseConfigInfo.RechargeInfo> rechargeOption) {
        this.rechargeOption = rechargeOption;
    }

    public List<CardOption> getCardOption() {
        return cardOption;
    }

    public void setCardOption(List<CardOption> cardOption) {
        this.cardOption = cardOption;
    }

    public AppointmentConfig getAppointmentConfig() {
        return appointmentConfig;
    }

    public void setAppointmentConfig(AppointmentConfig appointmentConfig) {
        this.appointmentConfig = appointmentConfig;
    }

    public AppointmentOption getAppointmentOption() {
        return appointmentOption;
    }

    public void setAppointmentOption(AppointmentOption appointmentOption) {
        this.appointmentOption = appointmentOption;
    }

    /**
     * The field starts at 1, so a payload without "recharge_amount_setting" still gives 1 instead
     * of null.
     */
    public Integer getRechargeAmountSetting() {
        return rechargeAmountSetting;
    }

    public void setRechargeAmountSetting(Integer rechargeAmountSetting) {
        this.rechargeAmountSetting = rechargeAmountSetting;
    }

    public boolean isUserWithdraw() {
        return userWithdraw;
    }

    public void setUserWithdraw(boolean userWithdraw) {
        this.userWithdraw = userWithdraw;
    }

    public String getPayFoldShow() {
        return payFoldShow;
    }

    public void setPayFoldShow(String payFoldShow) {
        this.payFoldShow = payFoldShow;
    }

    /**
     * Boxed like its pair, so this can return null; unboxing it without a check throws
     * NullPointerException.
     */
    public Integer getParkingZoneExpandScopeTolerance1() {
        return parkingZoneExpandScopeTolerance1;
    }

    public void setParkingZoneExpandScopeTolerance1(Integer parkingZoneExpandScopeTolerance1) {
        this.parkingZoneExpandScopeTolerance1 = parkingZoneExpandScopeTolerance1;
    }

    public Integer getParkingZoneExpandScopeTolerance2() {
        return parkingZoneExpandScopeTolerance2;
    }

    public void setParkingZoneExpandScopeTolerance2(Integer parkingZoneExpandScopeTolerance2) {
        this.parkingZoneExpandScopeTolerance2 = parkingZoneExpandScopeTolerance2;
    }

    /**
     * 根据停放区域分类和城市类型，返回不同的界面
     *
     * @return url
     */
    public String whereReturnBikeUrl() {
        // noparkingType is checked before the city type, so types 3 and 4 win regardless of city;
        // for example, type 3 in a big city still returns the land-card page.
        if (3 == noparkingType) {
            return H5Url.H5_WHERE_RETURN_BIKE_LAND_CARD;
        }
        if (4 == noparkingType) {
            return H5Url.H5_WHERE_RETURN_BIKE_TAKE_PHOTO;
        }
        // Reached for every other noparkingType, including 0 when the key is missing. A small city
        // (cityType 1) gets the roadside page and any other city the parking page; for example,
        // type 2 with cityType 0 gives H5_WHERE_RETURN_BIKE_PARKING.
        return isSmallCity() ? H5Url.H5_WHERE_RETURN_BIKE_ROAD_SIDE : H5Url.H5_WHERE_RETURN_BIKE_PARKING;
    }
    /**
     * 当前时间是否可预约（不在关闭预约的时间段内）
     */
    public boolean canBeReserved() {

        // The null check must come first because isSwitcherOn reads the field of its argument
        // directly. With no config, or with the switch off, no closing window applies and the
        // method ends with true.
        if (null != appointmentConfig && AppointmentConfig.isSwitcherOn(appointmentConfig)) {
            //是否是周末
            boolean isWeekend = false;
            // Uses the default time zone and calendar; only Saturday and Sunday count as weekend,
            // and every other day uses the weekday windows.
            int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            isWeekend = weekday == Calendar.SUNDAY || weekday == Calendar.SATURDAY;
            //当前时间（当天秒数）
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int minute = Calendar.getInstance().get(Calendar.MINUTE);
            // Despite the name, this is seconds since midnight, the same unit parseMinuteOfDay
            // returns; seconds within the minute are dropped, so 14:30:59 counts as 52200.
            int csMinute = hour * 60 * 60 + minute * 60;

            // timeIntervalsOf returns a raw ArrayList, so this assignment is unchecked; the
            // elements are treated as TimeInterval when the loop runs.
            ArrayList<TimeInterval> list = AppointmentConfig.timeIntervalsOf(appointmentConfig);
            for (TimeInterval item : list) {
                // A window applies when its flag matches today's kind of day; one with both flags
                // set applies every day, and one with neither set never applies.
                if ((isWeekend && TimeInterval.isWeekendOf(item))
                        || (!isWeekend && TimeInterval.isWeekdaysOf(item))) {
                    String startTime = TimeInterval.startTimeOf(item);
                    String endTime = TimeInterval.endTimeOf(item);
                    // Both edges are parsed again for each matching window. An unparseable start
                    // becomes 0 (midnight), and an unparseable end becomes 0, which leaves the
                    // window empty because no time is below 0.
                    int startMinute = parseMinuteOfDay(startTime);
                    int endMinute = parseMinuteOfDay(endTime);
                    // Start is inclusive and end exclusive. For example, on Saturday at 14:30
                    // (52200), a weekend window "14:00"–"15:00" (50400–54000) matches and
                    // reservation is refused; at exactly 15:00 (54000) it no longer matches.
                    if (startMinute <= csMinute && csMinute < endMinute) {
                        // The first matching window decides the answer, and the remaining windows
                        // are not checked.
                        return false;
                    }
                }
            }
        }
        // Reached when the switch is off, the config is missing, or no window for today's kind of
        // day covers the current time.
        return true;
    }

    /**
     * 解析 HH:mm 格式的时间
     *
     * @return 当天的秒数，解析失败返回 0
     */
    public final int parseMinuteOfDay(String minutesOfDay) {
        // A new formatter is made on each call because SimpleDateFormat holds mutable parse state
        // and must not be shared between threads; Locale.CHINA fixes the symbols it uses.
        DateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        try {
            // With only "HH:mm" in the pattern, the result falls on the epoch day in the default
            // time zone, and the Calendar below reads it back in that same zone. Parsing stops
            // after the pattern, so trailing text such as seconds in "08:30:15" is ignored.
            Date date = format.parse(minutesOfDay);
            // Guards against a null result before it is passed to Calendar.setTime.
            if (null == date) {
                return 0;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // Returns seconds, not minutes: "08:30" gives 8*3600 + 30*60 = 30600, which matches
            // the unit canBeReserved uses for the current time.
            return calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60;
        } catch (ParseException e) {
            // getMessage may be null, so an empty string is logged in that case. The method then
            // returns 0, which a caller cannot tell apart from a real "00:00".
            KLog.e(TAG, null == e.getMessage() ? "" : e.getMessage());
        }
        return 0;
    }

    /**
     * One home-page coupon offer. The setters take int and widen it into the float fields, so a
     * fraction such as 1.5 can only arrive through deserialization.
     */
    public static class CouponOption implements Serializable {
        @SerializedName("days")
        private int days;
        @SerializedName("num")
        private int num;
        @SerializedName("price")
        private float price;
        @SerializedName("amount")
        private float amount;

        public float getAmount() {
            return amount;
        }

        public int getDays() {
            return days;
        }

        public int getNum() {
            return num;
        }

        public float getPrice() {
            return price;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }

    /**
     * A month-card offer of a number of days at a price; setPrice also takes an int and widens it
     * into the float field.
     */
    public static class CardOption implements Serializable {
        @SerializedName("days")
        private int days;
        @SerializedName("price")
        private float price;

        public int getDays() {
            return days;
        }

        public float getPrice() {
            return price;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setPrice(int price) {
            this.price = price;
        }
    }

    /**
     * The on/off switch plus the closing windows that canBeReserved reads through the static
     * helpers below.
     */
    public static class AppointmentConfig implements Serializable {
        @SerializedName("switcher")
        private boolean switcher;
        /**
         * 关闭预约的时间段
         */
        @SerializedName("timeInterval")
        private ArrayList<TimeInterval> timeIntervals;

        /**
         * Static, and it dereferences its argument, so the caller must pass a non-null config, as
         * canBeReserved does.
         */
        public static boolean isSwitcherOn(AppointmentConfig appointmentConfig) {
            return appointmentConfig.switcher;
        }

        /**
         * Returns the same list as getTimeInterval but as a raw type; it is null when the payload
         * has no "timeInterval".
         */
        public static ArrayList timeIntervalsOf(AppointmentConfig config) {
            return config.timeIntervals;
        }

        public boolean getSwitcher() {
            return switcher;
        }

        public ArrayList<TimeInterval> getTimeInterval() {
            return timeIntervals;
        }

        public void setSwitcher(boolean switcher) {
            this.switcher = switcher;
        }

        public void setTimeInterval(ArrayList<TimeInterval> timeIntervals) {
            this.timeIntervals = timeIntervals;
        }
    }

    /**
     * One closing window. startTime and endTime are read as "HH:mm" strings by parseMinuteOfDay,
     * and the two flags pick the days on which the window applies.
     */
    public static class TimeInterval implements Serializable {
        @SerializedName("id")
        private long id;
        @SerializedName("startTime")
        private String startTime;
        @SerializedName("endTime")
        private String endTime;
        @SerializedName("isWeekend")
        private boolean isWeekend;
        @SerializedName("isWeekdays")
        private boolean isWeekdays;

        /**
         * The static helpers return the same values as the instance getters below; canBeReserved
         * uses the static form.
         */
        public static boolean isWeekdaysOf(TimeInterval interval) {
            return interval.isWeekdays;
        }

        public static boolean isWeekendOf(TimeInterval interval) {
            return interval.isWeekend;
        }

        public static String startTimeOf(TimeInterval interval) {
            return interval.startTime;
        }

        public static String endTimeOf(TimeInterval interval) {
            return interval.endTime;
        }

        public String getEndTime() {
            return endTime;
        }

        /**
         * The id is carried with the window but plays no part in the reservation check.
         */
        public long getID() {
            return id;
        }

        public boolean getIsWeekdays() {
            return isWeekdays;
        }

        public boolean getIsWeekend() {
            return isWeekend;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setID(long id) {
            this.id = id;
        }

        public void setIsWeekdays(boolean weekdays) {
            isWeekdays = weekdays;
        }

        public void setIsWeekend(boolean weekend) {
            isWeekend = weekend;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * Separate closing rules for weekends and workdays; canBeReserved does not read this object,
     * only appointmentConfig.
     */
    public static class AppointmentOption implements Serializable {
        @SerializedName("weekend")
        private AppointmentOptionItem weekend;
        @SerializedName("workday")
        private AppointmentOptionItem workday;

        public AppointmentOptionItem getWeekend() {
            return weekend;
        }

        public AppointmentOptionItem getWorkday() {
            return workday;
        }

        public void setWeekend(AppointmentOptionItem weekend) {
            this.weekend = weekend;
        }

        public void setWorkday(AppointmentOptionItem workday) {
            this.workday = workday;
        }
    }

    /**
     * 骑行卡
     */
    public class RidingCardOption implements Serializable {
        /**
         * RidingCardOption is a non-static inner class, so each instance is tied to an enclosing
         * CityAttribute; days is an int and the other three fields are float.
         */
        @SerializedName("days")
        private int days;
        @SerializedName("price")
        private float price;
        @SerializedName("time")
        private float time;
        @SerializedName("deduct")
        private float deduct;

        public int getDays() {
            return days;
        }

        public float getDeduct() {
            return deduct;
        }

        public float getPrice() {
            return price;
        }

        public float getTime() {
            return time;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setDeduct(float deduct) {
            this.deduct = deduct;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public void setTime(float time) {
            this.time = time;
        }
    }


    /**
     * A day's closing rule: a whole-day flag plus a list of periods; no logic here combines the
     * two.
     */
    public static class AppointmentOptionItem implements Serializable {
        @SerializedName("closeAllTheDay")
        private boolean closeAllTheDay;
        @SerializedName("closingPeriod")
        private List<AppointmentOptionItemHours> closingPeriod;

        public List<AppointmentOptionItemHours> getClosingPeriod() {
            return closingPeriod;
        }

        public boolean isCloseAllTheDay() {
            return closeAllTheDay;
        }

        public void setCloseAllTheDay(boolean closeAllTheDay) {
            this.closeAllTheDay = closeAllTheDay;
        }

        public void setClosingPeriod(List<AppointmentOptionItemHours> closingPeriod) {
            this.closingPeriod = closingPeriod;
        }
    }

    /**
     * One closing period as a pair of time strings, shaped like TimeInterval but without the day
     * flags or the id.
     */
    public static class AppointmentOptionItemHours implements Serializable {
        @SerializedName("startTime")
        private String startTime;
        @SerializedName("endTime")
        private String endTime;

        public String getEndTime() {
            return endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }

    /**
     * One unlock-page entry. Every field is primitive, so any key missing from the payload reads
     * as false or 0.
     */
    public static class UnlockPageOption implements Serializable {
        @SerializedName("unlockPage")
        private boolean unlockPage;
        @SerializedName("type")
        private int type;
        @SerializedName("tag")
        private int tag;
        @SerializedName("index")
        private int index;

        public int getIndex() {
            return index;
        }

        public int getTag() {
            return tag;
        }

        public int getType() {
            return type;
        }

        public boolean isUnlockPage() {
            return unlockPage;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setTag(int tag) {
            this.tag = tag;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUnlockPage(boolean unlockPage) {
            this.unlockPage = unlockPage;
        }
    }

    /**
     * 邀请信息bean
     */
    public static class InviteOption implements Serializable {
        /**
         * The same type serves both the inviteOption and beInvitedOption fields; only the key each
         * comes from tells them apart.
         */
        @SerializedName("amount")
        private float amount;
        @SerializedName("days")
        private int days;
        @SerializedName("count")
        private int count;
        @SerializedName("invites")
        private int invites;

        public float getAmount() {
            return amount;
        }

        public int getCount() {
            return count;
        }

        public int getDays() {
            return days;
        }

        public int getInvites() {
            return invites;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setInvites(int invites) {
            this.invites = invites;
        }
    }

    /**
     * 新用户月卡
     */
    public static class NewUserCyclingCard implements Serializable {
        /**
         * Identifies the new-user card by id and display name; both are null when their keys are
         * missing.
         */
        @SerializedName("cardId")
        private String cardId;
        @SerializedName("cardName")
        private String cardName;

        public String getCardId() {
            return cardId;
        }

        public String getCardName() {
            return cardName;
        }

        public void setCardId(String cardId) {
            this.cardId = cardId;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }
    }
    /**
     * Non-static inner class holding five switches; each one is false when its key is missing.
     */
    public class DongYangSwitchConfig implements Serializable{
        @SerializedName("openInvoice")
        boolean openInvoice ;
        @SerializedName("openPayPwdFree")
        boolean openPayPwdFree ;
        @SerializedName("openUserRefund")
        boolean openUserRefund ;
        @SerializedName("openShowNoparkingZone")
        boolean openShowNoparkingZone ;
        @SerializedName("openOutFenceLockBike")
        boolean openOutFenceLockBike ;

        public boolean isOpenInvoice() {
            return openInvoice;
        }

        public boolean isOpenOutFenceLockBike() {
            return openOutFenceLockBike;
        }

        public boolean isOpenPayPwdFree() {
            return openPayPwdFree;
        }

        public boolean isOpenShowNoparkingZone() {
            return openShowNoparkingZone;
        }

        public boolean isOpenUserRefund() {
            return openUserRefund;
        }

        public void setOpenInvoice(boolean openInvoice) {
            this.openInvoice = openInvoice;
        }

        public void setOpenOutFenceLockBike(boolean openOutFenceLockBike) {
            this.openOutFenceLockBike = openOutFenceLockBike;
        }

        public void setOpenPayPwdFree(boolean openPayPwdFree) {
            this.openPayPwdFree = openPayPwdFree;
        }

        public void setOpenShowNoparkingZone(boolean openShowNoparkingZone) {
            this.openShowNoparkingZone = openShowNoparkingZone;
        }

        public void setOpenUserRefund(boolean openUserRefund) {
            this.openUserRefund = openUserRefund;
        }
    }

    /**
     * 是否开启免密支付设置
     */
    public class ConfidentialityFreePay implements Serializable{
        /**
         * Inner class holding one flag per payment channel, each false when its key is missing.
         */
        @SerializedName("weixin_confidentiality_free")
        boolean weixinConfidentialityFree;
        @SerializedName("alipay_confidentiality_free")
        boolean alipayConfidentialityFree;

        public boolean isAlipayConfidentialityFree() {
            return alipayConfidentialityFree;
        }

        public boolean isWeixinConfidentialityFree() {
            return weixinConfidentialityFree;
        }

        public void setAlipayConfidentialityFree(boolean alipayConfidentialityFree) {
            this.alipayConfidentialityFree = alipayConfidentialityFree;
        }

        public void setWeixinConfidentialityFree(boolean weixinConfidentialityFree) {
            this.weixinConfidentialityFree = weixinConfidentialityFree;
        }
    }
}
