/*
 * Declares one authorization request for foreign users, with an untyped result body.
 */
package com.evmera.account.mvp.model;

import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IForeignAuthenticationModel {
    Observable<RespResult<Object>> foreignerAuthorization(Map<String, String> map);
}
