/*
 * A RespException subtype with no extra behavior; AbstractCustomSubscriber only logs it.
 */
package com.evmera.base.net.exception;

public class BikeNoLocationError extends RespException {

    public BikeNoLocationError(int code, String msg) {
        super(code, msg);
    }

}
