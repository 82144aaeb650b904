/*
 * Declares a not-null fetch of the banner list from a string query map, returned as an Observable
 * of a wrapped result.
 */
package com.evmera.map.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.map.bean.BannerNew;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface IBannerModel {

    @NotNull
    Observable<RespResult<ArrayList<BannerNew>>> fetchBannerList(@NotNull Map<String, String> map);

}
