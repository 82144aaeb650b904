/*
 * Describes one account as Gson reads it from JSON: identity and profile strings, wallet and
 * pledge amounts, card and coupon counts, and many status codes and flags. The static int
 * constants name the codes that the status fields hold, but isAuthentication is the only method
 * that compares against one, so callers compare the rest themselves. Three methods derive values:
 * isHasMonthCard turns an int flag into a boolean, getWalletAmountStr pads the wallet amount to at
 * least two decimals, and privacyPhoneNumber masks an 11-character phone. Every other method is a
 * plain getter or setter.
 */
package com.evmera.account.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements Serializable {
    // 帐号已注销
    public static final int ACCOUNT_STATUS_LOGOUT = 2;
    // 帐号已封禁
    public static final int ACCOUNT_STATUS_CLOSE = 1;
    // 帐号状态正常
    public static final int ACCOUNT_STATUS_NORMAL = 0;
    // 帐号已完成注册流程
    public static final int ACCOUNT_REG_STATUS_FINISHED = 1;
    // 帐户未完成注册流程
    public static final int ACCOUNT_REG_STATUS_UNFINISHED = 0;
    /**
     * These are the codes for zmVerified, as the field comment further down lists them;
     * getZmVerified returns the raw int and nothing here maps it to these names.
     */
    public static final int ACCOUNT_ZM_VERIFIED_NONE = 0;
    public static final int ACCOUNT_ZM_VERIFIED_FAILED = 1;
    public static final int ACCOUNT_ZM_VERIFIED_SUCCESS = 2;
    // 帐户已完成实名认证
    public static final int ACCOUNT_AUTHENTICATION_STATUS_FINISHED = 1;
    // 帐户未完成实名认证
    public static final int ACCOUNT_AUTHENTICATION_STATUS_UNFINISHED = 0;
    // 助力模式(1-电动模式，2-助力模式,3-手动模式)
    public static final int DRIVE_MODE_ELECTRIC = 1;
    /**
     * DRIVE_MODE_ASSISTANT and DRIVE_MODE_MAN_POWER complete the mode codes 1 to 3 listed above;
     * drivePowerMode is stored without being checked against them.
     */
    public static final int DRIVE_MODE_ASSISTANT = 2;
    public static final int DRIVE_MODE_MAN_POWER = 3;

    /**
     * uid is a long, so ids beyond the int range still fit.
     */
    @SerializedName("uid")
    private long uid;

    @SerializedName("uname")
    private String uname;

    @SerializedName("portrait")
    private String portrait;

    @SerializedName("big_portrait")
    private String bigPortrait;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("phone")
    private String phone;

    @SerializedName("real_name")
    private String realName;

    @SerializedName("identity_no")
    private String identityNo;

    /**
     * The wallet fields and pledge are floats, so a value such as 0.1 is stored approximately, and
     * getWalletAmountStr formats walletAmount from this float.
     */
    @SerializedName("wallet_amount")
    private float walletAmount;

    @SerializedName("wallet_free")
    private float walletFree;

    @SerializedName("pledge")
    private float pledge;

    // 优惠券最大折扣
    @SerializedName("coupon_max_discount")
    private int couponMaxDiscount;

    public int getCouponMaxDiscount() {
        return couponMaxDiscount;
    }

    public void setCouponMaxDiscount(int couponMaxDiscount) {
        this.couponMaxDiscount = couponMaxDiscount;
    }

    // 认证授权标记
    @SerializedName("authentication")
    private int authentication;
    /**
     * drivePowerMode holds one of the DRIVE_MODE codes above, as received.
     */
    @SerializedName("drive_power_mode")
    private int drivePowerMode;

    // 账户状态(0-正常状态，1-封号状态，2-注销状态)
    @SerializedName("status")
    private int accountStatus;

    // 是否为VIP用户
    @SerializedName("is_vip")
    private boolean vipUser;

    // 芝麻是否预授权
    @SerializedName("zm_pre_auth")
    private boolean zmPreAuth;

    // 是否为免押用户资格
    @SerializedName("free_pledge")
    private boolean freePledge;

    // 免押金天数
    @SerializedName("free_days")
    private int freeDays;

    // 芝麻分认证结果(0-未认证,1-认证失败,2-认证成功)
    @SerializedName("zm_verified")
    private int zmVerified;

    // 充值金额下限
    @SerializedName("wallet_limit")
    private double walletLimit;

    // 账户注册状态(1-已完成注册流程，0-未完成注册流程)
    @SerializedName("reg_status")
    private int regStatus;

    // 此用户是否拥有月卡,计次卡 1拥有0不拥有
    @SerializedName("has_month_card")
    private int hasMonthCard;

    // 骑行计次卡
    @SerializedName("riding_count_card")
    private int ridingCountCard;

    // 月卡剩余天数
    @SerializedName("month_card_days")
    private int monthCardDays;

    // 优惠券数量
    @SerializedName("coupons")
    private int coupons;

    // 是否可以购买计次卡
    @SerializedName("can_buy_ride_card")
    private boolean canBuyRideCard;

    // 订单数量
    @SerializedName("order_count")
    private int orderCount;

    // 支付宝免密开关（无密码：true，有密码：false）
    @SerializedName("alipay_confidentiality_free")
    private boolean alipayConfidentialityFree;

    // 微信免密开关（无密码：true，有密码：false）
    @SerializedName("weixin_confidentiality_free")
    private boolean weixinConfidentialityFree;

    // 是否为预授权
    @SerializedName("is_pre_auth")
    private boolean preAuth;

    // 是否通过中国身份证认证
    @SerializedName("is_ch_id_verified")
    private boolean chineseVerified;
    // 违章消息标识
    @SerializedName("violation_record_id")
    private String violationRecordId;

    /**
     * Like the other primitive fields, age keeps the Java default of 0 when the JSON has no "age"
     * key, so 0 cannot be told apart from a missing value.
     */
    @SerializedName("age")
    private int age;

    /**
     * Returns the raw status int; compare it with ACCOUNT_STATUS_NORMAL, ACCOUNT_STATUS_CLOSE or
     * ACCOUNT_STATUS_LOGOUT, since no boolean helper for it exists here.
     */
    public int getAccountStatus() {
        return accountStatus;
    }

    public int getAge() {
        return age;
    }

    public int getAuthentication() {
        return authentication;
    }

    public String getBigPortrait() {
        return bigPortrait;
    }

    public int getCoupons() {
        return coupons;
    }

    public int getDrivePowerMode() {
        return drivePowerMode;
    }

    public int getFreeDays() {
        return freeDays;
    }

    public int getHasMonthCard() {
        return hasMonthCard;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public int getMonthCardDays() {
        return monthCardDays;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOrderCount() {
        return orderCount;
    }

    public String getPhone() {
        // Returns the full number unmasked; privacyPhoneNumber gives the masked form for display.
        return phone;
    }

    public float getPledge() {
        return pledge;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getRealName() {
        return realName;
    }

    public int getRegStatus() {
        return regStatus;
    }

    public int getRidingCountCard() {
        return ridingCountCard;
    }

    public long getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getViolationRecordId() {
        return violationRecordId;
    }

    public float getWalletAmount() {
        return walletAmount;
    }

    public String getWalletAmountStr() {
        String walletStr = String.valueOf(getWalletAmount());
        // Float.toString normally writes at least one digit after the dot (5.0f gives "5.0"), so
        // this branch adds ".00" only to text that has no dot at all.
        if (walletStr.indexOf(".") == -1) {
            return walletStr + ".00";
        } else {
            // walletStrTemp is the text after the first dot, and only a length of exactly one gets
            // a "0" appended: "12.5" becomes "12.50", while "3.25" and "0.125" come back as they
            // are, with no rounding.
            String walletStrTemp = walletStr.substring(walletStr.indexOf(".") + 1);
            return walletStrTemp.length() == 1 ? walletStr + "0" : walletStr;
        }
    }

    public float getWalletFree() {
        return walletFree;
    }

    public double getWalletLimit() {
        return walletLimit;
    }

    public int getZmVerified() {
        return zmVerified;
    }

    public boolean isAlipayConfidentialityFree() {
        return alipayConfidentialityFree;
    }

    public boolean isAuthentication() {
        // Only the exact code ACCOUNT_AUTHENTICATION_STATUS_FINISHED (1) yields true; 0 and any
        // other value give false.
        return authentication == ACCOUNT_AUTHENTICATION_STATUS_FINISHED;
    }

    public boolean isCanBuyRideCard() {
        return canBuyRideCard;
    }

    public boolean isChineseVerified() {
        return chineseVerified;
    }

    public boolean isFreePledge() {
        return freePledge;
    }

    public boolean isHasMonthCard() {
        // Only a value of exactly 1 counts as having a card; 0 or any other int yields false.
        return getHasMonthCard() == 1;
    }

    public boolean isPreAuth() {
        return preAuth;
    }

    public boolean isVipUser() {
        return vipUser;
    }

    public boolean isWeixinConfidentialityFree() {
        return weixinConfidentialityFree;
    }

    public boolean isZmPreAuth() {
        return zmPreAuth;
    }

    public String privacyPhoneNumber() {
        // Only a phone of exactly 11 characters is masked: the first 3 and last 2 characters are
        // kept and positions 3 to 8 become six asterisks, so "12345678901" gives "123******01". A
        // null phone or any other length returns an empty string instead of the number.
        if (phone != null && 11 == phone.length()) {
            return (phone.substring(0, 3) + "******" + phone.substring(9));
        }
        return "";
    }

    public void setAccountStatus(int accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAlipayConfidentialityFree(boolean alipayConfidentialityFree) {
        this.alipayConfidentialityFree = alipayConfidentialityFree;
    }

    public void setAuthentication(int authentication) {
        this.authentication = authentication;
    }

    public void setBigPortrait(String bigPortrait) {
        this.bigPortrait = bigPortrait;
    }

    public void setCanBuyRideCard(boolean canBuyRideCard) {
        this.canBuyRideCard = canBuyRideCard;
    }

    public void setChineseVerified(boolean chineseVerified) {
        this.chineseVerified = chineseVerified;
    }

    public void setCoupons(int coupons) {
        this.coupons = coupons;
    }

    public void setDrivePowerMode(int drivePowerMode) {
        this.drivePowerMode = drivePowerMode;
    }

    public void setFreeDays(int freeDays) {
        this.freeDays = freeDays;
    }

    public void setFreePledge(boolean freePledge) {
        this.freePledge = freePledge;
    }

    public void setHasMonthCard(int hasMonthCard) {
        this.hasMonthCard = hasMonthCard;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public void setMonthCardDays(int monthCardDays) {
        this.monthCardDays = monthCardDays;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPledge(float pledge) {
        this.pledge = pledge;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setPreAuth(boolean preAuth) {
        this.preAuth = preAuth;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setRegStatus(int regStatus) {
        this.regStatus = regStatus;
    }

    public void setRidingCountCard(int ridingCountCard) {
        this.ridingCountCard = ridingCountCard;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setViolationRecordId(String violationRecordId) {
        this.violationRecordId = violationRecordId;
    }

    public void setVipUser(boolean vipUser) {
        this.vipUser = vipUser;
    }

    public void setWalletAmount(float walletAmount) {
        this.walletAmount = walletAmount;
    }

    public void setWalletFree(float walletFree) {
        this.walletFree = walletFree;
    }

    /**
     * There are two setWalletLimit overloads: this one widens a float argument to the double
     * field, and a double argument picks the overload below.
     */
    public void setWalletLimit(float walletLimit) {
        this.walletLimit = walletLimit;
    }

    public void setWeixinConfidentialityFree(boolean weixinConfidentialityFree) {
        this.weixinConfidentialityFree = weixinConfidentialityFree;
    }

    public void setZmPreAuth(boolean zmPreAuth) {
        this.zmPreAuth = zmPreAuth;
    }

    public void setZmVerified(int zmVerified) {
        this.zmVerified = zmVerified;
    }

    /**
     * Stores the double unchanged; getWalletLimit returns a double whichever overload set it.
     */
    public void setWalletLimit(double walletLimit) {
        this.walletLimit = walletLimit;
    }
}
