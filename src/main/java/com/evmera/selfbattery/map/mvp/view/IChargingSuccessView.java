/*
 * Callbacks through which a charging-result screen receives either an owner exchange result or a
 * completion record to display.
 */
package com.evmera.selfbattery.map.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.selfbattery.map.bean.CompleteInfo;
import com.evmera.selfbattery.map.bean.ExchangeResult;

public interface IChargingSuccessView extends IBaseView {

    void showOwnerChargingInfo(ExchangeResult result);

    void showChargingInfo(CompleteInfo info);
}
