/*
 * Declares one request that changes the phone number, with its fields carried in a string map.
 */
package com.evmera.account.mvp.model;

import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IChangePhoneNumberModel {

    Observable<RespResult<Object>> changePhoneNumber(Map<String, String> args);
}
