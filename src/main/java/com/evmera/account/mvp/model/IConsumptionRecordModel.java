/*
 * Declares one fetch of consumption record info, with the query parameters supplied as a string
 * map.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.ConsumptionRecordInfo;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

public interface IConsumptionRecordModel {

    Observable<RespResult<ConsumptionRecordInfo>> getConsumptionRecordInfo(Map<String, String> args);
}
