/*
 * Table of API server, web page and MQTT broker endpoints for dev, QA, staging and production. The
 * active server and web addresses are held in mutable statics.
 */
package com.evmera.base.constant;

/**
 * 服务器地址
 */
public class API {
    public  static final String DEV_H5_URL = "https://m.dev.example"; //公共H5地址
    public  static final String QA_H5_URL = "https://m-qa.dev.example"; //qa环境公共H5地址

    public static final String PRODUCTION_H5_URL = "https://m.prod.example"; //正式环境公共H5地址

    public static final String DEV_URL = "http://mobileapi.dev.example"; //线上 dev环境服务器地址

    public static final String QA_URL = "https://mobileapi-qa.dev.example"; //QA环境服务器地址
    public static final String PRODUCTION_URL = "https://mobileapi.prod.example"; //生产环境
    public static final String STAGE_URL = "https://mobileapi-staging.dev.example";//stage环境

    public static final String STAGE_H5_URL = "https://m-staging.dev.example"; //stage环境公共H5地址
    /**
     * The broker addresses use the tcp scheme on port 1883, the standard unencrypted MQTT port.
     */
    public static final String DEV_MQ_TCP = "tcp://mqtt.dev.example:1883"; //dev mq tcp地址
    public static final String QA_MQ_TCP = "tcp://mqtt-qa.dev.example:1883"; //qa mq tcp地址
    public static final String PRODUCTION_MQ_TCP = "tcp://mqtt.prod.example:1883"; //生产 mq tcp地址

    public static final String STAGE_MQ_TCP = "tcp://mqtt-staging.dev.example:1883"; //stage环境

    /**
     * Not final: SERVER_URL and H5_PREFIX_URL start at the production values and can be reassigned
     * at runtime. A copy taken before a reassignment keeps the old address.
     */
    public static String SERVER_URL = PRODUCTION_URL; //正式环境服务器地址
    public static String H5_PREFIX_URL = PRODUCTION_H5_URL; //正式环境公共H5地址
    public static final String FE_CDN_TMS = "http://fecdn.prod.example";

    /**
     * Also a mutable static, unlike the final endpoint constants above.
     */
    public static String SCANNER_URL = "http://url.prod.example/bike_no/"; // 二维码前缀
}
