/*
 * Model contract for two remote calls. Each takes a parameter map and emits an untyped RespResult
 * through an RxJava Observable.
 */
package com.evmera.map.mvp.model;

import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IUpdateDriverModel {
    Observable<RespResult<Object>> updateDriverModel(Map<String, String> params);

    Observable<RespResult<Object>> switchDrivePowerMode(Map<String, String> params);
}
