/*
 * Holds app and device details that are read once, when the lazily created singleton is built:
 * install channel, package name, label, version name and code, and display metrics of the default
 * display. A device id is created on first request, saved to shared preferences and cached on the
 * instance. The static screen getters read the static instance directly, so getInstance must have
 * run first or they throw NullPointerException.
 */
package com.evmera.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.welbetia.library.KLog;
import com.evmera.base.base.BaseParamManager;
import com.evmera.base.constant.Const;
import com.evmera.util.CtxHelper;
import com.evmera.util.SPHelper;

import java.util.UUID;

public class AppConfig {
    public static final String TAG = "AppConfig";
    public static AppConfig instance;
    public String mUUID;
    public static final String SYSTEM_CONFIG_NAME = "system_config";
    public static final String SYSTEM_FILE_NAME = "system_file";

    public static final String MIME_OCTET_STREAM = "application/octet-stream";

    public float screenHeight, screenWidth;

    public String channel;

    public AppConfig() {
        Context context = CtxHelper.getApp();
        // Channel metadata that is missing falls back to a fixed name, and debug builds replace
        // whatever was read.
        channel = BaseParamManager.getAppMetaData(CtxHelper.getApp(), "UMENG_CHANNEL");
        channel = channel == null ? "huawei" : channel;
        channel = Const.DEBUG ? "customer" : channel;
        // A failure reading package info or display metrics is only logged. Fields set before the
        // failure keep their values, and the rest keep their declared defaults, since field
        // initializers run before this constructor body even though they appear below it.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            pkgName = context.getPackageName();
            if (pi.applicationInfo != null) {
                applicationName = pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
            }
            versionName = pi.versionName;
            versionCode = pi.versionCode;
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            display.getMetrics(metrics);
            screenDensity = metrics.density;
            screenHeight = metrics.heightPixels;
            screenWidth = metrics.widthPixels;
        } catch (Exception e) {
            KLog.e(TAG, "get package info error");
        }
    }

    public int versionCode = 0;

    public String versionName         = "";
    public String pkgName             = "";
    public String applicationName     = "";
    public String systemVersion       = Build.VERSION.SDK_INT + "";
    public float screenDensity = 0f;

    /**
     * Looks in three places in order: the value cached on the instance, then the stored
     * preference, then a new random UUID. An empty stored string counts as missing. A new id is
     * saved under DEVICE_ID_KEY so that later reads find it.
     */
    public static String getUUID() {
        if (AppConfig.getInstance().mUUID != null) {
            return AppConfig.getInstance().mUUID;
        }
        String uuid = SPHelper.get(DEVICE_ID_KEY, "");
        if (!TextUtils.isEmpty(uuid)) {
            AppConfig.getInstance().mUUID = uuid;
            return uuid;
        }
        uuid = UUID.randomUUID().toString();
        SPHelper.save(DEVICE_ID_KEY, uuid);
        AppConfig.getInstance().mUUID = uuid;
        return uuid;
    }

    public static final String DEVICE_ID_KEY    = "device_id";


    /**
     * Creates the instance on first call, which runs the constructor's package and display queries
     * against the application context from CtxHelper.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static float getScreenWidthPix() {
        return instance.screenWidth;
    }

    public static float getScreenHeightPix() {
        return instance.screenHeight;
    }

    /**
     * @return the platform
     */
    public static String getPlatform() {
        return "Android";
    }

    /**
     * @return the pkgName
     */
    public static String getPackageName() {
        // Asks the context each time instead of reading the cached pkgName field.
        return CtxHelper.getApp().getPackageName();
    }

    /**
     * @return the androidVersion
     */
    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return the phoneModel
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * @return the screenDensity
     */
    public static float getScreenDensity() {
        return instance.screenDensity;
    }
}
