package com.evmera.base.net;

/**
 * Each timestamp suffix is evaluated once, when the class is first loaded, so every URL keeps that
 * one time value for the whole process and only varies between app launches, not between page
 * opens.
 */
public class H5Url {

    /**
     * Uses the app's own scheme, so it is routed inside the app rather than loaded over HTTP.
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

    public static final String H5_CHARGE_PROTOCOL = "https://cdn.bikeshare.example/tmsfiles/292504da4fecad54f9d745851975b3ff?time=" + System.currentTimeMillis();
    //第三方共享信息列表
    public static final String H5_THIRD_PARTY_SHARE_INFO = "https://cdn.bikeshare.example/app/appInfo.html?t=" + System.currentTimeMillis();
    /**
     * Plain external page with no timestamp suffix appended.
     */
    public static final String H5_BEIAN_MIIT_GOY_CN = "https://beian.miit.gov.cn/";
}
