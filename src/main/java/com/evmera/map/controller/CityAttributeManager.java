/*
 * Caches one CityAttribute for the app behind a synchronized, lazily created singleton.
 * refreshCityAttribute fetches the attributes for a city id and replaces the cache only when the
 * request succeeds. A failed request leaves the previous value in place. The getter returns
 * whatever was last stored. That value is null until a refresh succeeds or the setter is called.
 */
package com.evmera.map.controller;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.HttpObserver;
import com.evmera.base.net.RespResult;
import com.evmera.base.net.ResultException;
import com.evmera.account.bean.CityAttribute;
import com.evmera.map.net.APIService;
import com.evmera.map.net.MapParam;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CityAttributeManager {
    private CityAttribute cityAttribute;

    private static CityAttributeManager instance;

    private CityAttributeManager() {

    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized CityAttributeManager getInstance() {
        if (instance == null) instance = new CityAttributeManager();
        return instance;
    }
    public void refreshCityAttribute(String  city) {
        APIService apiService = HttpClient.getAPIService(APIService.class);
        apiService.cityAttribute(MapParam.onlyCityId(city))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<RespResult<CityAttribute>>() {
                    @Override
                    public void onSuccess(RespResult<CityAttribute> respResult) {
                        // Runs on the main thread because of observeOn, so readers on that thread
                        // see the new value after this callback.
                        cityAttribute = respResult.getData();
                    }

                    // Failure keeps the previously cached attributes.
                    @Override
                    public void onFail(ResultException e) {

                    }
                });
    }
    public CityAttribute getmCityAttribute() {
        return cityAttribute;
    }

    public void setmCityAttribute(CityAttribute cityAttribute) {
        this.cityAttribute = cityAttribute;
    }
}
