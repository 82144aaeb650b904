/*
 * Declares the callbacks a view implements during a journey. They cover riding-time text, fence
 * and parking checks, pause and end results, request outcomes and timeouts keyed by an int
 * requestId, photo, error and power dialogs, and saving and uploading tracks. None of the methods
 * has a default, so every implementer must supply all of them.
 */
package com.evmera.map.mvp.view;

import com.evmera.account.bean.OrderInfo;
import com.evmera.base.base.mvp.IBaseView;
import com.evmera.map.bean.OrderInParking;
import com.evmera.map.bean.TripCheckPosition;

public interface IJourneyingView extends IBaseView {
    void refreshRidingTime(String time);

    void showOutFenceAlertView(String fenceInfo);

    void journeyingEndResult(OrderInfo orderInfo);

    void showOrderResult(int pauseEnd, OrderInfo orderInfo);

    void tripRequestResult(int requestId, boolean isSuccess);

    void timeOut(int requestId);

    void showTakePhotoForReturningBikeDialog(String message);

    void checkOrderInParkingResult(OrderInParking orderInParking);

    void judgeOrderStatus(OrderInfo orderInfo);

    void showErrorDialog(String message, boolean finish);

    void showBikeHasNoPowerDialog();

    void saveUserTracks();

    void uploadTracksResult(String orderId, boolean isSuccess);

    void checkTripPositionResult(TripCheckPosition checkPosition);

}
