package com.evmera.map.utils;

/**
 * What the user did during a ride, reported to the server with UserOperationsWhenInOrder; msg is
 * the logged text (a format pattern where a detail is added).
 */
public enum UserOperationEnum {
    USER_UNLOCK_HELMET("用户打开头盔锁"),
    HELMET_CAN_NOT_GET_OUT("用户反馈头盔无法取出"),
    RESUME_USING_BIKE("用户继续用车"),
    USER_PAUSE_ORDER("用户临时停车"),
    USER_RECHECK_POSITION("用户重新检测还车位置，容差%s"),
    USER_SUPPLY_POWER("用户补电"),
    USER_FINISH_ORDER("用户结束行程"),
    USER_FINISH_ORDER_CANCEL("用户取消结束行程"),
    USER_FINISH_ORDER_RETURN_HELMET("用户归还头盔后结束行程"),
    USER_FINISH_ORDER_BY_PAYING_HELMET_FEE("用户支付头盔费后结束行程");

    private final String msg;

    UserOperationEnum(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
