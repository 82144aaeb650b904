/*
 * Shared constants: extra keys, a default map position and map style file names, push and popup
 * tag strings, and small numbers for lengths, times, money comparison and age limits.
 */
package com.evmera.base.constant;

import com.amap.api.maps.model.LatLng;

/**
 * 公共常量
 */

public class Constants {

    /**
     * A fixed remote image rather than a config value, so changing it needs a new build.
     */
    public static final String IMAGE_SEARCH_TIPS_OUTSIDE_OPERATION_AREA = "https://assets.prod.example/config/search_banner190117.png"; //地址超出运营区域的提示信息
    public static final String PARAMS_EVENT_TYPE = "type";
    /**
     * Key strings; the writer and the reader must use the same constant, since a changed value
     * silently breaks the lookup.
     */
    public static final String EXTRA_BIKE_NO = "bikeNo"; //车编号
    public static final String EXTRA_ORDER_ID = "orderId"; //骑行订单号

    public static final int RESULT_CODE = 100;

    public static final int TYPE_INDEX_BIKE_FAULT_REPORT = 2;// 故障上报;


    //地图 Map
    public static final LatLng BEIJING = new LatLng(39.90403, 116.407525);// 北京市经纬度
    /**
     * These are file names, not file contents; renaming the style files needs these strings
     * changed to match.
     */
    public static final String JSON_STYLE_FILE = "new_version_map_style.data"; //高德地图样式
    public static final String JSON_STYLE_EXTRA_FILE = "new_version_map_style_extra.data"; //高德地图样式


    //极光推送： JPush
    public static final String TAG_RETURN_BIKE = "return_bike"; //还车
    /**
     * Tags are matched as text. The first few are short lowercase words and the later ones repeat
     * the constant's own name, so changing either value breaks matching against the same text.
     */
    public static final String TAG_UNLOCK = "unlock"; //开锁
    public static final String TAG_SHARE = "share"; //分享
    public static final String TAG_POPUP = "popu"; //弹窗
    public static final String TAG_PLEDGE = "pledge"; //退押金审批通知
    public static final String TAG_AD_MEDIA_SUCCESS = "TAG_AD_MEDIA_SUCCESS";//广告加载完成(其他：图片加载，动画加载)
    public static final String TAG_POPUP_LIST = "TAG_POPUP_LIST";//批量弹窗
    public static final String TAG_POPUP_IMAGE = "TAG_POPUP_IMAGE";
    public static final String TAG_HELMET_NOT_RETURN = "TAG_HELMET_NOT_RETURN";
    public static final String TAG_CITY_PROTOCOL = "TAG_CITY_PROTOCOL";
    public static final String TAG_NEAR_HAS_BIKE = "TAG_NEAR_HAS_BIKE";
    public static final String TAG_NEAR_HAS_NO_BIKE = "TAG_NEAR_HAS_NO_BIKE";//附近无车
    public static final String TAG_PRIVACY_UPDATE = "TAG_PRIVACY_UPDATE";//隐私政策更新
    public static final String TAG_OUTSIDE_LAND_CARD = "TAG_OUTSIDE_LAND_CARD";//出界弹窗
    public static final String TAG_RFID_LAND_BLUETOOTH_RETURN = "TAG_RFID_LAND_BLUETOOTH_RETURN";
    public static final String TAG_BACKGROUND_LOCATION = "TAG_BACKGROUND_LOCATION";//后台定位 提示授权
    public static final String TAG_PARKING_RULE_TAKE_PHOTO = "TAG_PARKING_RULE_TAKE_PHOTO";//拍照不规范，弹窗提示


    /**
     * A String, unlike the int constants below it.
     */
    public static final String DATA_ZERO = "0"; //0默认字符串

    public static final int DATA_TWO = 2; //2默认Int值
    public static final int DATA_THREE = 3; //3默认Int值
    public static final int DATA_TEN = 10; //10默认Int值
    public static final int DATA_HUNDRED = 100; //100默认Int值
    public static final int DATA_THOUSAND = 1000; //1000默认Int值
    public static final int DATA_TEN_THOUSAND = 10000; //10000默认Int值
    /**
     * Equal to DATA_THOUSAND, but it is a separate constant, so editing one leaves the other
     * unchanged.
     */
    public static final int ERROR_CODE_THOUSAND = 1000; //错误的1000默认Int值
    public static final int ERROR_CODE_TWELVE = 12; //错误的12默认Int值
    public static final int ERROR_CODE_FOUR = 4; //错误的4默认Int值

    public static final int LENGTH_TEN = 10; //10长度
    public static final int LENGTH_FOUR = 4; //4长度

    /**
     * The minute constants count seconds: 60 for one minute and 120 for two.
     */
    public static final int ONE_MINUTES = 60; //1分钟
    public static final int TWO_MINUTES = 120; //2分钟
    public static final int SIXTY_MINUTES = 60; //1分钟
    public static final String POINT_MARK = ".";
    /**
     * COMPARE_MONEY and COMPARE_NEGATIVE_MONEY mirror each other at +0.001 and -0.001.
     */
    public static final float COMPARE_MONEY = 0.001f;
    public static final float COMPARE_ONE_MONEY = 1.0f;
    public static final float COMPARE_NEGATIVE_MONEY = -0.001f;
    //1.0
    public static final float FLOAT_ONE_POINT = 1.0f;
    //0.5
    public static final float FLOAT_ZERO_POINT_FIVE = 0.5f;
    //0
    public static final float FLOAT_ZERO = 0.0f;
    //2
    public static final float FLOAT_TWO_POINT = 2.0f;

    //用户年龄
    public static final int SIXTEEN_YEARS_OLD = 16; //16岁
    public static final int SIXTY_YEARS_OLD = 64; //64岁

    /**
     * Shares the value 1001 with EventConst.EVENT_LOGOUT, though the two are separate constants.
     */
    public static final int ERROR = 1001;
}
