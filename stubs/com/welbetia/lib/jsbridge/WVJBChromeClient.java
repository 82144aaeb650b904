/*
 * Stand-in for the maker's own JS-bridge library (com.welbetia.lib.jsbridge): the chrome client of a WVJBWebView.
 */
package com.welbetia.lib.jsbridge;

import android.webkit.WebChromeClient;

public class WVJBChromeClient extends WebChromeClient {

    public WVJBChromeClient(WVJBWebView webView) {
    }
}
