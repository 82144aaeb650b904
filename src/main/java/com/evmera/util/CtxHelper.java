package com.evmera.util;

import android.app.Application;

/**
 * Holds the application context; AppDelegate sets it first thing in the main process.
 */
public class CtxHelper {

    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
