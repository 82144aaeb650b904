/*
 * Declares a single request that cancels a pre-authorization, with an untyped result.
 */
package com.evmera.account.mvp.model;

import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface ICancelPreAuthModel {
    Observable<RespResult<Object>> cancelPreAuth(Map<String, String> args);
}
