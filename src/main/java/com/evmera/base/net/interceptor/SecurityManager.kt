/*
 * Reports unsafe when ProxyDetector.hasProxy or VpnDetector.hasVpn returns true.
 */
package com.evmera.base.net.interceptor

import android.content.Context

object SecurityManager {
    fun isUnsafe(context: Context): Boolean {
        return ProxyDetector.hasProxy() || VpnDetector.hasVpn(context)
    }
}
