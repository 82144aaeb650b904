/*
 * Stand-in for the maker's own JS-bridge library (com.welbetia.lib.jsbridge): the page client of a WVJBWebView.
 */
package com.welbetia.lib.jsbridge;

import android.webkit.WebViewClient;

public class WVJBWebViewClient extends WebViewClient {

    public WVJBWebViewClient(WVJBWebView webView) {
    }
}
