/*
 * Declares the requests used during a trip: ending, pausing and resuming it, checking parking and
 * pause position, order lookups, ring, power and helmet actions, and track upload. Every call
 * except saveUserTracks takes a string option map. Each returns an Observable of a RespResult, and
 * calls with no typed reply use Object.
 */
package com.evmera.map.mvp.model;

import com.evmera.account.bean.OrderInfo;
import com.evmera.account.bean.TripEndBean;
import com.evmera.base.net.RespResult;
import com.evmera.map.bean.OrderInParking;
import com.evmera.map.bean.TripCheckPosition;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

public interface IJourneyStopModel {
    Observable<RespResult<TripEndBean>> tripEnd(Map<String, String> options);

    Observable<RespResult<OrderInParking>> checkOrderInParking(Map<String, String> options);

    Observable<RespResult<TripCheckPosition>> checkPausePosition(Map<String, String> options);

    Observable<RespResult<Object>> tripPause(Map<String, String> options);

    Observable<RespResult<Object>> tripResume(Map<String, String> options);

    Observable<RespResult<OrderInfo>> orderInfo(Map<String, String> options);

    Observable<RespResult<Object>> searchRing(Map<String, String> options);

    Observable<RespResult<Object>> supplyPower(Map<String, String> options);

    Observable<RespResult<Object>> unlockHelmet(Map<String, String> options);

    Observable<RespResult<OrderInfo>> orderOnGoing(Map<String, String> options);

    /**
     * The only call that takes a multipart body instead of an option map, so the track data goes
     * up as form parts.
     */
    Observable<RespResult<Object>> saveUserTracks(MultipartBody body);
}
