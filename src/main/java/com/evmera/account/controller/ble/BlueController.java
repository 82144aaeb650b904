/*
 * A lazily created singleton that starts BLE connections to a bike lock through EvmeraBleManager
 * and republishes lock results on EventBus. connectBle stores the key for the address and checks
 * the runtime permissions that apply to the Android version. connectDevice then records the
 * current bike and address and registers a callback. A failed connection while auto-connect is on
 * schedules a 5-second retry, which reconnects with the stored key. clear cancels pending retries
 * and drops the singleton, while release also destroys the BLE manager and resets the connection
 * state.
 */
package com.evmera.account.controller.ble;

import android.Manifest;
import android.os.Build;

import com.welbetia.library.KLog;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.constant.Const;
import com.evmera.base.util.PermissionUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BlueController {

    private boolean connected;
    private String currentBikeNo;
    private String currentAddress;
    private List<Disposable> disposables;
    private static BlueController instance = null;
    /**
     * Keys are lock addresses, not bike numbers, and each value is the key last passed for that
     * address; reconnects read from here.
     */
    private final HashMap<String, String> keysByBikeNo = new HashMap<>();

    /**
     * After clear() sets instance to null, the next call creates a new controller with an empty
     * key map and no connection state.
     */
    public static BlueController getManager() {
        if (instance == null) {
            instance = new BlueController();
        }
        return instance;
    }

    /**
     * Every pending retry timer is disposed and the list emptied, but the connected flag and
     * current bike/address remain; only release resets those.
     */
    public void clear() {
        if (disposables != null && !disposables.isEmpty()) {
            for (Disposable subscription : disposables) {
                if (subscription != null && !subscription.isDisposed()) {
                    subscription.dispose();
                }
            }
            disposables.clear();
        }
        instance = null;
    }

    /**
     * Links to the lock at address with the key it was last linked with, if any.
     */
    public void connectBle(String bikeNo, String address) {
        // For an address never connected before, the lookup yields null, and that null is then
        // stored and passed on as the key.
        connectBle(bikeNo, address, keysByBikeNo.get(address));
    }

    public void sendBleMessage(BluetoothRequestType type, String value) {
        EvmeraBleManager.getManager().sendMessageUnLock(type, value);
    }

    public void connectBle(String bikeNo, String address, String key) {
        // The key is stored before the permission check, so a later retry or two-argument call
        // reuses it even when this attempt is refused.
        keysByBikeNo.put(address,key);
        // Android 12 and later need the BLUETOOTH_SCAN and BLUETOOTH_CONNECT runtime permissions;
        // earlier versions need location permissions for BLE. A refusal in either branch is
        // reported the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] per = new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            if (PermissionUtils.INSTANCE.isGranted(Arrays.asList(per))) {
                connectDevice(bikeNo, address, key);
            } else {
                // A refusal is posted as an error-type lock result instead of being thrown;
                // connectDevice is not called, so the current bike and address keep their old
                // values.
                postLockResult(BluetoothResponseType.kBleResponseTypeError.getCode(), "未授权");
            }
        } else {
            String[] per = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            if (PermissionUtils.INSTANCE.isGranted(Arrays.asList(per))) {
                connectDevice(bikeNo, address, key);
            } else {
                postLockResult(BluetoothResponseType.kBleResponseTypeError.getCode(), "未授权");
            }
        }
    }

    private void logBikeContent(String mac, String bikeNo, int type, String response) {
        String loggerTag = "ble_manager";
        KLog.e(loggerTag, "bikeNo = " + bikeNo + ", content = " + response);
    }

    public boolean hasBeenConnected() {
        return connected;
    }

    /**
     * Wraps the type code and text in a LockResultBean and posts it on the default EventBus inside
     * an EventMessage created with 3.
     */
    private void postLockResult(int type, String result) {
        LockResultBean resultBean = new LockResultBean();
        KLog.d("ble_manager", "type = " + type + ", result = " + result);
        resultBean.setLockType(type);
        resultBean.setResult(result);
        EventMessage<LockResultBean> message = new EventMessage<>(3);
        message.setData(resultBean);
        EventBus.getDefault().post(message);
    }

    private void connectDevice(String bikeNo, String address, String key) {
        // The bike and address are recorded before connecting, because reconnect() and the
        // response logging read them later.
        currentBikeNo = bikeNo;
        currentAddress = address;
        EvmeraBleManager.getManager().connectBle(address, key, new BluetoothInterface() {
            @Override
            public void bluetoothConnectSuccess(boolean isSuccess) {
                if (isSuccess) {
                    if (Const.DEBUG) {
                        EventBus.getDefault().post(new EventMessage<>(2004, Boolean.TRUE));
                    }
                    connected = true;
                } else {
                    connected = false;
                    // A retry is scheduled only while EvmeraBleManager reports auto-connect; each
                    // failure adds another timer.
                    if (EvmeraBleManager.getManager().isAutoConnect()) {
                        scheduleReconnect();
                    }
                }
            }

            @Override
            public void bluetoothResponse(BluetoothResponseType type, String response) {
                // Error, unlock-collect, lock and open-power-lock responses are forwarded to
                // EventBus. Power-on, pause and the unlock without mileage clear are only logged,
                // and only when the response equals RESULT_CODE. Any other type is ignored.
                if (type == BluetoothResponseType.kBleResponseTypeError) {
                    logBikeContent(currentAddress, currentBikeNo, type.getCode(), response);
                    postLockResult(type.getCode(), response);
                    if (Const.DEBUG) {
                        EventBus.getDefault().post(new EventMessage<>(2004, Boolean.FALSE));
                    }
                } else if (type == BluetoothResponseType.kBleResponseTypeUnlockCollect) {
                    postLockResult(type.getCode(), response);
                } else if (type == BluetoothResponseType.kBleResponseTypeLock) {
                    postLockResult(type.getCode(), response);
                } else if (type == BluetoothResponseType.kBleResponseTypeOpenPowerLock) {
                    postLockResult(type.getCode(), response);
                } else if (type == BluetoothResponseType.kBleResponseTypePowerOn) {
                    if (LockResultBean.RESULT_CODE.equals(response))
                        logBikeContent(currentAddress, currentBikeNo, type.getCode(), response);
                } else if (type == BluetoothResponseType.kBleResponseTypePause) {
                    if (LockResultBean.RESULT_CODE.equals(response))
                        logBikeContent(currentAddress, currentBikeNo, type.getCode(), response);
                } else if (type == BluetoothResponseType.kBleResponseTypeUnlockCollectWithoutClearMileage) {
                    if (LockResultBean.RESULT_CODE.equals(response))
                        logBikeContent(currentAddress, currentBikeNo, type.getCode(), response);
                }
            }
        });
    }

    private void scheduleReconnect() {
        if (disposables == null) {
            disposables = new ArrayList<>();
        }
        // Each call adds a one-shot 5000 ms timer whose tick is moved to the main thread before
        // reconnect runs; the list keeps every Disposable, finished or not, until clear().
        Disposable subscription = Observable.timer(5000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::reconnect);
        disposables.add(subscription);
    }

    private void reconnect(Long timing) throws Exception {
        // The timer value is ignored; this goes straight to connectDevice, bypassing the
        // permission check in connectBle, and uses the key stored for the current address.
        connectDevice(currentBikeNo, currentAddress, keysByBikeNo.get(currentAddress));
    }

    public void release() {
        // The BLE manager is destroyed first, then timers are cancelled and the singleton dropped,
        // then this instance's fields are reset, so hasBeenConnected returns false afterwards.
        EvmeraBleManager.getManager().destroy();
        clear();
        connected = false;
        currentAddress = null;
        currentBikeNo = null;
    }

}
