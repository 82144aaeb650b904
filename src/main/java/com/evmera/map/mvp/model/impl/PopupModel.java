/*
 * Implements IPopupModel by passing the option map to the map APIService's requestPopoverList and
 * returning its Observable unchanged. The service is looked up from HttpClient on each call, and
 * no state is kept.
 */
package com.evmera.map.mvp.model.impl;

import com.evmera.base.net.HttpClient;
import com.evmera.base.net.RespResult;
import com.evmera.map.bean.PopupInfo;
import com.evmera.map.mvp.model.IPopupModel;
import com.evmera.map.net.APIService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

public class PopupModel implements IPopupModel {

    @Override
    public Observable<RespResult<ArrayList<PopupInfo>>> requestPopoverList(Map<String, String> options) {
        return HttpClient.getAPIService(APIService.class).requestPopoverList(options);
    }
}
