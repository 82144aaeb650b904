/*
 * Declares two bike checks. One reports whether a bike is available as a CheckOperationArea, and
 * the other validates a bike code, yielding a ValidateBikeNoResult.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.CheckOperationArea;
import com.evmera.account.bean.ValidateBikeNoResult;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface ICheckBicycleCodeModel {

    Observable<RespResult<CheckOperationArea>> checkBikeIsAvailable(Map<String, String> params);

    Observable<RespResult<ValidateBikeNoResult>> checkCode(Map<String, String> params);
}
