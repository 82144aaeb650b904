/*
 * Retrofit endpoint definitions: two GET calls that send their map as query parameters and return
 * user or config info, and one form-encoded POST for real-name verification. Each is wrapped in
 * RespResult and delivered as an RxJava Observable.
 */
package com.evmera.common.controller.useraccount;

import com.evmera.base.net.RespResult;
import com.evmera.common.bean.ConfigInfo;
import com.evmera.common.bean.ExclusiveUserInfo;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface APIService {

    @GET("/selfbattery/switchover/info")
    Observable<RespResult<ExclusiveUserInfo>> userInfo(@QueryMap Map<String, String> map);

    @GET("/selfbattery/config/info")
    Observable<RespResult<ConfigInfo>> configInfo(@QueryMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/user/user/verify")
    Observable<RespResult<Object>> realNameAuthencation(@FieldMap Map<String, String> params);

}
