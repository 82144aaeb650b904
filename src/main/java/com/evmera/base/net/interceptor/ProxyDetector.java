/*
 * Reports whether the default ProxySelector would route a fixed HTTPS URI through anything other
 * than a direct connection. Only the first proxy in the list is checked. Any exception, such as an
 * empty list or a bad selector, makes the result false.
 */
package com.evmera.base.net.interceptor;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;

import org.jetbrains.annotations.NotNull;

public final class ProxyDetector {

    @NotNull
    public static final ProxyDetector INSTANCE = new ProxyDetector();

    public static boolean hasProxy() {
        try {
            URI uri = new URI("https://www.baidu.com");
            Proxy proxy = ProxySelector.getDefault().select(uri).get(0);
            return (proxy != null ? proxy.type() : null) != Proxy.Type.DIRECT;
        } catch (Exception e) {
            return false;
        }
    }

}
