/*
 * Gson-mapped app configuration: each field is filled from the JSON key named in its
 * SerializedName, and nested beans hold the base settings, a privacy update time and the recharge
 * tiers. Most getters return fields as stored, but a few substitute a default for a missing or
 * zero value, because Gson leaves an absent number at 0 and an absent object at null. The whole
 * object graph implements Serializable so it can be written as one object, and each nested type
 * must stay Serializable for that to work.
 */
package com.evmera.base.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppBaseConfigInfo implements Serializable{
    @SerializedName("base_info")
    private BaseInfoBean baseInfo;

    @SerializedName("intro_img")
    private List<String> introImg;

    @SerializedName("privacy")
    private Privacy privacy;

    /**
     * The JSON key is recharge while the field is rechargeList. Gson follows the annotation, so
     * renaming the field is harmless but changing the annotation value breaks parsing.
     */
    @SerializedName("recharge")
    private List<RechargeInfo> rechargeList;

    /**
     * Never returns null. When the JSON had no base_info, each call builds a new empty
     * BaseInfoBean that is not stored, so values set on that returned object are gone on the next
     * call.
     */
    public BaseInfoBean getBaseInfo() {
        return baseInfo == null ? new BaseInfoBean() : baseInfo;
    }

    /**
     * May return null when the key was absent, unlike getBaseInfo.
     */
    public List<String> getIntroImg() {
        return introImg;
    }

    public Privacy getPrivacy() {
        return privacy;
    }

    public List<RechargeInfo> getRechargeList() {
        return rechargeList;
    }

    public void setBaseInfo(BaseInfoBean baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setIntroImg(List<String> introImg) {
        this.introImg = introImg;
    }
    public void setPrivacy(Privacy privacy) {
        this.privacy = privacy;
    }

    public void setRechargeList(List<RechargeInfo> rechargeList) {
        this.rechargeList = rechargeList;
    }

    /**
     * Server-driven settings. Every numeric field reads 0 when its key is missing;
     * getRefreshParkingPointDistance and getTripOperateTimeout treat that 0 as unset.
     */
    public static class BaseInfoBean implements Serializable{
        @SerializedName("flashlight_start_time")
        private int flashlightStartTime;

        @SerializedName("flashlight_end_time")
        private int flashlightEndTime;

        @SerializedName("contact_tel")
        private String contactTel;

        /**
         * Held as a long, unlike the other numeric settings.
         */
        @SerializedName("unlock_timeout")
        private long unlockTimeout;

        @SerializedName("finish_tips")
        private String finishTips;

        @SerializedName("outside_amount")
        private int outsideAmount;

        @SerializedName("temporary_parking_fee_times")
        private int temporaryParkingFeeTimes;

        @SerializedName("on_going_bottom_banner_img")
        private String onGoingBottomBannerImg;

        @SerializedName("on_going_top_banner_img")
        private String onGoingTopBannerImg;

        @SerializedName("new_on_going_bottom_banner_img")
        /**
         * 正在骑行新的底部banner图片
         */
        private String newOnGoingBottomBannerImg;

        /**
         * Raw int flag from the JSON; issShowCityLimits turns it into a boolean.
         */
        @SerializedName("is_show_city_limits")
        private int isShowCityLimits;

        @SerializedName("refresh_parking_point_distance")
        private int refreshParkingPointDistance;

        @SerializedName("new_user_coupons")
        private int newUserCoupons;
        @SerializedName("img_scale")
        private float imgScale; // 背景图片的宽度和高度之比

        @SerializedName("trip_operate_timeout")
        private int tripOperateTimeout;

        @SerializedName("pay_success_color")
        private String paySuccessColor;// 支付成功页面弹出的背景颜色

        @SerializedName("my_wallet_banner_img")
        private String myWalletImg;// 我的钱包页面弹出的图片链接

        @SerializedName("my_wallet_banner_link")
        private String myWalletImgLink;// 我的钱包页面弹出的图片点击链接

        @SerializedName("rule_teaching_img")
        private String ruleTeachingImg;

        @SerializedName("rule_teaching_count_down")
        private int ruleTeachingCountDown;

        /**
         * Kept as a String, so no numeric parse happens in this bean.
         */
        @SerializedName("nearby_parking_zone_range")
        private String nearbyParkingZoneRange;

        @SerializedName("pbike_exchange_package_open_success_img")
        private String packageOpenSuccessImg;

        @SerializedName("recharge_banner_img")
        private String rechargeBannerImg; // app充值页面弹出的图片

        @SerializedName("trip_free_time")
        private int tripFreeTime;

        @SerializedName("month_card_img")
        private String monthCardImg;

        @SerializedName("search_banner_img")//app首页搜索
        private String searchBannerImg;

        public String getContactTel() {
            return contactTel;
        }
        public String getFinishTips() {
            return finishTips;
        }
        /**
         * Start and end are returned as received; no ordering between them is enforced here.
         */
        public int getFlashlightEndTime() {
            return flashlightEndTime;
        }
        public int getFlashlightStartTime() {
            return flashlightStartTime;
        }
        public float getImgScale() {
            return imgScale;
        }

        public int getIsShowCityLimits() {
            return isShowCityLimits;
        }
        public String getMonthCardImg() {
            return monthCardImg;
        }
        public String getMyWalletImg() {
            return myWalletImg;
        }

        public String getMyWalletImgLink() {
            return myWalletImgLink;
        }

        public String getNearbyParkingZoneRange() {
            return nearbyParkingZoneRange;
        }

        public String getNewOnGoingBottomBannerImg() {
            return newOnGoingBottomBannerImg;
        }

        public int getNewUserCoupons() {
            return newUserCoupons;
        }
        public String getOnGoingBottomBannerImg() {
            return onGoingBottomBannerImg;
        }
        public String getOnGoingTopBannerImg() {
            return onGoingTopBannerImg;
        }

        public int getOutsideAmount() {
            return outsideAmount;
        }

        public String getPackageOpenSuccessImg() {
            return packageOpenSuccessImg;
        }

        public String getPaySuccessColor() {
            return paySuccessColor;
        }

        public String getRechargeBannerImg() {
            return rechargeBannerImg;
        }

        /**
         * A stored 0, including a missing key, becomes 20: no key gives 20, and 35 gives 35. A
         * negative value passes through unchanged.
         */
        public int getRefreshParkingPointDistance() {
            return refreshParkingPointDistance == 0 ? 20 : refreshParkingPointDistance;
        }

        public int getRuleTeachingCountDown() {
            return ruleTeachingCountDown;
        }

        public String getRuleTeachingImg() {
            return ruleTeachingImg;
        }

        public String getSearchBannerImg() {
            return searchBannerImg;
        }

        public int getTemporaryParkingFeeTimes() {
            return temporaryParkingFeeTimes;
        }
        public int getTripFreeTime() {
            return tripFreeTime;
        }

        /**
         * Any value of 0 or below falls back to 8000: -5 or a missing key gives 8000, and 3000
         * gives 3000. getRefreshParkingPointDistance, by contrast, replaces only exactly 0.
         */
        public int getTripOperateTimeout() {
            return tripOperateTimeout > 0 ? tripOperateTimeout : 8000;
        }
        /**
         * Getter and setter spell TimeOut while the field is unlockTimeout. Gson maps by field, so
         * these accessor names do not affect parsing.
         */
        public long getUnlockTimeOut() {
            return unlockTimeout;
        }
        /**
         * True only for exactly 1; 0, 2 or a missing key all read as false.
         */
        public boolean issShowCityLimits() {
            return isShowCityLimits ==  1;
        }
        public void setContactTel(String contactTel) {
            this.contactTel = contactTel;
        }
        public void setFinishTips(String finishTips) {
            this.finishTips = finishTips;
        }
        public void setFlashlightEndTime(int flashlightEndTime) {
            this.flashlightEndTime = flashlightEndTime;
        }
        public void setFlashlightStartTime(int flashlightStartTime) {
            this.flashlightStartTime = flashlightStartTime;
        }
        public void setImgScale(float imgScale) {
            this.imgScale = imgScale;
        }
        public void setIsShowCityLimits(int isShowCityLimits) {
            this.isShowCityLimits = isShowCityLimits;
        }
        public void setMonthCardImg(String monthCardImg) {
            this.monthCardImg = monthCardImg;
        }

        public void setMyWalletImg(String myWalletImg) {
            this.myWalletImg = myWalletImg;
        }
        public void setMyWalletImgLink(String myWalletImgLink) {
            this.myWalletImgLink = myWalletImgLink;
        }

        public void setNearbyParkingZoneRange(String nearbyParkingZoneRange) {
            this.nearbyParkingZoneRange = nearbyParkingZoneRange;
        }

        public void setNewOnGoingBottomBannerImg(String newOnGoingBottomBannerImg) {
            this.newOnGoingBottomBannerImg = newOnGoingBottomBannerImg;
        }

        public void setNewUserCoupons(int newUserCoupons) {
            this.newUserCoupons = newUserCoupons;
        }
        public void setOnGoingBottomBannerImg(String onGoingBottomBannerImg) {
            this.onGoingBottomBannerImg = onGoingBottomBannerImg;
        }
        public void setOnGoingTopBannerImg(String onGoingTopBannerImg) {
            this.onGoingTopBannerImg = onGoingTopBannerImg;
        }

        public void setOutsideAmount(int outsideAmount) {
            this.outsideAmount = outsideAmount;
        }

        public void setPackageOpenSuccessImg(String packageOpenSuccessImg) {
            this.packageOpenSuccessImg = packageOpenSuccessImg;
        }

        public void setPaySuccessColor(String paySuccessColor) {
            this.paySuccessColor = paySuccessColor;
        }

        public void setRechargeBannerImg(String rechargeBannerImg) {
            this.rechargeBannerImg = rechargeBannerImg;
        }

        /**
         * Storing 0 here still reads back as 20 through the getter.
         */
        public void setRefreshParkingPointDistance(int refreshParkingPointDistance) {
            this.refreshParkingPointDistance = refreshParkingPointDistance;
        }

        public void setRuleTeachingCountDown(int ruleTeachingCountDown) {
            this.ruleTeachingCountDown = ruleTeachingCountDown;
        }

        public void setRuleTeachingImg(String ruleTeachingImg) {
            this.ruleTeachingImg = ruleTeachingImg;
        }

        public void setSearchBannerImg(String searchBannerImg) {
            this.searchBannerImg = searchBannerImg;
        }

        public void setTemporaryParkingFeeTimes(int temporaryParkingFeeTimes) {
            this.temporaryParkingFeeTimes = temporaryParkingFeeTimes;
        }

        public void setTripFreeTime(int tripFreeTime) {
            this.tripFreeTime = tripFreeTime;
        }

        /**
         * Storing 0 or a negative value here still reads back as 8000 through the getter.
         */
        public void setTripOperateTimeout(int tripOperateTimeout) {
            this.tripOperateTimeout = tripOperateTimeout;
        }

        public void setUnlockTimeOut(long unlockTimeout) {
            this.unlockTimeout = unlockTimeout;
        }
    }

    /**
     * Holds only the update_time value; a missing key leaves it at 0.
     */
    public static class Privacy implements Serializable {
        @SerializedName("update_time")
        private long updateTime;

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }

    /**
     * One recharge tier with a paid amount and a gift amount, both parsed as floats.
     */
    public static class RechargeInfo implements Serializable {
        @SerializedName("amount")
        //充值金额
        private float amount;
        @SerializedName("gift")
        //充值赠送金额
        private float gift;

        public float getAmount() {
            return amount;
        }

        /**
         * Whole amounts print with no decimal part. For 50.0, 50.0*100 % 100 is 0, so the method
         * returns 50. For 12.5, 1250 % 100 is 50, so it falls through and returns 12.5. The int
         * cast is reached only for whole values, so it cuts off nothing there.
         */
        public String getAmountStr() {
            if (getAmount() * 100 % 100 == 0f) {
                return String.valueOf((int) getAmount());
            }

            // Float concatenation uses Float.toString, which prints as many digits as it needs to
            // tell the value apart from neighbouring floats.
            return "" +  getAmount();
        }

        public float getGift() {
            return gift;
        }

        /**
         * Same rule as getAmountStr, applied to gift: 10.0 gives 10 and 2.5 gives 2.5.
         */
        public String getGiftStr() {
            if (getGift() * 100 % 100 == 0f) {
                return String.valueOf((int) getGift());
            }

            return "" +  getGift();
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setGift(float gift) {
            this.gift = gift;
        }
    }
}
