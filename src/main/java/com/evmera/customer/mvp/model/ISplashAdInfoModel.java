/*
 * Declares the data source for splash ad info: given query parameters, it returns an Observable of
 * the wrapped ad response.
 */
package com.evmera.customer.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.customer.bean.SplashAdInfo;

import io.reactivex.Observable;

import java.util.Map;

public interface ISplashAdInfoModel {
    Observable<RespResult<SplashAdInfo>> requestSplashAdInfo(Map<String, String> map);
}
