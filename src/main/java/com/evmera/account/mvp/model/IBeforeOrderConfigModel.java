/*
 * Declares one fetch of the configuration needed before an order is placed. The annotations mark
 * both the argument map and the returned Observable as not null.
 */
package com.evmera.account.mvp.model;

import com.evmera.account.bean.BeforeOrderConfig;
import com.evmera.base.net.RespResult;

import io.reactivex.Observable;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface IBeforeOrderConfigModel {

    /**
     * 获取下单前配置文件
     */
    @NotNull
    Observable<RespResult<BeforeOrderConfig>> fetchBeforeOrderConfig(@NotNull Map<String, String> args);
}
