/*
 * Stops each call with an IOException when SecurityManager reports the network unsafe, so the
 * request never proceeds down the chain; otherwise it passes unchanged.
 */
package com.evmera.base.net.interceptor

import com.evmera.base.base.BaseApplication
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class SecurityInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        if (SecurityManager.isUnsafe(BaseApplication.getApp())) {
            //中断请求
            throw IOException("Unsafe Network")
        }
        return chain.proceed(chain.request())
    }
}
