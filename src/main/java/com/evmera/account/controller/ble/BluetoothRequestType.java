/*
 * The two lock commands; getCode is the number EvmeraBleManager puts before the comma in a
 * command.
 */
package com.evmera.account.controller.ble;

/**
 * 发给车锁的蓝牙指令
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
