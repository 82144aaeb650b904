/*
 * Integer codes that identify event kinds. As interface fields they are implicitly public, static
 * and final, so they are compile-time constants copied into callers, and changing a value requires
 * those callers to be recompiled.
 */
package com.evmera.base.constant;

/**
 * 所有 EventBus 传输的参数
 */
public interface EventConst {

    /**
     * Codes must stay unique, and every value shown here is distinct. They fall into a low range
     * from 1 to 20, a range from 1000 to 1024, 1100, and a range from 2001 to 2014.
     */
    int REFRESH_BALANCE = 1;
    int BLUETOOTH_UNLOCK = 3; //蓝牙开锁
    int FINISH_DEPOSIT = 4; // 充押金 页面
    int FINISH_VERIFIED = 5;
    int EVENT_FINISH_CHARGE_RIDDING_CARD = 14; //套餐骑行页面
    int EVENT_DRAW_OPERATION_AREA_FENCE = 17; //超出运营区域绘制围栏
    int EVENT_RETURN_TRIP_COST = 18; //还车返回费用
    int EVENT_UNLOCK_TIME_OUT = 20; //广播开锁超时

    int EVENT_LOGIN = 1000; //登录页面
    int EVENT_LOGOUT = 1001; // 退出
    int EVENT_REFRESH_USER_INFO = 1002; // 刷新用户信息

    int EVENT_TOKEN_REFRESH = 1003; //刷新Token
    int EVENT_TOKEN_ERROR = 1004; //Token过期

    int EVENT_UNLOCK_SUCCESS = 1005; //开锁成功

    int EVENT_SCANNER_INPUT_CODE_SUCCESS = 1007;
    int EVENT_BIKE_LESS_REMAINING_MILEAGE = 1008; //车辆剩余公里数少
    int EVENT_BIKE_HAVE_MADE_AN_APPOINTMENT = 1009; //预约车辆事件
    int EVENT_MQ_GOING= 1010; // =MQ骑行订单实时推送=

    int EVENT_MQ_GOING_START = 1011; // =MQ骑行状态通知-骑行开始通知=

    int EVENT_MQ_GOING_PAUSE = 1012; // =MQ骑行状态通知-骑行加锁暂停通知=

    int EVENT_MQ_GOING_RESUME = 1013; // =MQ骑行状态通知-骑行重新开始通知=

    int EVENT_MQ_GOING_FINISH = 1014;// =MQ骑行状态通知-骑行结束通知=

    int EVENT_MQ_SWITCHOVER_MODE = 1015; //=切换到数据模式=
    int EVENT_MQ_GOING_CHANGE = 1016;
    int EVENT_MQ_ERROR_HINT= 1017;// = mq:over:error(错误提示定时器的推送)=

    /**
     * 支付成功
     */
    int EVENT_PAY_SUCCESS = 1018;
    /**
     * 个人中心 首页消息小红点和个人中心消息数量红点
     */
    int EVENT_REFRESH_MESSAGE_NUMBER = 1019;
    int EVENT_ERP_STOP_TASK=1020;// =任务推送=
    int EVENT_OUTSIDE_PARKING_AREA= 1021; //=变更是否可还车状态=
    int EVENT_MQTT_DISCONNECT = 1022;
    int EVENT_HAS_FEEDBACK_COMMENT = 1023;
    /**
     * MQTT断开之后重连
     */
    int EVENT_MQTT_RECONNECT = 1024;
    /**
     * 搜索目的地成功后
     */
    //在首页
    int EVENT_SEARCH_ADDRESS_SUCCESS_HOME = 2001;
    /**
     * The 2000 range is declared out of numeric order (2001, 2006, 2002 and so on), so check every
     * entry before picking a new code. 2001 through 2014 are all taken.
     */
    int EVENT_FIND_NEAREST_BIKE = 2006; //=搜索附近车寻车=
    //在申请围栏
    int EVENT_SEARCH_ADDRESS_SUCCESS_APPLY_PARK_AREA = 2002;
    //在骑行中
    int EVENT_SEARCH_ADDRESS_SUCCESS_JOURNEYING = 2003;
    // 微信中心回调授权
    int EVENT_WECHAT_PAY_CENT_AUTHORIZATION = 2008;
    /**
     * 启动页广告播放完成
     */
    int EVENT_SPLASH_AD_DOWNED = 1100;
    int EVENT_COLOR_ORDER_IMAGE_URL = 2009; //=获取订单不同颜色图片成功=
    int EVENT_RETURN_BY_TAKING_PHOTO = 2010;// 拍照检查结束
    int EVENT_BIKE_NO_BATTERY = 2014;
    /**
     * 预约用车-检查成功
     */
    int EVENT_PREPAY_CHECK_SUCCESSFUL = 2011;
    int EVENT_PREPAY_BIKE_MOVED = 2012;

    /**
     * 蓝牙连接状态
     */
    int EVENT_BLUE_TOOTH_CONNECT_STATE = 2004; //=蓝牙连接状态广播=

    int EVENT_MQ_GOING_LOCK_FAILURE = 2005;
    int EVENT_RETURN_BY_FACE_VERIFICATION = 2013;
    /**
     * 应用前后台切换
     */
    int EVENT_APPLICATION_BACKGROUND_FOREGROUND = 2007;
}
