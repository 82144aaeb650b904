/*
 * Fully qualified activity class names kept as plain strings, so code can name screens in other
 * modules without importing those classes.
 */
package com.evmera.base.constant;

public class ClassNameConst {
    // 地图页面
    public static final String MAP_ACTIVITY = "com.evmera.map.ui.activity.MainActivity";

    /**
     * Each string must match the package and class name exactly. Renaming or moving a class does
     * not update it, so a stale name fails only at runtime, not at compile time.
     */
    public static final String MAP_EXCLUSIVE_BIKE_ACTIVITY = "com.evmera.selfbattery.map.ui.activity.ExclusiveMapActivity";

    /**
     * Despite the MAP_ prefix, this names a class in the account package.
     */
    public static final String MAP_WEB_VIEW_ACTIVITY = "com.evmera.account.ui.activity.WebViewActivity";

    // 骑行页面
    public static final String JOURNEYING_ACTIVITY = "com.evmera.map.ui.activity.JourneyingInfoActivity";

    // 行程列表页面
    public static final String JOURNEY_LIST_ACTIVITY = "com.evmera.map.ui.activity.JourneyListActivity";

    // 骑行费用页面
    public static final String JOURNEY_COST_ACTIVITY = "com.evmera.map.ui.activity.JourneyFinishActivity";

    //设置骑行套餐页面
    public static final String RENTAL_BIKE_PACKAGE_ACTIVITY = "com.evmera.selfbattery.rentbike.ui.activity.RentalBikePackageSelectActivity";
    // 扫码开锁页面
    public static final String SCAN_OPEN_ACTIVITY = "com.evmera.map.ui.activity.ScanOpenActivity";

    // 输入车号开锁页面
    public static final String SERIAL_OPEN_ACTIVITY = "com.evmera.map.ui.activity.SerialOpenActivity";
    // 开锁提示页面
    public static final String UNLOCK_CONFIRM_ACTIVITY = "com.evmera.map.ui.activity.UnLockConfirmActivity";

    // 申请停车点站点页面
    public static final String PARKING_AREA_ACTIVITY = "com.evmera.map.ui.activity.ParkingAreaActivity";

    // 支付成功页面
    public static final String PAY_SUCCESS_ACTIVITY = "com.evmera.map.ui.activity.PaySuccessActivity";
    // 注册成功，首页新手引导
    public static final String REGISTER_SUCCESS_MAP_ACTIVITY = "com.evmera.map.ui.activity.RegisterSuccessMapActivity";

    // 联系客服页面
    public static final String UDESK_CHAT_ACTIVITY = "cn.udesk.activity.UdeskChatActivity";
}
