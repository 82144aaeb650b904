/*
 * Keeps one lock connection at a time in a process-wide instance: connectBle clears the previous
 * one and resolves the address, scanning by name if needed. It then opens GATT, enables
 * notifications and reports ready. GATT callbacks arrive on a Bluetooth thread and are posted to
 * the main-thread handler before the listener hears of them. The key, listener and at most one
 * waiting command are shared by all these steps. disconnectBle resets the connection state but
 * keeps the key and listener; destroy drops the listener too.
 */
package com.evmera.account.controller.ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.welbetia.library.KLog;
import com.evmera.account.net.APIService;
import com.evmera.account.net.ParamManager;
import com.evmera.base.net.HttpClient;
import com.evmera.util.CtxHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 车锁的蓝牙连接。The lock is found by its MAC, or by the bike number: the lock advertises the
 * bike's control number (/dbikebase/bikeControlMapping/query) as its name. Commands and answers
 * are "code,value" texts, AES-encrypted with the bike's key; a command sent before the connection
 * is up waits for it.
 */
@SuppressLint("MissingPermission")
public class EvmeraBleManager {

    public static final UUID SERVICE_UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("000036f5-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("000036f6-0000-1000-8000-00805f9b34fb");
    /**
     * Standard Client Characteristic Configuration descriptor; writing ENABLE_NOTIFICATION_VALUE
     * to it makes the lock send notifications.
     */
    public static final UUID CLIENT_CONFIG_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Milliseconds a name scan may run before it is stopped and reported as a failed connection.
     */
    public static final long SCAN_TIMEOUT = 10000;

    private static EvmeraBleManager manager;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;
    private ScanCallback scanCallback;
    private BluetoothInterface listener;
    private String key;
    /**
     * At most one command waits for the connection; a newer sendMessageUnLock replaces it, and
     * write or disconnectBle clears it.
     */
    private String pendingCommand;
    private boolean autoConnect = true;
    /**
     * Volatile because GATT callbacks set it on a Bluetooth thread while sendMessageUnLock reads
     * it on the caller's thread.
     */
    private volatile boolean connected;

    public interface BLEConnectCallBack {
        void onDeviceConnectSuccess();

        void onDeviceConnectFail();
    }

    public static synchronized EvmeraBleManager getManager() {
        if (manager == null) {
            manager = new EvmeraBleManager();
        }
        return manager;
    }

    public void initBluetooth() {
        BluetoothManager bluetoothManager = (BluetoothManager) CtxHelper.getApp().getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
    }

    /**
     * Creates the adapter lazily; false when the device has no Bluetooth service or Bluetooth is
     * switched off.
     */
    public boolean isOpenBlueTooth() {
        if (adapter == null) {
            initBluetooth();
        }
        return adapter != null && adapter.isEnabled();
    }

    public void enableBlue() {
        CtxHelper.getApp().startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public boolean isAutoConnect() {
        return autoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        this.autoConnect = autoConnect;
    }

    public boolean isBlueToothConnected() {
        return connected;
    }

    public void connectBle(Context context, String address, BLEConnectCallBack callBack) {
        // Reuses the key of the previous connectBle call; answers are dropped and only the connect
        // result reaches the callback.
        connectBle(address, key, new BluetoothInterface() {
            @Override
            public void bluetoothConnectSuccess(boolean isSuccess) {
                if (isSuccess) {
                    callBack.onDeviceConnectSuccess();
                } else {
                    callBack.onDeviceConnectFail();
                }
            }

            @Override
            public void bluetoothResponse(BluetoothResponseType type, String response) {
            }
        });
    }

    public void connectBle(String address, String key, BluetoothInterface listener) {
        // Clearing first stops any scan, closes the earlier GATT and drops a waiting command
        // before the new key and listener are stored.
        disconnectBle();
        this.key = key;
        this.listener = listener;
        if (!isOpenBlueTooth() || address == null) {
            listener.bluetoothConnectSuccess(false);
        } else if (BluetoothAdapter.checkBluetoothAddress(address)) {
            connectDevice(adapter.getRemoteDevice(address));
        } else {
            // Not a MAC, so the address is taken as a bike number. The server's control number is
            // the advertised name to scan for, or the bike number itself when the answer has none.
            // A request error counts as a failed connection.
            Map<String, String> params = new HashMap<>(4);
            params.put("bike_no", address);
            HttpClient.getAPIService(APIService.class).fetchControlNo(ParamManager.token(params))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> scanFor(result.getData() != null && result.getData().getControlNo() != null
                                    ? result.getData().getControlNo() : address),
                            e -> reportConnected(false));
        }
    }

    private void scanFor(String name) {
        if (adapter.getBluetoothLeScanner() == null) {
            reportConnected(false);
            return;
        }
        // Connects to the first result whose advertised name equals the name exactly; devices
        // without a name never match.
        scanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                if (name.equals(result.getDevice().getName())) {
                    stopScan();
                    connectDevice(result.getDevice());
                }
            }
        };
        adapter.getBluetoothLeScanner().startScan(scanCallback);
        // The timeout compares against this callback, so a timer left from an earlier scan cannot
        // stop a newer one, and a scan that already matched (scanCallback now null) is not
        // reported as failed.
        ScanCallback started = scanCallback;
        handler.postDelayed(() -> {
            if (scanCallback != null && scanCallback == started) {
                stopScan();
                reportConnected(false);
            }
        }, SCAN_TIMEOUT);
    }

    private void stopScan() {
        if (scanCallback != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(scanCallback);
        }
        scanCallback = null;
    }

    private void connectDevice(BluetoothDevice device) {
        // autoConnect goes to connectGatt as its autoConnect flag; the callbacks below run on a
        // Bluetooth thread, so listener calls are posted to the main handler.
        gatt = device.connectGatt(CtxHelper.getApp(), autoConnect, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    g.discoverServices();
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    connected = false;
                    // Any drop, including one after a successful connection, reaches the listener
                    // as a failed connection.
                    handler.post(() -> reportConnected(false));
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                BluetoothGattService service = g.getService(SERVICE_UUID);
                // Without the service or its notify characteristic no answer could arrive, so the
                // connection is reported as failed.
                if (status != BluetoothGatt.GATT_SUCCESS || service == null || service.getCharacteristic(NOTIFY_UUID) == null) {
                    handler.post(() -> reportConnected(false));
                    return;
                }
                BluetoothGattCharacteristic notify = service.getCharacteristic(NOTIFY_UUID);
                g.setCharacteristicNotification(notify, true);
                BluetoothGattDescriptor descriptor = notify.getDescriptor(CLIENT_CONFIG_UUID);
                // When the descriptor write is accepted, readiness waits for onDescriptorWrite;
                // with no descriptor or a rejected write the connection is taken as ready now.
                if (descriptor != null
                        && g.writeDescriptor(descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) == BluetoothStatusCodes.SUCCESS) {
                    return;
                }
                onReady();
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
                onReady();
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
                // The notification bytes are read as UTF-8 text, the encrypted answer, and handled
                // on the main thread.
                handler.post(() -> onAnswer(new String(value, StandardCharsets.UTF_8)));
            }
        });
    }

    private void onReady() {
        // Set before posting: a command sent in between is written at once by sendMessageUnLock,
        // which clears pendingCommand, so the posted check below does not send it a second time.
        connected = true;
        handler.post(() -> {
            reportConnected(true);
            // A command queued before the connection is sent right after the success report.
            if (pendingCommand != null) {
                write(pendingCommand);
            }
        });
    }

    private void reportConnected(boolean success) {
        if (listener != null) {
            listener.bluetoothConnectSuccess(success);
        }
    }

    private void onAnswer(String encrypted) {
        if (listener == null) {
            return;
        }
        try {
            // Limit 2 keeps commas in the value: "1,ok,3" gives kBleResponseTypeUnlockCollect with
            // "ok,3", and "5" gives kBleResponseTypePause with an empty value.
            String[] answer = AESCipher.aesDecryptString(encrypted, key).split(",", 2);
            listener.bluetoothResponse(BluetoothResponseType.of(Integer.parseInt(answer[0])), answer.length > 1 ? answer[1] : "");
        } catch (Exception e) {
            // A decrypt failure or a non-numeric code reaches the listener as an error answer
            // carrying the exception message.
            listener.bluetoothResponse(BluetoothResponseType.kBleResponseTypeError, String.valueOf(e.getMessage()));
        }
    }

    public void sendMessageUnLock(BluetoothRequestType type, String value) {
        // The command text is code, comma, value: kBleRequestTypeLock with "abc" becomes "2,abc";
        // it is encrypted only in write.
        pendingCommand = type.getCode() + "," + value;
        if (connected) {
            write(pendingCommand);
        }
    }

    private void write(String command) {
        // Cleared before sending so the command is written once even if the send fails.
        pendingCommand = null;
        BluetoothGattService service = gatt == null ? null : gatt.getService(SERVICE_UUID);
        try {
            byte[] value = AESCipher.aesEncryptString(command, key).getBytes(StandardCharsets.UTF_8);
            // With no GATT or service the call throws inside the try, so the failure is logged and
            // reported as an error answer instead of crashing.
            gatt.writeCharacteristic(service.getCharacteristic(WRITE_UUID), value, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        } catch (Exception e) {
            KLog.e("ble_manager", String.valueOf(e.getMessage()));
            if (listener != null) {
                listener.bluetoothResponse(BluetoothResponseType.kBleResponseTypeError, String.valueOf(e.getMessage()));
            }
        }
    }

    public void disconnectBle() {
        stopScan();
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
        connected = false;
        pendingCommand = null;
    }

    public void destroy() {
        disconnectBle();
        // With the listener gone, posted results and answers that still arrive are dropped.
        listener = null;
    }
}
