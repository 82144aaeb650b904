/*
 * Declares three message fetches: activity messages, system messages, and whether new messages
 * exist, as MessageHasNew. Each takes a string argument map and returns a RespResult-wrapped
 * Observable.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.ActivityMessage;
import com.evmera.account.bean.MessageHasNew;
import com.evmera.account.bean.SystemMessage;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IMessageManagerModel {

    Observable<RespResult<ActivityMessage>> fetchMessageActivity(Map<String, String> args);

    Observable<RespResult<SystemMessage>> fetchMessageSystem(Map<String, String> args);

    Observable<RespResult<MessageHasNew>> fetchHasNewMessage(Map<String, String> args);

}
