/*
 * Eleven int constants numbered consecutively from 1000 to 1010. The class holds no logic, so any
 * comparison against an incoming code depends only on these exact numbers.
 */
package com.evmera.map.mq;

public class MQType {

    public static final int MQ_TYPE_GOING = 1000;

    public static final int MQ_TYPE_GOING_START = 1001;

    public static final int MQ_TYPE_GOING_PAUSE = 1002;

    public static final int MQ_TYPE_GOING_RESUME = 1003;

    public static final int MQ_TYPE_GOING_FINISH = 1004;

    public static final int MQ_TYPE_GOING_CHANGE = 1005;

    public static final int MQ_TYPE_SWITCHOVER_MODE = 1006;

    public static final int MQ_TYPE_ERROR_HINT = 1007;

    public static final int MQ_TYPE_ERROR_REASONS = 1008;

    public static final int MQ_TYPE_PREPAY = 1009;

    public static final int MQ_TYPE_BIKE_MOVED = 1010;
}
