package com.evmera.account.controller.ble;

/**
 * Commands sent to the bike's lock; each is answered with the response type of the same code.
 */
public enum BluetoothRequestType {

    kBleRequestTypeUnlockCollect(1),
    kBleRequestTypeLock(2);

    private final int code;

    BluetoothRequestType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
