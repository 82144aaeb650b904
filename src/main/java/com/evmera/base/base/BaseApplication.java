/*
 * Application subclass that keeps a static instance and, on startup, registers activity lifecycle
 * callbacks, creates a Flutter engine group and starts NetUtil. It also holds an activity list and
 * a current-activity field that outside callers fill through the add, remove and set methods, with
 * exit finishing each listed activity.
 */
package com.evmera.base.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.welbetia.library.KLog;
import com.evmera.base.controller.ActivityLifecycle;
import com.evmera.util.net.NetUtil;

import io.flutter.embedding.engine.FlutterEngineGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseApplication extends Application {

    /**
     * Assigned in onCreate, so it is null before the application has been created.
     */
    public static BaseApplication instance;

    public final List<Activity> activities = new ArrayList<>();
    //Current Act
    public Activity currentActivity;

    /**
     * Created in onCreate; setEngines can replace it later.
     */
    public FlutterEngineGroup engines;

    public static BaseApplication getApp() {
        // Logs an error but still returns null when called too early.
        if (BaseApplication.instance == null) {
            KLog.e("AppDelegate.app is null.");
        }
        return BaseApplication.instance;
    }

    public FlutterEngineGroup getEngines() {
        return engines;
    }

    public void setEngines(FlutterEngineGroup engines) {
        this.engines = engines;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApplication.instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycle());
        engines = new FlutterEngineGroup(this);
        new NetUtil(this).start();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }


    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {

        // Removes the first matching entry; an activity not in the list leaves it unchanged.
        activities.remove(activity);
    }

    public void exit() {
        // Finishes each non-null entry without removing it, so the list still holds them
        // afterwards.
        for (int i = 0; i < activities.size(); i++) {
            if (activities.get(i) != null) {
                activities.get(i).finish();
            }
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;

    }


}
