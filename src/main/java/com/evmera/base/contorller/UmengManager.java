/*
 * Sends custom analytics events to Umeng through MobclickAgent, naming each event with an
 * ENUM_EVENT_ID constant. Three overloads send an event on its own, with one key-value attribute,
 * or with a map the caller builds. Each overload uses the application context when the given
 * context is null.
 */
package com.evmera.base.contorller;

import android.content.Context;

import com.evmera.util.CtxHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 自定义事件统计
 */
public class UmengManager {

    /**
     * Public and non-final, so any code can replace or clear the shared instance.
     */
    public static UmengManager instance;

    public static UmengManager getInstance() {
        if (instance == null) {
            instance = new UmengManager();
        }
        return instance;
    }

    public void onEvent(Context context, ENUM_EVENT_ID eventId) {
        if (context == null) {
            context = CtxHelper.getApp();
        }
        // The enum's toString returns the constant's declared name, such as search, and that name
        // is sent as the event ID, so renaming a constant changes the reported event.
        MobclickAgent.onEvent(context, eventId.toString());
    }

    public void onEvent(Context context, ENUM_EVENT_ID eventId, String k, String v) {
        if (context == null) {
            context = CtxHelper.getApp();
        }
        // A new map is built on each call and holds just the one pair; its capacity of 16 is
        // HashMap's default.
        HashMap<String, String> map = new HashMap<>(16);
        map.put(k, v);
        MobclickAgent.onEvent(context, eventId.toString(), map);
    }

    public void onEvent(Context context, ENUM_EVENT_ID eventId, HashMap<String, String> map) {
        if (context == null) {
            context = CtxHelper.getApp();
        }
        // The caller's map is passed on as is, without being copied here.
        MobclickAgent.onEvent(context, eventId.toString(),map);
    }
    
    
    /**
     * Constant names are sent verbatim as event IDs, so reordering the constants changes nothing
     * reported, but renaming one does; each trailing comment describes the action or page it
     * tracks.
     */
    public enum ENUM_EVENT_ID {
        search,                    //查询车辆

        charging_spec,             //获取车辆规格信息

        refind_evmera,            //重新寻找我的车辆

        temp_parking,              //用户申请临时停车

        temp_parking_success,      //用户申请临时停车成功


        home_search_click,         //首页搜索呼出

        home_bike_park_icon_switch,  //首页车辆借骑模式切换

        search_result_click,       //首页搜索点击

        journeying_search_click,   //行程中搜索呼出

        push_message_arrive,        //消息推送到达

        confirm_pay_btn_click,           //支付确定充值按钮点击

        park_banner_click,               //确认还车banner点击

        confirm_unlock_bike_click,      //扫码解锁确认解锁按钮点击

        scan_input_code_btn_click,      //扫码手动输入按钮点击

        home_search_result_click,       //首页搜索结果点击

        journeying_search_result_click, //行程中搜索结果点击

        journeying_info_shrink,    //行程中伸缩信息栏

        home_popu_show_time,            //首页弹框显示时长

        home_popu_show,                 //首页弹框显示

        home_activity_banner_click,           //首页活动界面点击

        home_activity_banner_close_click,     //首页活动活动界面关闭点击

        journeying_fine_show,           //行程中还车罚款显示时间

        activity_home,                   //首页

        activity_login_or_register,      //登陆注册

        activity_register_real_name,     //注册进入实名

        activity_register_deposit_recharge,//注册进入押金充值

        activity_register_finish,          //注册完成

        activity_deposit_recharge,         //押金充值

        activity_scan_qrcode,             //扫描二维码

        activity_parking_area,           //停车区域

        activity_unlock_confirm,         //解锁确认

        parking_area_unlock_click,        //停车区域解锁点击

        park_back_click,                  //停车区域返回点击

        activity_journeying,              //行程中

        journeying_fine_resolutely_lock,   //行程中还车罚款坚持锁车

        journeying_fine_cancel,             //行程中还车罚款取消

        journeying_fine_select_park_point,   //行程中还车罚款选择停车点

        activity_share_btn_click,          //分享按钮

        push_message_click,         //消息推送点击

        home_message_click,         //首页消息点击

        home_banner_click,         //首页banner点击

        activity_rental_bike_details,         // 租赁车辆详情

        activity_month_rental_order,          // 月租赁页面

        activity_year_rental_order,           // 年租赁页面

        popup_deposit_instructions,          //押金说明

        popup_charging_service_instructions, //充值服务说明

        activity_safety_insurance_instructions, //安全保险说明

        activity_exclusive_service_protocol,     //专属服务协议

    }
}
