/*
 * Pairs a numeric fault category with free text. The TYPE_FAULT_ codes are sparse (0, 3, 4, 8, 11,
 * 12, 13, 20), so no range check covers them, and nothing here rejects other values.
 */
package com.evmera.account.bean;

import java.io.Serializable;

public class FaultReportItem implements Serializable {
    public static final int TYPE_FAULT_OTHER = 0;
    public static final int TYPE_FAULT_BRAKE = 3;
    public static final int TYPE_FAULT_PEDAL_DAMAGE = 4;
    public static final int TYPE_FAULT_CHAIN_SHEDDING = 8;
    public static final int TYPE_FAULT_BIKE_WHEEL = 11;
    public static final int TYPE_FAULT_CUSHION_DAMAGE = 12;
    public static final int TYPE_FAULT_NO_POWER = 13;
    public static final int TYPE_FAULT_FOOT_SUPPORT = 20;

    /**
     * Public as well as exposed through getters and setters, so callers may write them directly.
     */
    public int faultType;
    public String faultContent;

    public String getFaultContent() {
        return faultContent;
    }

    public int getFaultType() {
        return faultType;
    }

    public void setFaultContent(String faultContent) {
        this.faultContent = faultContent;
    }

    public void setFaultType(int faultType) {
        this.faultType = faultType;
    }
}
