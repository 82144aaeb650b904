/*
 * Implements the city attribute lookup by passing the argument map straight to
 * APIService.cityAttribute through HttpClient. The class has no caching or state of its own.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.CityAttribute;
import com.evmera.account.mvp.model.ICityAttributeModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class CityAttributeModel implements ICityAttributeModel {
    @Override
    public Observable<RespResult<CityAttribute>> cityAttribute(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).cityAttribute(args);
    }
}
