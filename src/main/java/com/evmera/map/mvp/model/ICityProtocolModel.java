/*
 * Declares fetching a city protocol and agreeing to it. The agree call returns an untyped Object
 * payload.
 */
package com.evmera.map.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.map.bean.CityProtocol;

import io.reactivex.Observable;

import java.util.Map;

public interface ICityProtocolModel {
    Observable<RespResult<CityProtocol>> fetchCityProtocol (Map<String, String> options);

    Observable<RespResult<Object>> agreeCityProtocol (Map<String, String> options);
}
