/*
 * Builds explicit intents by class name for screens in other modules, so this module needs no
 * reference to their classes. Every screen helper goes through startActivity or startHome;
 * startCall only opens the dialer.
 */
package com.evmera.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evmera.base.constant.ClassNameConst;

/**
 * Opens screens of the other modules by their class names (ClassNameConst).
 */
public class IntentUtils {

    public static void startActivity(Context context, String className, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android refuses the call.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startHome(Activity activity) {
        startHome(activity, null);
    }

    /**
     * The home screen comes back to the front (getting the bundle in onNewIntent) with the
     * screens above it closed.
     */
    public static void startHome(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(activity, ClassNameConst.MAP_ACTIVITY);
        // CLEAR_TOP closes the screens above an existing map screen, and SINGLE_TOP reuses that
        // instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        activity.startActivity(intent);
    }

    public static void startJourneyList(Activity activity) {
        startActivity(activity, ClassNameConst.JOURNEY_LIST_ACTIVITY, null);
    }

    public static void startWebPage(Activity activity, Bundle bundle) {
        startActivity(activity, ClassNameConst.MAP_WEB_VIEW_ACTIVITY, bundle);
    }

    public static void startUnlockConfirm(Activity activity) {
        startActivity(activity, ClassNameConst.UNLOCK_CONFIRM_ACTIVITY, null);
    }

    public static void startScanOpenPage(Activity activity) {
        startActivity(activity, ClassNameConst.SCAN_OPEN_ACTIVITY, null);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void startCall(Activity activity, String phone) {
        // ACTION_DIAL only fills in the number and needs no call permission; the user still places
        // the call.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
