package com.evmera.map.utils;

/**
 * Why a ride is ended by force, sent to the server as force_end_type.
 */
public enum ForceEndTypeEnum {
    RETURN_USER("1"),
    RETURN_HELMET("2"),
    RETURN_IN_PARKING("3"),
    RETURN_OUT_FENCE("4"),
    RETURN_OUT_PARKING("5"),
    RETURN_APPLY_PARKING("6"),
    RETURN_LOCATION_ZERO_APPLY_PARKING("7"),
    RETURN_HELMET_LOCATION_ZERO_APPLY_PARKING("8");

    private final String value;

    ForceEndTypeEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
