/*
 * Declares how subscription data is requested. Every method takes a map of string parameters and
 * returns an RxJava Observable that emits a RespResult wrapping one bean type. Callers see no
 * network or threading details; an implementation decides where the data comes from.
 */
package com.evmera.subscribe.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.subscribe.bean.BikeOrderDetailInfo;
import com.evmera.subscribe.bean.MySubscribeBike;
import com.evmera.subscribe.bean.MySubscribeCard;
import com.evmera.subscribe.bean.MySubscribeIncome;
import com.evmera.subscribe.bean.MySubscribeInfo;
import com.evmera.subscribe.bean.SubscribeBikeDetail;
import com.evmera.subscribe.bean.SubscribeBikeTrack;

import io.reactivex.Observable;

import java.util.Map;

public interface ISubscribeBikeInfoModel {

    /**
     * The params map holds request fields as plain strings, and nothing here types or checks its
     * keys.
     */
    Observable<RespResult<MySubscribeBike>> subscribeBikeInfo(Map<String, String> params);

    Observable<RespResult<MySubscribeInfo>> subscribeInfo(Map<String, String> params);

    Observable<RespResult<SubscribeBikeDetail>> subscribeBikeDetail(Map<String, String> params);

    Observable<RespResult<SubscribeBikeTrack>> subscribeBikeTracks(Map<String, String> params);

    Observable<RespResult<BikeOrderDetailInfo>> subscribeBikeOrderDetails(Map<String, String> params);

    Observable<RespResult<MySubscribeIncome>> subscribeIncome(Map<String, String> params);

    Observable<RespResult<MySubscribeCard>> blackGoldCardInfo(Map<String, String> params);

}
