/*
 * Declares one request that sends an updated GeTui client ID.
 */
package com.evmera.account.mvp.model;

import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IGeTuiModel {

    Observable<RespResult<Object>> updateGeTuiClientID(Map<String, String> args);
}
