/*
 * Declares the single call that fetches past feedback from a parameter map.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.HistoryFeedBackList;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IHistoryFeedbackModel {
    Observable<RespResult<HistoryFeedBackList>> getHistoryFeedback(Map<String, String> param);
}
