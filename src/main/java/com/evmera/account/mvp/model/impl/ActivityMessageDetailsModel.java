/*
 * Implements the activity message detail lookup by handing the argument map unchanged to the
 * matching APIService method. The class holds no state.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.ActivityMessage;
import com.evmera.account.mvp.model.IActivityMessageDetailsModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class ActivityMessageDetailsModel implements IActivityMessageDetailsModel {
    @Override
    public Observable<RespResult<ActivityMessage.MessageActivityMessage>> fetchMessageActivityById(Map<String, String> args) {
        // The service is fetched from HttpClient on each call rather than kept in a field.
        return HttpClient.getAPIService(APIService.class).fetchMessageActivityById(args);
    }
}
