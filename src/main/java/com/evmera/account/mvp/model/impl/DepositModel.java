/*
 * Implements the city lookup by forwarding the map unchanged to APIService.queryCityId via
 * HttpClient. The class holds no state.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.CityInfo;
import com.evmera.account.mvp.model.IDepositModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class DepositModel implements IDepositModel {

    @Override
    public Observable<RespResult<CityInfo>> queryCityId(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).queryCityId(map);
    }
}
