/*
 * Declares the real-name authentication call, which takes request parameters and returns an
 * observable server response.
 */
package com.evmera.selfbattery.account.mvp.model;

import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 校验model
 *
 */

public interface IVerifiedModel {
    Observable<RespResult<Object>> realNameAuthentication(Map<String, String> map);
}
