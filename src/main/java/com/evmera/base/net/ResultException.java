package com.evmera.base.net;

/**
 * The failure that HttpObserver hands to onFail: the server's status and message, or
 * ErrorCode.KNetError when the request did not get an answer.
 */
public class ResultException extends Exception {

    private final int code;

    public ResultException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
