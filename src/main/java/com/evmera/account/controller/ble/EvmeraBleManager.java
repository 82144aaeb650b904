package com.evmera.account.controller.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.evmera.util.CtxHelper;
import com.welbetia.library.KLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The Bluetooth link to a bike's lock. The lock advertises the bike number as its name; commands
 * and answers are "code:value" texts on the lock's characteristic, AES-encrypted with the bike's
 * key when there is one. Commands sent before the link is up wait for it. Answers and the link's
 * state reach the BluetoothInterface on the main thread.
 */
@SuppressLint("MissingPermission")
public class EvmeraBleManager {

    private static final String TAG = "ble_manager";
    static final UUID SERVICE = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    static final UUID COMMAND = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");
    static final UUID ANSWER = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");
    private static final long SCAN_TIMEOUT = 10 * 1000;

    private static EvmeraBleManager manager;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> pending = new ArrayList<>();
    private BluetoothGatt gatt;
    private ScanCallback scanCallback;
    private BluetoothInterface listener;
    private String key;
    private boolean connected;
    private boolean autoConnect = true;

    public static EvmeraBleManager getManager() {
        if (manager == null) {
            manager = new EvmeraBleManager();
        }
        return manager;
    }

    private BluetoothAdapter adapter() {
        BluetoothManager bluetoothManager = (BluetoothManager) CtxHelper.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        return bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    /**
     * Drops the current link, so that the next connectBle searches afresh.
     */
    public void initBluetooth() {
        disconnectBle();
        pending.clear();
    }

    public boolean isOpenBlueTooth() {
        BluetoothAdapter adapter = adapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the user to turn Bluetooth on.
     */
    public void enableBlue() {
        CtxHelper.getApp().startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public boolean isBlueToothConnected() {
        return connected;
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    /**
     * Searches for the lock named name and links to it; the outcome reaches
     * bluetoothConnectSuccess, false when no lock answers within the scan time.
     */
    public void connectBle(String name, String key, BluetoothInterface listener) {
        this.key = key;
        this.listener = listener;
        BluetoothAdapter adapter = adapter();
        BluetoothLeScanner scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            reportConnected(false);
            return;
        }
        stopScan(scanner);
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                stopScan(scanner);
                gatt = result.getDevice().connectGatt(CtxHelper.getApp(), false, gattCallback);
            }
        };
        scanner.startScan(Collections.singletonList(new ScanFilter.Builder().setDeviceName(name).build()),
                new ScanSettings.Builder().build(), scanCallback);
        handler.postDelayed(() -> {
            if (scanCallback != null) {
                KLog.d(TAG, "no lock named " + name);
                stopScan(scanner);
                reportConnected(false);
            }
        }, SCAN_TIMEOUT);
    }

    private void stopScan(BluetoothLeScanner scanner) {
        if (scanCallback != null) {
            scanner.stopScan(scanCallback);
            scanCallback = null;
        }
    }

    /**
     * Sends a command, or keeps it until the link is up.
     */
    public void sendMessageUnLock(BluetoothRequestType type, String value) {
        String command = type.getCode() + ":" + value;
        if (key != null && !key.isEmpty()) {
            try {
                command = AESCipher.aesEncryptString(command, key);
            } catch (Exception e) {
                KLog.e(TAG, "encrypt: " + e);
                return;
            }
        }
        pending.add(command);
        flush();
    }

    private void flush() {
        BluetoothGattService service = gatt == null ? null : gatt.getService(SERVICE);
        if (!connected || service == null) {
            return;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(COMMAND);
        for (String command : pending) {
            characteristic.setValue(command.getBytes(StandardCharsets.UTF_8));
            gatt.writeCharacteristic(characteristic);
        }
        pending.clear();
    }

    public void disconnectBle() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        connected = false;
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        BluetoothAdapter adapter = adapter();
        if (scanCallback != null && adapter != null && adapter.getBluetoothLeScanner() != null) {
            stopScan(adapter.getBluetoothLeScanner());
        }
        disconnectBle();
        pending.clear();
        listener = null;
    }

    private void reportConnected(boolean success) {
        connected = success;
        handler.post(() -> {
            if (listener != null) {
                listener.bluetoothConnectSuccess(success);
            }
        });
        if (success) {
            flush();
        }
    }

    /**
     * An answer "code:result": the code names its BluetoothResponseType.
     */
    private void answer(String text) {
        try {
            if (key != null && !key.isEmpty()) {
                text = AESCipher.aesDecryptString(text, key);
            }
            int colon = text.indexOf(':');
            BluetoothResponseType type = BluetoothResponseType.valueOf(Integer.parseInt(text.substring(0, colon)));
            String result = text.substring(colon + 1);
            handler.post(() -> {
                if (listener != null) {
                    listener.bluetoothResponse(type, result);
                }
            });
        } catch (Exception e) {
            KLog.e(TAG, "answer " + text + ": " + e);
        }
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                bluetoothGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                reportConnected(false);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
            BluetoothGattService service = bluetoothGatt.getService(SERVICE);
            if (status != BluetoothGatt.GATT_SUCCESS || service == null || service.getCharacteristic(ANSWER) == null) {
                reportConnected(false);
                return;
            }
            bluetoothGatt.setCharacteristicNotification(service.getCharacteristic(ANSWER), true);
            reportConnected(true);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic characteristic) {
            if (ANSWER.equals(characteristic.getUuid())) {
                answer(new String(characteristic.getValue(), StandardCharsets.UTF_8));
            }
        }
    };

}
