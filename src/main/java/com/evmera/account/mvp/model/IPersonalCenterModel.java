/*
 * Declares one request that returns NotifyNewInfo for the personal center.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.NotifyNewInfo;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IPersonalCenterModel {

    Observable<RespResult<NotifyNewInfo>> notifyNew(Map<String, String> args);

}
