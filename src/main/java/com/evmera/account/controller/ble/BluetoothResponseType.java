/*
 * Maps the number at the head of a lock's answer to a type; codes 3 to 6 have no matching command,
 * and of scans values() in declaration order.
 */
package com.evmera.account.controller.ble;

/**
 * 车锁的蓝牙应答类型，code 与对应指令的 code 相同
 */
public enum BluetoothResponseType {

    kBleResponseTypeError(0),
    kBleResponseTypeUnlockCollect(1),
    kBleResponseTypeLock(2),
    kBleResponseTypeOpenPowerLock(3),
    kBleResponseTypePowerOn(4),
    kBleResponseTypePause(5),
    kBleResponseTypeUnlockCollectWithoutClearMileage(6);

    private final int code;

    BluetoothResponseType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * An unknown code reads as an error.
     */
    public static BluetoothResponseType of(int code) {
        for (BluetoothResponseType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        // So 0, 7 or -1 all give kBleResponseTypeError, and the caller cannot tell an unknown code
        // from a real error answer.
        return kBleResponseTypeError;
    }
}
