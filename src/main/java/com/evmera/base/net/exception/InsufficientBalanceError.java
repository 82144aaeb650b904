/*
 * A RespException subtype with no extra behavior; AbstractCustomSubscriber only logs it.
 */
package com.evmera.base.net.exception;

public class InsufficientBalanceError extends RespException {
    public InsufficientBalanceError(int code, String msg) {
        super(code, msg);
    }
}
