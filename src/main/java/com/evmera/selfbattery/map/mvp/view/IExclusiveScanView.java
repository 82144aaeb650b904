/*
 * Callbacks for a scanning screen that starts charging at a scanned cabinet, receives the charging
 * result, resumes scanning and shows a message dialog.
 */
package com.evmera.selfbattery.map.mvp.view;

import com.evmera.base.base.mvp.IBaseView;
import com.evmera.common.bean.Success;
import com.evmera.selfbattery.map.bean.Cabinet;

public interface IExclusiveScanView extends IBaseView {

    void startCharging(Cabinet cabinet);

    void handleChargingResult(Success result, String code);

    void startSpot();

    void showDialog(String message);
}
