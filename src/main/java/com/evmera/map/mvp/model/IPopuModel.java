/*
 * Model contract that fetches popup data as an RxJava Observable of a wrapped PopuInfo, given
 * request parameters.
 */
package com.evmera.map.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.map.bean.PopuInfo;

import io.reactivex.Observable;

import java.util.Map;

public interface IPopuModel {
    Observable<RespResult<PopuInfo>> requestPopu(Map<String, String> params);
}
