/*
 * Holds fixed Chinese text labels used to build route and step descriptions: start and
 * destination, boarding and leaving, walking and riding, distance units, direction, next and
 * previous step. All members are public static final strings, so the class keeps no state and
 * needs no instance.
 */
package com.evmera.selfbattery.map.utils;

public class ChString {
	/**
	 * 起点
	 */
	public static final String START_PLACE = "出发地";
	/**
	 * 目的地
	 */
	public static final String TARGET_PLACE = "目的地";
	
	/**
	 * Address and station labels, with no doc comment, unlike the other constants.
	 */
	public static final String ADDRESS = "地址";
	public static final String STATION = "车站";
	/**
	 * 上车
	 */
	public static final String GET_ON = "上车";
	/**
	 * 下车
	 */
	public static final String GET_OFF = "下车";
	/**
	 * 步行
	 */
	public static final String BY_FOOT = "步行";
	/**
	 * 乘车
	 */
	public static final String BY_BUS = "乘车";
	/**
	 * 米
	 */
	public static final String METER = "米";
	/**
	 * 公里
	 */
	public static final String KILO_METER = "公里";
	/**
	 * 大约
	 */
	public static final String ABOUT = "大约";
	/**
	 * 方向
	 */
	public static final String DIRECTION = "方向";
	/**
	 * 到达
	 */
	public static final String ARRIVE = "到达";
	/**
	 * 交叉路口
	 */
	public static final String CROSS = "交叉路口";
	/**
	 * 下一步
	 */
	public static final String NEXT_STEP = "下一步";
	/**
	 * 上一步
	 */
	public static final String PREV_STEP = "上一步";
	/**
	 * 类别
	 */
	public static final String TYPE = "类别";
	/**
	 * 去往
	 */
	public static final String TO = "去往";
	/**
	 * 公交
	 */
	public static final String GONG = "公交";
	/**
	 * 站
	 */
	public static final String ZHAN = "站";
}
