/*
 * Fetches past feedback by passing the map unchanged to APIService.getHistoryFeedback through
 * HttpClient; no scheduler is applied here, so callers choose the threads.
 */
package com.evmera.account.mvp.model.impl;

import com.evmera.account.bean.HistoryFeedBackList;
import com.evmera.account.mvp.model.IHistoryFeedbackModel;
import com.evmera.account.net.APIService;
import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public class HistoryFeedbackModel implements IHistoryFeedbackModel {

    @Override
    public Observable<RespResult<HistoryFeedBackList>> getHistoryFeedback(Map<String, String> param) {
        return HttpClient.getAPIService(APIService.class).getHistoryFeedback(param);
    }
}
