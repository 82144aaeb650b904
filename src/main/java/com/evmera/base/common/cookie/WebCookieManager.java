package com.evmera.base.common.cookie;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;

/**
 * Gives the app's web pages the signed-in user's token and uid as cookies of the page's host.
 */
public class WebCookieManager {

    private static WebCookieManager instance;

    public static WebCookieManager getInstance() {
        if (instance == null) {
            instance = new WebCookieManager();
        }
        return instance;
    }

    public void synCookies(Context context, String url, String token, String uid) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String host = Uri.parse(url).getHost();
        String domain = host == null ? url : host;
        cookieManager.setCookie(domain, "token=" + token);
        cookieManager.setCookie(domain, "uid=" + uid);
        cookieManager.flush();
    }

    /**
     * Called on log-out, so the pages no longer see the user.
     */
    public void removeCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
