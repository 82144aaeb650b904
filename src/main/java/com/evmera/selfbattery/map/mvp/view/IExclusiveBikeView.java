/*
 * Callbacks a bike and battery screen implements to receive bike-number and battery-number
 * validation outcomes, lock and unlock progress, operation results, bike details and lock state.
 */
package com.evmera.selfbattery.map.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.selfbattery.map.bean.OwnerBike;

public interface IExclusiveBikeView extends IBaseView {

    void checkBikeNumberResult(boolean validation);

    void checkBatteryNumberResult(boolean validation, String message);

    void locking();

    void doResult(boolean isSuccess, String message);

    void unLocking();

    void showBikeInfo(OwnerBike ownerBike);

    void showResult(boolean isLocked, int code);
}
