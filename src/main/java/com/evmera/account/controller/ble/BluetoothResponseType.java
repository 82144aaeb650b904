package com.evmera.account.controller.ble;

/**
 * Answers of the bike's lock; the code is what LockResultBean carries as lockType.
 */
public enum BluetoothResponseType {

    kBleResponseTypeError(-1),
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
     * The type of a code the lock sent; an unknown code is an error.
     */
    public static BluetoothResponseType valueOf(int code) {
        for (BluetoothResponseType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return kBleResponseTypeError;
    }
}
