/*
 * Callbacks reporting a bike code's validation result, a bike number's availability with its
 * CheckOperationArea, the outcome of a named action, and that a nearest bike exists.
 */
package com.evmera.account.mvp.view;

import com.evmera.account.bean.CheckOperationArea;
import com.evmera.account.bean.ValidateBikeNoResult;
import com.evmera.base.base.mvp.IBaseView;

public interface ICheckBicycleCodeView extends IBaseView {

    void codeIsTrue(boolean isTrue, String tip, ValidateBikeNoResult result, boolean isQrCode);

    void checkBikeNumber(boolean isAvailable, String bikeNumber, CheckOperationArea model);

    void actionResult(String action, boolean result);

    void hasNearestBike();

}
