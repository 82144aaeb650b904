/*
 * A RespException subtype with no extra behavior; AbstractCustomSubscriber only logs it.
 */
package com.evmera.base.net.exception;

public class BikeHasNoPowerError extends RespException {
    public BikeHasNoPowerError(int code, String msg) {
        super(code, msg);
    }
}
