/*
 * Keeps app-wide settings in one lazily created singleton: the login token, the selected city ID
 * and a config object, each cached in memory and backed by SPHelper storage. Getters read storage
 * only while the cached value is empty. Save methods write both the field and storage, while plain
 * setters change memory only. fetchConfigBase requests the config on an IO thread, caches and
 * stores the result on the main thread, then forwards every event to an optional caller
 * subscriber. A few fixed tuning values and a map-to-query-string helper are also exposed.
 */
package com.evmera.base.contorller;

import com.evmera.base.base.BaseParamManager;
import com.evmera.base.bean.AppBaseConfigInfo;
import com.evmera.base.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.error.AbstractCustomSubscriber;
import com.evmera.util.SPHelper;
import com.evmera.util.StringHelper;
import com.welbetia.library.KLog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 基础配置信息管理类
 */

public class AppBaseConfigManager {
    /**
     * Loaded from storage once in the constructor and replaced after each successful fetch; it
     * stays null if nothing was ever saved.
     */
    private AppBaseConfigInfo baseConfigInfo;
    private String token ;
    private String cityId ;

    public static AppBaseConfigManager getInstance() {
        return InstanceHolder.instance;
    }

    private AppBaseConfigManager() {
        getAppBaseConfigInfo();
    }

    public String getToken() {
        // Storage is read only while the cached token is empty, so a value set with setToken wins
        // over the saved one until it is emptied.
        if (StringHelper.isEmpty(token)) {
            token = SPHelper.get("sp_token","");
        }
        return token;
    }

    /**
     * Changes memory only; saveToken also writes the value to storage.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void saveToken(String token){
        setToken(token);
        SPHelper.save("sp_token",token);
    }

    public String getCityId() {
        if(StringHelper.isEmpty(cityId)){
            // Passes "0" as the fallback city ID when reading from storage.
            cityId = SPHelper.get("CITY_ID","0");
        }
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void saveCityId(String cityId){
        setCityId(cityId);
        SPHelper.save("CITY_ID",cityId);
    }

    /**
     * The callback may be null. The inner subscriber always caches and saves the data before
     * forwarding onNext, so the caller's onNext already sees the stored config; onError,
     * onSubscribe and onComplete are passed straight through.
     */
    public void fetchConfigBase(AbstractCustomSubscriber<RespResult<AppBaseConfigInfo>> callback) {
        HashMap<String, String> input = new HashMap<>(8);
        HttpClient.getAPIService(APIService.class).getConfigBase(BaseParamManager.fillParams(input)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new AbstractCustomSubscriber<RespResult<AppBaseConfigInfo>>() {
            @Override
            public void onNext(RespResult<AppBaseConfigInfo> result) {
                // A null payload is cached and saved just like a real one.
                baseConfigInfo = result.getData();
                saveData(baseConfigInfo);
                if (callback != null) {
                    callback.onNext(result);
                }
                KLog.d("BaseConfig", "result is " + result);
            }

            @Override
            public void onError(Throwable throwable) {
                if (callback != null) {
                    callback.onError(throwable);
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                if (callback != null) {
                    callback.onSubscribe(d);
                }
            }

            @Override
            public void onComplete() {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Holder idiom: the instance is created when this class is first initialized, on the first
     * getInstance call, and class initialization makes that creation thread-safe.
     */
    static class InstanceHolder {
        private static AppBaseConfigManager instance = new AppBaseConfigManager();

        private InstanceHolder() {

        }
    }

    public void saveData(AppBaseConfigInfo data) {
        SPHelper.saveObject("appBaseConfig", data);
    }

    /**
     * Despite the name, this returns nothing: it reloads the field from storage and overwrites it
     * even with null.
     */
    public void getAppBaseConfigInfo() {
        AppBaseConfigInfo info;
        info = (AppBaseConfigInfo) SPHelper.getObject("appBaseConfig");
        baseConfigInfo = info;
    }

    public AppBaseConfigInfo getmAppBaseConfigInfo() {
        if (baseConfigInfo == null) {
            getAppBaseConfigInfo();
        }
        // Never returns null: when neither memory nor storage has a config, a new empty
        // AppBaseConfigInfo is returned without being cached.
        return baseConfigInfo == null ? new AppBaseConfigInfo() : baseConfigInfo;
    }

    /**
     * Fixed values that do not come from the fetched config: walk speed 83, and 1.5 for all four
     * mileage multiples.
     */
    public int getWalkSpeed() {
        return 83;
    }

    public float getRemainMileageMultiple() {
        return 1.5F;
    }

    public float getHighRemainMileageMultiple() {
        return 1.5F;
    }

    public float getMiddleRemainMileageMultiple() {
        return 1.5F;
    }

    public float getLowRemainMileageMultiple() {
        return 1.5F;
    }

    /**
     * map 转换成 url参数 keyA=A&keyB=B
     */
    public static String getUrlParamsByMap(Map<String, String> map) {
        // A null map gives an empty string. Entries follow the map's iteration order, so {a=1,
        // b=2} iterated in that order builds "a=1&b=2&" and then drops the last ampersand. Keys
        // and values are not URL-encoded.
        if (map == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Map.Entry entry : map.entrySet()) {
            sb.append(entry.getKey() + "=" + entry.getValue());
            sb.append("&");
        }
        String s = sb.toString();
        if (s.endsWith("&")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
