/*
 * A RespException subtype with no extra behavior; AbstractCustomSubscriber only logs it.
 */
package com.evmera.base.net.exception;

public class FollowParkingRuleAndTakePhotoError extends RespException {
    public FollowParkingRuleAndTakePhotoError(int code, String msg) {
        super(code, msg);
    }
}
