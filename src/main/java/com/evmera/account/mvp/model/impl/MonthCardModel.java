/*
 * Implements the new-user ride card query, the balance month card purchase and the card content
 * fetch. The first two use the default APIService from HttpClient and pass their maps unchanged.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.NewUserRideCardInfo;
import com.evmera.account.mvp.model.IMonthCardModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class MonthCardModel implements IMonthCardModel {
    @Override
    public Observable<RespResult<NewUserRideCardInfo>> queryNewUserRideCardInfo(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).queryNewUserRideCardInfo(args);
    }

    @Override
    public Observable<RespResult<Object>> monthCardBuyWithBalance(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).monthCardBuyWithBalance(args);
    }

    @Override
    public Observable<String> rideCardContent(long contentId) {
        // Content comes through the base-address overload of getAPIService and returns plain text,
        // matching rideCardContent in AgreementPayModel.
        return HttpClient.getAPIService("http://fecdn.example", APIService.class).rideCardContent(contentId);
    }
}
