package com.evmera.base.net.exception;

/**
 * A RespResult whose status is not 0: the status as errCode and the server's message, which is
 * also the exception's message.
 */
public class RespException extends RuntimeException {

    private final int errCode;
    private final String msg;

    public RespException(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
        this.msg = msg;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getMsg() {
        return msg;
    }
}
