/*
 * Declares the Retrofit GET endpoint for splash ad data. Each map entry becomes a query parameter,
 * and the response arrives as an RxJava Observable of the wrapped result.
 */
package com.evmera.customer.net;

import com.evmera.base.net.RespResult;
import com.evmera.customer.bean.SplashAdInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface ApiService {
    /**
     * request launch picture ad data.
     */
    @GET("/userapp/app_home_advert/find_advert")
    Observable<RespResult<SplashAdInfo>> requestSplashAdInfo(@QueryMap Map<String, String> map);
}
