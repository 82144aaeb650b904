/*
 * Stand-in for the maker's own router library (com.welbetia.router), which is not served: a small working
 * replacement that opens registered app links (scheme://host/path) and browser links in their activities.
 */
package com.welbetia.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.welbetia.library.KLog;

import java.util.HashMap;
import java.util.Map;

public final class Router {

    /**
     * Fills the table of routes: link without its query -> activity class name.
     */
    public interface RouteTable {
        void init(Map<String, String> router);
    }

    private static final String TAG = "Router";
    /** The extra that carries a browser link to the browser activity. */
    private static final String EXTRA_URL = "url";

    private static final Map<String, String> ROUTES = new HashMap<>();
    private static Context context;
    private static String scheme;
    private static Class<? extends Activity> browserActivity;

    private Router() {
    }

    public static void initActivityRouter(Context ctx, String appScheme, RouteTable table) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        scheme = appScheme;
        table.init(ROUTES);
    }

    public static void initBrowserRouter(Context ctx, Class<? extends Activity> activity) {
        if (context == null) {
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
        browserActivity = activity;
    }

    /**
     * An app link starts its registered activity with the query parameters as string extras; an http(s) link
     * starts the browser activity with the link in the "url" extra. Anything else is logged and dropped.
     */
    public static void open(String url) {
        if (url == null || url.isEmpty() || context == null) {
            return;
        }
        Uri uri = Uri.parse(url);
        String linkScheme = uri.getScheme();
        Intent intent = null;
        if (linkScheme != null && linkScheme.equalsIgnoreCase(scheme)) {
            int query = url.indexOf('?');
            String target = ROUTES.get(query < 0 ? url : url.substring(0, query));
            if (target != null) {
                intent = new Intent().setClassName(context, target).setData(uri);
                for (String name : uri.getQueryParameterNames()) {
                    intent.putExtra(name, uri.getQueryParameter(name));
                }
            }
        } else if (browserActivity != null && ("http".equalsIgnoreCase(linkScheme) || "https".equalsIgnoreCase(linkScheme))) {
            intent = new Intent(context, browserActivity).putExtra(EXTRA_URL, url);
        }
        if (intent == null) {
            KLog.e(TAG, "no route for " + url);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
