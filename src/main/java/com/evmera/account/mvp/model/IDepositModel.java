/*
 * Declares a single lookup that returns CityInfo for the given argument map.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.CityInfo;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.QueryMap;

public interface IDepositModel {
    Observable<RespResult<CityInfo>> queryCityId(@QueryMap Map<String, String> map);
}
