/*
 * Sends analytics events to UMeng's MobclickAgent. Each event id is the name of an ENUM_EVENT_ID
 * constant, optionally with string attributes. A null Context falls back to the application
 * context from CtxHelper. The enum lists the event ids, and getAllEvents returns them as a
 * hand-built array.
 */
package com.evmera.base.controller;

import android.content.Context;

import com.evmera.util.CtxHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class UMengManager {

    private static UMengManager instance;

    /**
     * Lazily creates the instance on the first call.
     */
    public static UMengManager getInstance() {
        if (instance == null)
            instance = new UMengManager();
        return instance;
    }

    public void onEvent(Context context, ENUM_EVENT_ID eventID) {
        // The enum's default toString returns the constant name, so renaming a constant changes
        // the event id that is reported. For example, home_search_click is sent as
        // "home_search_click".
        MobclickAgent.onEvent(context != null ? context : CtxHelper.getApp(), eventID.toString());
    }

    public void onEvent(Context context, ENUM_EVENT_ID eventID, String key, String value) {
        context = context != null ? context : CtxHelper.getApp();
        // Holds a single attribute. The pair is sent as given, with no checks on the key or the
        // value.
        HashMap<String, String> map = new HashMap<>(16);
        map.put(key, value);
        MobclickAgent.onEvent(context, eventID.toString(), map);
    }

    public void onEvent(Context context, ENUM_EVENT_ID eventID, HashMap<String, String> map) {
        // The caller's map is passed through as the attribute set.
        MobclickAgent.onEvent(context != null ? context : CtxHelper.getApp(), eventID.toString(), map);
    }

    /**
     * The constant names are the event ids sent to analytics, so they must match the ids defined
     * on the analytics side.
     */
    public enum ENUM_EVENT_ID {
        search,                           // 搜索
        charging_spec,                     // 充值标准
        refind_evmera,                    // 重新找车
        temp_parking,                      // 临时停车
        temp_parking_success,              // 临时停车成功
        home_search_click,                 // 搜索框点击
        home_bike_park_icon_switch,        // 停车icon selected状态改变的点击switch button
        search_result_click,               // 搜索返回列表点击
        journeying_search_click,           // 行程中搜索框点击
        push_message_arrive,               // 接收到推送
        confirm_pay_btn_click,             // 确认支付 点击
        park_banner_click,                 // 可停车处banner点击
        confirm_unlock_bike_click,         // 确认开锁 点击
        scan_input_code_btn_click,         // 手动输入开锁 点击
        home_search_result_click,          // 主页搜索结果点击
        journeying_search_result_click,    // 行程中搜索结果点击
        journeying_info_shrink,            // 行程中收缩详情
        home_popu_show_time,               // 主页浮窗显示时间
        home_popu_show,                    // 主页浮窗显示
        home_activity_banner_click,        // 主页活动banner 点击
        home_activity_banner_close_click,  // 主页活动banner关闭按钮点击
        journeying_fine_show,              // 行程超时费用显示

        activity_home,                     // 主页浏览
        activity_login_or_register,        // 登录注册浏览
        activity_register_real_name,       // 注册实名认证
        activity_register_deposit_recharge,// 注册实名认证充值押金
        activity_register_finish,          // 注册完成
        activity_deposit_recharge,         // 充值押金
        activity_scan_qrcode,              // 扫码二维码
        activity_parking_area,             // 可停车浏览
        activity_unlock_confirm,           // 开锁确认
        parking_area_unlock_click,         // 可停车开锁点击
        activity_journeying,               // 行程中
        journeying_fine_resolutely_lock,   // 行程超时费用 坚决上锁点击
        journeying_fine_cancel,           // 行程超时取消
        journeying_fine_select_park_point, // 行程超时选择可停车点
        activity_share_btn_click,          // 分享按钮点击
        push_message_click,                // 推送消息点击
        home_message_click,                // 主页消息点击
        home_banner_click,                 // 主页 banner 点击

        popup_deposit_instructions,      // 弹窗内押金说明
        popup_charging_service_instructions, // 弹窗内充值服务说明
        activity_safety_insurance_instructions, // 安全保障险说明
        activity_exclusive_service_protocol;    // 专属服务协议

        /**
         * Returns a new array listing every constant in declaration order. It holds the same
         * contents as values(), but it is maintained by hand, so a new constant must also be added
         * here or it will be missing from the result.
         */
        public static ENUM_EVENT_ID[] getAllEvents() {
            ENUM_EVENT_ID[] eventIDS = {search,
                    charging_spec,
                    refind_evmera,
                    temp_parking,
                    temp_parking_success,
                    home_search_click,
                    home_bike_park_icon_switch,
                    search_result_click,
                    journeying_search_click,
                    push_message_arrive,
                    confirm_pay_btn_click,
                    park_banner_click,
                    confirm_unlock_bike_click,
                    scan_input_code_btn_click,
                    home_search_result_click,
                    journeying_search_result_click,
                    journeying_info_shrink,
                    home_popu_show_time,
                    home_popu_show,
                    home_activity_banner_click,
                    home_activity_banner_close_click,
                    journeying_fine_show,
                    activity_home,
                    activity_login_or_register,
                    activity_register_real_name,
                    activity_register_deposit_recharge,
                    activity_register_finish,
                    activity_deposit_recharge,
                    activity_scan_qrcode,
                    activity_parking_area,
                    activity_unlock_confirm,
                    parking_area_unlock_click,
                    activity_journeying,
                    journeying_fine_resolutely_lock,
                    journeying_fine_cancel,
                    journeying_fine_select_park_point,
                    activity_share_btn_click,
                    push_message_click,
                    home_message_click,
                    home_banner_click,
                    popup_deposit_instructions,
                    popup_charging_service_instructions,
                    activity_safety_insurance_instructions,
                    activity_exclusive_service_protocol};

            return eventIDS;
        }
    }
}
