/*
 * Forwards the sharing and invitation calls of IShareModel to APIService: fetching share content,
 * redeeming an invite and reading invite info. Each method gets the service from HttpClient per
 * call and returns the endpoint's Observable as is, leaving threading and subscription to the
 * caller.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.InviteInfo;
import com.evmera.account.bean.ShareContent;
import com.evmera.account.mvp.model.IShareModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class ShareModel implements IShareModel {

    @Override
    public Observable<RespResult<ShareContent>> queryShareContentInfo(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).queryShareContent(map);
    }

    @Override
    public Observable<RespResult<Object>> inviteExchange(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).inviteExchange(map);
    }

    @Override
    public Observable<RespResult<InviteInfo>> getInviteInfo(Map<String, String> map) {
        return HttpClient.getAPIService(APIService.class).getInviteInfo(map);
    }
}
