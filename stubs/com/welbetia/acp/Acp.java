/*
 * Stand-in for the maker's own permission library (com.welbetia.acp), which is not served: a small working
 * replacement. AcpActivity and AcpListener are the app's own files.
 */
package com.welbetia.acp;

import android.content.Context;

public final class Acp {

    private static Acp instance;
    private final AcpManager manager;

    private Acp(Context context) {
        manager = new AcpManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized Acp getInstance(Context context) {
        if (instance == null) {
            instance = new Acp(context);
        }
        return instance;
    }

    /**
     * Grants at once what is already held; otherwise AcpActivity asks the user, and the listener hears the answer.
     */
    public void request(AcpOptions options, AcpListener listener) {
        manager.request(options, listener);
    }

    public AcpManager getManager() {
        return manager;
    }
}
