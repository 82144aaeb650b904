/*
 * Gson-mapped pair of a Bluetooth key string and an integer version, read from bluetooth_key and
 * version; both keep Java defaults, null and 0, when the keys are missing.
 */
package com.evmera.map.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BluetoothKeyInfo implements Serializable {

    @SerializedName("bluetooth_key")
    private String bluetoothKey;
    @SerializedName("version")
    private int version;

    public String getBluetoothKey() {
        return bluetoothKey;
    }

    public int getVersion() {
        return version;
    }

    public void setBluetoothKey(String bluetoothKey) {
        this.bluetoothKey = bluetoothKey;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
