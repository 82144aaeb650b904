/*
 * Collects the page addresses the app opens as shared string constants, most ending in a time or t
 * query value taken from System.currentTimeMillis(). That value makes an address differ from one
 * run to the next, so a copy cached during an earlier run no longer matches. H5_SUBSCRIBE instead
 * stays open for the caller to append a token, and two entries carry no query at all.
 */
package com.evmera.base.net;

/**
 * Holds static fields only. Their timestamps are computed once, during class initialization, so
 * every access within one process returns the same address, and entries read together carry nearly
 * identical stamps.
 */
public class H5Url {

    /**
     * Unlike the rest, this uses a custom scheme instead of HTTPS and has no timestamp, so it only
     * opens where a handler for that scheme is registered rather than being fetched from a server.
     */
    public static final String URL_EVMERA_HOT_SERVICE = "bikeshare://personal/hotService";

    //邀请
    public static final String H5_INVITE = "https://cdn.bikeshare.example/tmsfiles/d0fdfb962dd62281b55cda2b1bd96ffa?time=" + System.currentTimeMillis();
    //什么是乘车卡
    public static final String H5_WHAT_RIDE_CARD = "https://cdn.bikeshare.example/tmsfiles/64b91a886126df77749d972242bb46ad?time=" + System.currentTimeMillis();

    //余额使用规则
    public static final String H5_BALANCE_USE_RULE = "https://cdn.bikeshare.example/tmsfiles/20fb99213408baa7295709c81795a027?time=" + System.currentTimeMillis();

    //我要找车帮助
    public static final String H5_FIND_NEAR_BIKE_HELP = "https://cdn.bikeshare.example/activity/20230302144118_rif5eyw?t=" + System.currentTimeMillis();

    //还车到落地卡
    public static final String H5_WHERE_RETURN_BIKE_LAND_CARD = "https://cdn.bikeshare.example/activity/20230105182420_wx8go4?t=" + System.currentTimeMillis();

    //还车到停车场
    public static final String H5_WHERE_RETURN_BIKE_PARKING = "https://cdn.bikeshare.example/activity/20230228145459_g5ssyla?t=" + System.currentTimeMillis();

    //还车到路边
    public static final String H5_WHERE_RETURN_BIKE_ROAD_SIDE = "https://cdn.bikeshare.example/activity/20230228145528_ffzl8l?t=" + System.currentTimeMillis();

    //还车到拍照
    public static final String H5_WHERE_RETURN_BIKE_TAKE_PHOTO = "https://cdn.bikeshare.example/activity/20230928160659_pkfnep4?t=" + System.currentTimeMillis();

    //用车服务说明链接
    public static final String H5_USER_BIKE_SERVICE_INSTRUCTIONS = "https://cdn.bikeshare.example/tmsfiles/e7802b9c9d406c6b47aae190edc48ddd?t=" + System.currentTimeMillis();

    //隐私保护链接
    public static final String H5_USER_PRIVACY_INSTRUCTIONS = "https://cdn.bikeshare.example/tmsfiles/17c52d88823998463a8455c474cb7e1a?t=" + System.currentTimeMillis();

    /**
     * Query key names differ between entries: most tmsfiles addresses use time, while the two
     * instruction links above and every activity page use t, so copy the key of a similar entry
     * when adding one.
     */
    public static final String H5_CHARGE_PROTOCOL = "https://cdn.bikeshare.example/tmsfiles/292504da4fecad54f9d745851975b3ff?time=" + System.currentTimeMillis();
    //第三方共享信息列表
    public static final String H5_THIRD_PARTY_SHARE_INFO = "https://cdn.bikeshare.example/app/appInfo.html?t=" + System.currentTimeMillis();
    /**
     * Points to an outside site and is the only HTTPS entry with no query, so it stays the same
     * across runs.
     */
    public static final String H5_BEIAN_MIIT_GOY_CN = "https://beian.miit.gov.cn/";

    //车辆认购说明
    public static final String H5_BIKE_SUBSCRIBE_DESCRIPTION = "https://cdn.bikeshare.example/tmsfiles/bike_subscribe_description?time=" + System.currentTimeMillis();
    //车辆认购协议
    public static final String H5_BIKE_SUBSCRIBE_PROTOCOL = "https://cdn.bikeshare.example/tmsfiles/bike_subscribe_protocol?time=" + System.currentTimeMillis();
    /**
     * Ends with "token=": the caller appends the user's token.
     */
    public static final String H5_SUBSCRIBE = "https://cdn.bikeshare.example/activity/subscribe?token=";
    //充电规则
    public static final String H5_CHARGING_RULE = "https://cdn.bikeshare.example/tmsfiles/charging_rule?time=" + System.currentTimeMillis();
    //自有车服务说明
    public static final String H5_OWNER_BIKE_SERVICE_INSTROCTIONS = "https://cdn.bikeshare.example/tmsfiles/owner_bike_service_instructions?time=" + System.currentTimeMillis();
    //租车服务协议
    public static final String H5_RENTAL_BIKE_SERVICE_PROTOCOL = "https://cdn.bikeshare.example/tmsfiles/rental_bike_service_protocol?time=" + System.currentTimeMillis();
    //服务网点
    public static final String H5_SERVICE_AREAS = "https://cdn.bikeshare.example/activity/service_areas?t=" + System.currentTimeMillis();
    //优惠券说明
    public static final String H5_COUPON = "https://cdn.bikeshare.example/tmsfiles/coupon?time=" + System.currentTimeMillis();
    //客服中心
    public static final String H5_CUSTOMER_CENTER = "https://cdn.bikeshare.example/activity/customer_center?t=" + System.currentTimeMillis();
    //什么是骑行卡
    public static final String H5_WHAT_RIDING_CARD = "https://cdn.bikeshare.example/tmsfiles/what_riding_card?time=" + System.currentTimeMillis();
    //什么是骑行券
    public static final String H5_WHAT_RIDING_COUPON = "https://cdn.bikeshare.example/tmsfiles/what_riding_coupon?time=" + System.currentTimeMillis();
    //如何呼叫充电
    public static final String H5_HOW_TO_CALL_CHARGING = "https://cdn.bikeshare.example/activity/how_to_call_charging?t=" + System.currentTimeMillis();
    //如何充电
    public static final String H5_HOW_TO_CHARGING = "https://cdn.bikeshare.example/activity/how_to_charging?t=" + System.currentTimeMillis();
}
