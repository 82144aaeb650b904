/*
 * Gson-mapped, serializable holder for a JSON message with an integer "code" and a "data" object
 * made of type, title and msg. It has only getters and setters and does no validation.
 */
package com.evmera.map.mq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MQErrorInfoResult implements Serializable {
    @SerializedName("code")
    private int code;

    /**
     * The annotation maps the JSON key "data" onto errorInfo, so the field name can change without
     * affecting parsing, but the key string must match the payload.
     */
    @SerializedName("data")
    private ErrorInfo errorInfo;

    /**
     * Nested type bound to the "data" object. Keys missing from the JSON leave its fields at 0 or
     * null.
     */
    public static class ErrorInfo implements Serializable {
        @SerializedName("type")
        private int type;

        @SerializedName("title")
        private String title;

        @SerializedName("msg")
        private String msg;

        public String getMsg() {
            return msg;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    public int getCode() {
        return code;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorInfo(ErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }
}
