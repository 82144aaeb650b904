/*
 * Declares a query for new-user ride card info, a month card purchase paid from balance, and a
 * card content fetch that returns plain text by content ID.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.NewUserRideCardInfo;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IMonthCardModel {
    Observable<RespResult<NewUserRideCardInfo>> queryNewUserRideCardInfo(Map<String, String> args);

    Observable<RespResult<Object>> monthCardBuyWithBalance(Map<String, String> args);

    Observable<String> rideCardContent(long contentId);
}
