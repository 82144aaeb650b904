/*
 * Keeps one shared controller that starts a Bluetooth connection through EvmeraBleManager and then
 * reports the outcome to the server. connect stores the key and address and sets the connecting
 * flag. Both connection callbacks clear that flag. On success, requestBluetooth sends the address
 * and key with errorDetailNo 3 and an empty error code. On failure, a toast asks the user to
 * retry. The server response is not acted on in either callback.
 */
package com.evmera.map.controller;

import com.evmera.account.controller.ble.EvmeraBleManager;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.HttpObserver;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.ResultException;
import com.evmera.map.net.APIService;
import com.evmera.map.net.MapParam;
import com.evmera.util.CtxHelper;
import com.evmera.base.util.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BlueController {
    private String bleKey;
    private String bleAddress;
    /**
     * Set from the start of a connection attempt until either callback runs; while it is set,
     * further connect calls do nothing.
     */
    private boolean connecting;
    private static BlueController instance;

    /**
     * Creates the instance on the first call and returns the same one afterward.
     */
    public static BlueController getManager() {
        if (instance == null) {
            instance = new BlueController();
        }
        return instance;
    }

    public void connect(String bleKey, String bleAddress) {
        // Runs before the guard, so a call made while connecting still replaces the stored key,
        // but not the address or the connection in progress.
        this.bleKey = bleKey;
        // Returns whenever a connection is in progress, whatever the address; the second clause
        // can only be true when the first already is.
        if (connecting || (connecting && bleAddress != null && bleAddress.equals(this.bleAddress))) {
            return;
        }
        this.bleAddress = bleAddress;
        // Set before the asynchronous connect so that any call arriving during the attempt returns
        // at the guard.
        connecting = true;
        EvmeraBleManager.getManager().connectBle(CtxHelper.getApp(), bleAddress, new EvmeraBleManager.BLEConnectCallBack() {
            @Override
            public void onDeviceConnectSuccess() {
                connecting = false;
                // Uses the parameters captured by this call, not the fields, so a later key
                // overwrite does not change what is reported here.
                requestBluetooth(bleKey, bleAddress, 3, "");
            }

            @Override
            public void onDeviceConnectFail() {
                connecting = false;
                ToastHelper.showMessage("蓝牙连接失败,请重试");
            }
        });
    }
    /**
     * Builds the request from MapParam, runs it on the io scheduler and delivers the result on the
     * main thread; both handlers are empty.
     */
    private void requestBluetooth(String bleKey, String bleAddress,int errorDetailNo,String bleErrorCode) {
        APIService service = HttpClient.getAPIService(APIService.class);
        service.bikeBlueResult(MapParam.bluetoothParam(bleAddress,bleKey,errorDetailNo,bleErrorCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<RespResult>() {

                    @Override
                    public void onFail(ResultException e) {
                    }

                    @Override
                    public void onSuccess(RespResult respResult) {
                    }
                });
    }
}
