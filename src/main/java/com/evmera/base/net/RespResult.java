/*
 * Gson envelope for server replies: the JSON keys status, msg and data fill the fields, with data
 * typed by T and null when that key is missing or null.
 */
package com.evmera.base.net;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RespResult<T> implements Serializable {

    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    public String message;
    @SerializedName("data")
    @Nullable
    private T data;

    @Nullable
    public T getData() {
        return data;
    }
    public String getMsg() {
        return message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Gives the status as text, so status 0 yields "0"; there is no separate code field.
     */
    public String getErrorCode() {
        return String.valueOf(status);
    }

    public int getStatus() {
        return status;
    }

    public void setData(@Nullable T data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.message = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
