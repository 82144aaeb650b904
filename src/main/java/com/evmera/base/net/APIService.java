/*
 * Declares the Retrofit endpoints as RxJava Observables, so each request runs only when
 * subscribed. The log upload posts form fields to an absolute URL that overrides the base URL,
 * while the config and patch lookups send query maps and get RespResult envelopes back.
 */
package com.evmera.base.net;

import com.evmera.base.bean.AppBaseConfigInfo;
import com.evmera.base.bean.PatchVersion;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 *
 * 请求任务类
 */
public interface APIService {

    /**
     * 日志上传地址
     */
    @FormUrlEncoded
    @POST("https://log.bikeshare.example/")
    Observable<Object> uploadLogToEvmeraLogSystem(@FieldMap Map<String, String> map);

    @GET("/userapp/config/persist")
    Observable<RespResult<AppBaseConfigInfo>> getConfigBase( @QueryMap  Map<String, String> parameter);

    @GET("/userapp/patch/version")
    Observable<RespResult<PatchVersion>> getPatchVersion(@QueryMap Map<String, String> parameter);

    @Streaming
    @GET()
    Observable<ResponseBody> downloadFile(@Url String url);
}
