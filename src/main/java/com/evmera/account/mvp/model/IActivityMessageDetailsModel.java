/*
 * Declares the data source for a single activity message, fetched by a string argument map and
 * returned as an Observable of RespResult.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.ActivityMessage;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IActivityMessageDetailsModel {

    Observable<RespResult<ActivityMessage.MessageActivityMessage>> fetchMessageActivityById(Map<String, String> args);

}
