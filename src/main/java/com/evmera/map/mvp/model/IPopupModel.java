/*
 * Declares one call that fetches a list of popup entries for the given options, wrapped in
 * RespResult.
 */
package com.evmera.map.mvp.model;

import com.evmera.base.net.RespResult;
import com.evmera.map.bean.PopupInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

public interface IPopupModel {
    Observable<RespResult<ArrayList<PopupInfo>>> requestPopoverList(Map<String, String> options);
}
