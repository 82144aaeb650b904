/*
 * Implements the three message queries, each a direct delegation to the same-named APIService
 * method with the argument map passed unchanged. No state is shared between the methods. Each call
 * fetches the service from HttpClient anew, so the queries are independent and can be issued in
 * any order.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.ActivityMessage;
import com.evmera.account.bean.MessageHasNew;
import com.evmera.account.bean.SystemMessage;
import com.evmera.account.mvp.model.IMessageManagerModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class MessageManagerModel implements IMessageManagerModel {

    @Override
    public Observable<RespResult<ActivityMessage>> fetchMessageActivity(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).fetchMessageActivity(args);
    }

    @Override
    public Observable<RespResult<SystemMessage>> fetchMessageSystem(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).fetchMessageSystem(args);
    }

    @Override
    public Observable<RespResult<MessageHasNew>> fetchHasNewMessage(Map<String, String> args) {
        return HttpClient.getAPIService(APIService.class).fetchHasNewMessage(args);
    }
}
