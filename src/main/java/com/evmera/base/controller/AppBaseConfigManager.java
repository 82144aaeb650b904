/*
 * Keeps the app's base configuration and login token in memory, backed by local storage. The
 * configuration is read from the store key "appBaseConfig" when the singleton is built, and it is
 * read again on demand when the field is still null. fetchConfigBase requests fresh configuration
 * off the main thread, then updates the field and the store before passing the result on to the
 * caller. The token is cached lazily from "sp_token". getUrlParamsByMap is a standalone helper
 * that builds a query string.
 */
package com.evmera.base.controller;

import com.welbetia.library.KLog;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.bean.AppBaseConfigInfo;
import com.evmera.base.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class AppBaseConfigManager {

    private AppBaseConfigInfo configInfo;

    /**
     * Holder idiom: the instance is created the first time getInstance touches this class, and JVM
     * class initialisation makes sure it is built only once.
     */
    private static class InstanceHolder {
        private static final AppBaseConfigManager instance = new AppBaseConfigManager();
    }

    private AppBaseConfigManager() {
        getAppBaseConfigInfo();
    }

    /**
     * Joins entries as key=value pairs separated by "&", in the map's iteration order, and does no
     * URL encoding. Example: {a=1, b=2} becomes "a=1&b=2&", and trimming the trailing "&" gives
     * "a=1&b=2". An empty map gives "".
     */
    public static String getUrlParamsByMap(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            sb.append(entry.getKey());
            sb.append("=");                 // 拼接=
            sb.append(entry.getValue());
            sb.append("&");                 // 拼接&
        }
        String s = sb.toString();
        if (s.endsWith("&")) {
            return s.substring(0, s.length()-1);
        }
        return s;
    }

    public static AppBaseConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    // 拉取配置
    public void fetchConfigBase(final AbstractCustomSubscriber<RespResult<AppBaseConfigInfo>> callback) {
        HashMap<String, String> param = new HashMap<>(8);
        // The request runs on the IO scheduler and every callback is delivered on the Android main
        // thread. Each event is forwarded only when the caller passed a non-null callback.
        HttpClient.getAPIService(APIService.class).getConfigBase(BaseParamManager.fillParams(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AbstractCustomSubscriber<RespResult<AppBaseConfigInfo>>() {
                    @Override
                    public void onComplete() {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        if (callback != null) {
                            callback.onSubscribe(d);
                        }
                    }

                    @Override
                    public void onNext(@NotNull RespResult<AppBaseConfigInfo> result) {
                        // 获取到的最新基本配置信息
                        configInfo = result.getData();
                        // 数据本地存储
                        saveData(configInfo);
                        // 拿到的最新配置信息回调
                        if (callback != null) {
                            callback.onNext(result);
                        }

                        KLog.d("BaseConfig", "result is " + result);
                    }

                });
    }

    //从本地获取当前App基本配置信息
    public void getAppBaseConfigInfo() {
        configInfo = (AppBaseConfigInfo) SPHelper.getObject("appBaseConfig");
    }

    private String token;

    public String getToken() {
        // An empty cached value triggers a storage read. Because the stored default is "", the
        // read repeats on each call until a token is saved.
        if (StringHelper.isEmpty(token)) {
            token = SPHelper.get("sp_token", "");
        }
        return token;
    }

    //获取当前App基本配置信息
    @NotNull
    public AppBaseConfigInfo getmAppBaseConfigInfo() {
        // Never returns null. If nothing is cached or stored, it returns a new empty object that
        // is not kept, so the next call tries the store again.
        if (configInfo == null) {
            getAppBaseConfigInfo();
        }
        return configInfo == null ? new AppBaseConfigInfo() : configInfo;
    }

    //更新最新的App基本配置信息
    public void saveData(AppBaseConfigInfo configInfo) {
        // Only writes to storage and leaves the in-memory field untouched. Callers set the field
        // themselves, as onNext does.
        SPHelper.saveObject("appBaseConfig", configInfo);
    }

    // 本地存储token
    public void saveToken(String token) {
        // Updates the memory copy first, so getToken returns the new token without reading
        // storage.
        setToken(token);
        SPHelper.save("sp_token", token);
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * The city saved under "CITY_ID", "0" while none is.
     */
    public String getCityId() {
        return SPHelper.get("CITY_ID", "0");
    }
}
