/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), a share service that is not served: tells whether a
 * platform's app is installed, from the host's package manager.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class UMShareAPI {

    private static UMShareAPI instance;

    /** Umeng common looks for this field: a share SDK that declares it is of 7.1.0 or later, as this one stands in for. */
    static boolean isZyb;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Results of a platform's screen would come back here; no platform screen is opened by this stand-in.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
