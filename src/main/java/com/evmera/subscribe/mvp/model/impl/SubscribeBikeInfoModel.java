/*
 * Implements ISubscribeBikeInfoModel as a thin pass-through. Each method gets the ApiService from
 * HttpClient.getAPIService, forwards the same params map to the same-named ApiService method, and
 * returns that Observable untouched. The class holds no fields. No mapping, caching, error
 * handling or thread scheduling happens here, so those are left to the subscriber and to
 * HttpClient.
 */
package com.evmera.subscribe.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.subscribe.bean.BikeOrderDetailInfo;
import com.evmera.subscribe.bean.MySubscribeBike;
import com.evmera.subscribe.bean.MySubscribeCard;
import com.evmera.subscribe.bean.MySubscribeIncome;
import com.evmera.subscribe.bean.MySubscribeInfo;
import com.evmera.subscribe.bean.SubscribeBikeDetail;
import com.evmera.subscribe.bean.SubscribeBikeTrack;
import com.evmera.subscribe.mvp.model.ISubscribeBikeInfoModel;
import com.evmera.subscribe.net.ApiService;

import io.reactivex.Observable;

import java.util.Map;

public class SubscribeBikeInfoModel implements ISubscribeBikeInfoModel {
    @Override
    public Observable<RespResult<MySubscribeBike>> subscribeBikeInfo(Map<String, String> params) {
        // The service is looked up again on every call rather than kept in a field, so what each
        // lookup costs depends on HttpClient.
        return HttpClient.getAPIService(ApiService.class).subscribeBikeInfo(params);
    }

    @Override
    public Observable<RespResult<MySubscribeInfo>> subscribeInfo(Map<String, String> params) {
        return HttpClient.getAPIService(ApiService.class).subscribeInfo(params);
    }

    @Override
    public Observable<RespResult<SubscribeBikeDetail>> subscribeBikeDetail(Map<String, String> params) {
        return HttpClient.getAPIService(ApiService.class).subscribeBikeDetail(params);
    }

    @Override
    public Observable<RespResult<SubscribeBikeTrack>> subscribeBikeTracks(Map<String, String> params) {
        return HttpClient.getAPIService(ApiService.class).subscribeBikeTracks(params);
    }

    @Override
    public Observable<RespResult<BikeOrderDetailInfo>> subscribeBikeOrderDetails(Map<String, String> params) {
        // The map is forwarded exactly as given, so any identifier the server needs for the order
        // details must already be in it.
        return HttpClient.getAPIService(ApiService.class).subscribeBikeOrderDetails(params);
    }

    @Override
    public Observable<RespResult<MySubscribeIncome>> subscribeIncome(Map<String, String> params) {
        return HttpClient.getAPIService(ApiService.class).subscribeIncome(params);
    }

    @Override
    public Observable<RespResult<MySubscribeCard>> blackGoldCardInfo(Map<String, String> params) {
        return HttpClient.getAPIService(ApiService.class).blackGoldCardInfo(params);
    }


}
