/*
 * Default IUserModel that forwards the parameter map to the userInfo endpoint of the APIService
 * built by HttpClient.
 */
package com.evmera.common.controller.useraccount;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.common.bean.ExclusiveUserInfo;

import io.reactivex.Observable;

import java.util.Map;

public class UserModel implements IUserModel {

    @Override
    public Observable<RespResult<ExclusiveUserInfo>> userInfo(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).userInfo(map);
    }
}
