/*
 * Sends the unlock request for a bike and, when asked, follows it with a Bluetooth unlock using
 * the key the server returns. On success it posts an event, notifies the view and calls
 * bluetoothUnlock. On failure it picks one view callback from the error type and code.
 * blueToothUnlockResult reports the Bluetooth outcome back to the server once per attempt, guarded
 * by unlockDone, which bluetoothUnlock clears. mMapModel is created in the constructor and set to
 * null in onDestroy, after which the network methods return early.
 */
package com.evmera.map.mvp.presenter;

import com.evmera.account.controller.CityAttributeManager;
import com.evmera.account.controller.ble.BlueController;
import com.evmera.account.controller.ble.BluetoothRequestType;
import com.evmera.account.controller.ble.EvmeraBleManager;
import com.evmera.base.base.mvp.BasePresenter;
import com.evmera.base.common.bean.EventMessage;
import com.evmera.base.net.ErrorCode;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.base.net.exception.RespException;
import com.evmera.map.R;
import com.evmera.map.bean.BluetoothKeyInfo;
import com.evmera.map.mvp.model.IMapModel;
import com.evmera.map.mvp.model.impl.MapModel;
import com.evmera.map.mvp.view.IUnlockView;
import com.evmera.map.net.MapParam;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class UnLockPresenter extends BasePresenter<IUnlockView> {

    /**
     * Protected so subclasses can send their own requests through the same model.
     */
    protected IMapModel mMapModel;
    /**
     * True once a Bluetooth result report has been sent for the current attempt.
     */
    public boolean unlockDone;

    public UnLockPresenter(IUnlockView mView) {
        super(mView);
        mMapModel = new MapModel();
    }

    /**
     * 开锁请求服务器
     *
     * @param bikeId           单车编号
     * @param longitude        经度
     * @param latitude         纬度
     * @param needBlueTooth    是否需要走蓝牙开锁
     */
    public void unlock(String bikeId, double longitude, double latitude, boolean needBlueTooth) {
        if (mMapModel == null) return;
        // The fourth argument is passed to MapParam unchanged.
        mMapModel.unLock(MapParam.unLockParam(bikeId, longitude, latitude, 1, needBlueTooth))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<BluetoothKeyInfo>>(mView, R.string.map_loading_load) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A host lookup failure only hides the loading state. No other view
                        // callback is made.
                        if (e instanceof UnknownHostException) {
                            mView.hideLoading();
                        } else if (e instanceof RespException) {
                            RespException exception = (RespException) e;
                            // The face-identification code sends the user to verification instead
                            // of reporting a failure.
                            if (exception.getErrCode() == ErrorCode.kMustVerifyByFaceIdentification.getCode()) {
                                mView.mustVerifyByFaceIdentification();
                            } else if (exception.getMessage() != null && !exception.getMessage().equals(ErrorCode.kBikeLessRemainingMileage.getDesc())) {
                                mView.failed(exception.getMessage());
                            }
                        }
                    }

                    @Override
                    public boolean isShowErrorToast(Throwable e) {
                        // Only server errors reach here. Those handled in onError above suppress the
                        // default toast; the remaining-mileage one, which gets no failed call, shows it.
                        return ErrorCode.kBikeLessRemainingMileage.getDesc().equals(e.getMessage());
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }

                    @Override
                    public void onNext(@NotNull RespResult<BluetoothKeyInfo> bluetoothKeyInfoRespResult) {
                        super.onNext(bluetoothKeyInfoRespResult);
                        // The event is posted before the view's success callback runs.
                        EventBus.getDefault().post(new EventMessage<>(1005));
                        mView.success(bluetoothKeyInfoRespResult.getData());
                        // With an empty body the key is null, and the Bluetooth step still runs
                        // when needBlueTooth is true.
                        String bluetoothKey = bluetoothKeyInfoRespResult.getData() != null ?
                                bluetoothKeyInfoRespResult.getData().getBluetoothKey() : null;
                        bluetoothUnlock(needBlueTooth, bikeId, bluetoothKey);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 蓝牙开锁接口
     *
     * @param needBlueTooth    是否需要走蓝牙开锁
     * @param bikeId           单车编号
     * @param bluetoothKey     key
     */
    public void bluetoothUnlock(boolean needBlueTooth, String bikeId, String bluetoothKey) {
        // When needBlueTooth is false this method does nothing, and unlockDone keeps its old
        // value.
        if (needBlueTooth) {
            // Cleared so that the next blueToothUnlockResult call for this attempt is sent.
            unlockDone = false;
            BlueController.getManager().connectBle("", bikeId, bluetoothKey);
            // This is used unless the city forces helmets and has a nonzero driver model. For
            // example, driver model 3 with helmets forced sends "3", and helmets not forced sends
            // "6".
            String driverType = "6";
            if (CityAttributeManager.getInstance().getBikeCityAttribute() != null &&
                    CityAttributeManager.getInstance().getBikeCityAttribute().isForceWearHelmet() &&
                    CityAttributeManager.getInstance().getBikeCityAttribute().getDriverModel() != 0) {
                driverType = "" + CityAttributeManager.getInstance().getBikeCityAttribute().getDriverModel();
            }
            EvmeraBleManager.getManager().sendMessageUnLock(BluetoothRequestType.kBleRequestTypeUnlockCollect, driverType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, unlock and blueToothUnlockResult return without sending a request.
        mMapModel = null;
    }

    /**
     * 上报蓝牙开锁结果给后台
     *
     * @param bikeId           单车编号
     * @param longitude        经度
     * @param latitude         纬度
     * @param result           是否连接蓝牙成功
     */
    public void blueToothUnlockResult(String bikeId, double longitude, double latitude, boolean result) {
        // Once a report has been sent, later calls are dropped until bluetoothUnlock
        // resets the flag.
        if (mMapModel == null || unlockDone) return;
        // Set before the request starts, so a second call made while the first is in flight is
        // dropped too.
        unlockDone = true;
        mMapModel.blueToothUnlockResult(MapParam.bluetoothUnlockResultParam(bikeId, longitude, latitude, result))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<Object>>() {
                    @Override
                    public void onNext(@NotNull RespResult<Object> respResult) {
                        // The flag stays set on success and on error, so a failed report is not
                        // retried by this class.
                        unlockDone = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        unlockDone = true;
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        addSubscribe(d);
                    }
                });
    }
}
