/*
 * A RespException subtype with no extra behavior; AbstractCustomSubscriber only logs it.
 */
package com.evmera.base.net.exception;

public class OutsideAreaLockPayForDispatchFeeError extends RespException {
    public OutsideAreaLockPayForDispatchFeeError(int code, String msg) {
        super(code, msg);
    }
}
