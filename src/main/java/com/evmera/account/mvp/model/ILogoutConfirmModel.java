/*
 * Declares the one request that confirms logout, returning an untyped result.
 */
package com.evmera.account.mvp.model;

import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface ILogoutConfirmModel {

    Observable<RespResult<Object>> logout(Map<String, String> args);
}
