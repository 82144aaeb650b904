/*
 * A RespException subtype with no extra behavior; AbstractCustomSubscriber only logs it.
 */
package com.evmera.base.net.exception;

public class StopOrderOutParkingError extends RespException {
    public StopOrderOutParkingError(int code, String msg) {
        super(code, msg);
    }
}
