/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), a messaging service that is not served: there is no push server,
 * so no message is delivered and no receipt is sent. Starting it gives the install a client id, which it hands to
 * the app's push service (the GTIntentService that the manifest declares).
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String clientId = prefs.getString("client_id", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("client_id", clientId).apply();
        }
        ServiceInfo[] services;
        try {
            services = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        for (ServiceInfo service : services == null ? new ServiceInfo[0] : services) {
            if (isPushService(service.name)) {
                context.startService(new Intent().setClassName(context, service.name)
                        .putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
            }
        }
    }

    private static boolean isPushService(String name) {
        try {
            return GTIntentService.class.isAssignableFrom(Class.forName(name));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public void setIccIdEnable(Context context, boolean enable) {
    }

    public void setIpEnable(Context context, boolean enable) {
    }

    public void setAdvertisingIdEnable(Context context, boolean enable) {
    }

    public void turnOnPush(Context context) {
    }

    public void turnOffPush(Context context) {
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
