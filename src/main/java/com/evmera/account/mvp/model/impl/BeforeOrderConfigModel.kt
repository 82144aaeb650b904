/*
 * Model-layer source of the pre-order configuration: it hands the caller's parameter map to the
 * shared HTTP client's API service and returns the resulting Observable unsubscribed, so threading
 * and subscription are left to the caller.
 */
package com.evmera.account.mvp.model.impl

import com.evmera.account.bean.BeforeOrderConfig
import com.evmera.account.mvp.model.IBeforeOrderConfigModel
import com.evmera.account.net.APIService
import com.evmera.base.net.HttpClient
import com.evmera.base.net.RespResult

import io.reactivex.Observable

class BeforeOrderConfigModel : IBeforeOrderConfigModel {

    override fun fetchBeforeOrderConfig(params: Map<String, String>): Observable<RespResult<BeforeOrderConfig>> {
        // Nothing runs until something subscribes to the returned Observable.
        return HttpClient.getAPIService(APIService::class.java).fetchBeforeOrderConfig(params)
    }
}
