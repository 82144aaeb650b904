package com.evmera.base.net;

import com.evmera.base.constant.API;
import com.evmera.base.net.convert.GsonConverterFactory;
import com.evmera.base.net.convert.ToStringConverterFactory;
import com.evmera.base.net.interceptor.CryptoInterceptor;
import com.evmera.base.net.interceptor.LogInterceptor;
import com.evmera.base.net.interceptor.SecurityInterceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit services on the server in API.SERVER_URL (or another base URL). Every request passes
 * the security check, the log and the encryption envelope; String answers are taken as text,
 * the others parsed by Gson, where a status other than 0 becomes a RespException.
 */
public class HttpClient {

    private static final Map<String, Retrofit> RETROFITS = new ConcurrentHashMap<>();

    private static final OkHttpClient OK_HTTP_CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(new SecurityInterceptor())
            .addInterceptor(new LogInterceptor())
            .addInterceptor(new CryptoInterceptor())
            .build();

    public static <T> T getAPIService(Class<T> service) {
        return getAPIService(API.SERVER_URL, service);
    }

    public static <T> T getAPIService(String baseUrl, Class<T> service) {
        return RETROFITS.computeIfAbsent(baseUrl, url -> new Retrofit.Builder()
                .baseUrl(url)
                .client(OK_HTTP_CLIENT)
                .addConverterFactory(new ToStringConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()).create(service);
    }
}
