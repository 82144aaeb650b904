/*
 * Wraps a response with a numeric code and message, read from the JSON keys "code" and "msg". It
 * also defines PositionEnum, which pairs a byte code with a user-facing title and an image address
 * for each of three return-position cases.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TripCheckPosition implements Serializable {

    @SerializedName("code")
    private int code;

    /**
     * The Java field is message, but the JSON key and the accessors use msg.
     */
    @SerializedName("msg")
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return message;
    }

    public void setMsg(String message) {
        this.message = message;
    }

    public enum PositionEnum {
        OUT_FENCE((byte) 1, "您当前在运营区外，不能还车", "https://cdn.bikerental.example/returnBike/outside_operat_img.png"),
        OUT_PARKING((byte) 2, "您当前不在还车点内", "https://cdn.bikerental.example/returnBike/outside_point_img.png"),
        IN_PARKING((byte) 3, "您当前在还车点内，可以还车", "https://cdn.bikerental.example/returnBike/dispatch_img.png");

        PositionEnum(byte code, String title, String imageUrl) {
            this.code = code;
            this.title = title;
            this.imageUrl = imageUrl;
        }

        private final byte code;
        private final String title;
        private final String imageUrl;

        /**
         * Builds a new array on each call, in the same order as values(), so callers may change it
         * freely.
         */
        public static PositionEnum[] getAll() {
            return new PositionEnum[]{
                    OUT_FENCE,
                    OUT_PARKING,
                    IN_PARKING
            };
        }

        /**
         * Scans the constants in declaration order and returns the first whose code matches, never
         * null. An unknown code falls back to IN_PARKING: 2 gives OUT_PARKING, while 0 or 9 gives
         * IN_PARKING.
         */
        public static PositionEnum getEnumByCode(byte code) {
            for (PositionEnum positionEnum : PositionEnum.values()) {
                if (positionEnum.getCode() == code) {
                    return positionEnum;
                }
            }
            return IN_PARKING;
        }

        public byte getCode() {
            return code;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }
    }
}
