/*
 * Stand-in for the maker's own JS-bridge library (com.welbetia.lib.jsbridge), which is not served: the app registers
 * and calls no bridge handlers, so the bridge is a plain WebView with its two clients.
 */
package com.welbetia.lib.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WVJBWebView extends WebView {

    public WVJBWebView(Context context) {
        super(context);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
