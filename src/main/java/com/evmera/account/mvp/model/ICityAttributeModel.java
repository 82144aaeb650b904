/*
 * Declares one lookup of city attributes from a map of request arguments.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.CityAttribute;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface ICityAttributeModel {

    Observable<RespResult<CityAttribute>> cityAttribute(Map<String, String> args);
}
