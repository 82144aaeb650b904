/*
 * A callback contract through which the BLE layer reports connection outcome and device responses.
 */
package com.evmera.account.controller.ble;

/**
 * 蓝牙状态返回
 */

public interface BluetoothInterface {

    void bluetoothConnectSuccess(boolean isSuccess);

    void bluetoothResponse(BluetoothResponseType type, String response);

}
