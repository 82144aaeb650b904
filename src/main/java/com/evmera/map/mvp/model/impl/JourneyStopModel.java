/*
 * Implements the in-trip requests by forwarding each call, with its argument unchanged, to the map
 * APIService. That service is looked up from HttpClient at call time. No state is held between
 * calls, and no scheduler or error mapping is applied here. Results and failures reach the
 * subscriber exactly as the service produces them.
 */
package com.evmera.map.mvp.model.impl;

import com.evmera.account.bean.OrderInfo;
import com.evmera.account.bean.TripEndBean;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.map.bean.OrderInParking;
import com.evmera.map.bean.TripCheckPosition;
import com.evmera.map.mvp.model.IJourneyStopModel;
import com.evmera.map.net.APIService;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

public class JourneyStopModel implements IJourneyStopModel {
    @Override
    public Observable<RespResult<TripEndBean>> tripEnd(Map<String, String> options) {
        // The option map is passed through untouched, so any keys the request needs must already
        // be in it.
        return HttpClient.getAPIService(APIService.class).tripEnd(options);
    }

    @Override
    public Observable<RespResult<OrderInParking>> checkOrderInParking(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).checkOrderInParking(options);
    }

    @Override
    public Observable<RespResult<TripCheckPosition>> checkPausePosition(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).checkPausePosition(options);
    }

    @Override
    public Observable<RespResult<Object>> tripPause(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).tripPause(options);
    }

    @Override
    public Observable<RespResult<Object>> tripResume(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).tripResume(options);
    }

    @Override
    public Observable<RespResult<OrderInfo>> orderInfo(Map<String, String> options) {
        // orderInfo and orderOnGoing both return OrderInfo but call different service methods.
        // MapModel and MapFloatModel forward the same pair.
        return HttpClient.getAPIService(APIService.class).orderInfo(options);
    }

    @Override
    public Observable<RespResult<Object>> searchRing(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).searchRing(options);
    }

    @Override
    public Observable<RespResult<Object>> supplyPower(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).supplyPower(options);
    }

    @Override
    public Observable<RespResult<Object>> unlockHelmet(Map<String, String> options) {
        // Forwards to openHelmetLock. This is the one method in this class whose service name
        // differs from its interface name, so search by that name when tracing the call.
        return HttpClient.getAPIService(APIService.class).openHelmetLock(options);
    }

    @Override
    public Observable<RespResult<OrderInfo>> orderOnGoing(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).orderOnGoing(options);
    }

    @Override
    public Observable<RespResult<Object>> saveUserTracks(MultipartBody body) {
        // Sends the caller-built multipart body as is. It is neither checked nor rebuilt here.
        return HttpClient.getAPIService(APIService.class).saveUserTracks(body);
    }
}
