/*
 * Implements IBannerModel by passing the query map unchanged to the APIService call obtained from
 * HttpClient, adding no parameters or transformation of its own.
 */
package com.evmera.map.mvp.model.impl

import com.evmera.base.net.HttpClient
import com.evmera.base.net.RespResult
import com.evmera.map.bean.BannerNew
import com.evmera.map.mvp.model.IBannerModel
import com.evmera.map.net.APIService

import io.reactivex.Observable

import java.util.ArrayList

class BannerModel : IBannerModel {

    override fun fetchBannerList(param: Map<String, String>): Observable<RespResult<ArrayList<BannerNew>>> {
        return HttpClient.getAPIService(APIService::class.java).fetchBannerList(param)
    }
}
