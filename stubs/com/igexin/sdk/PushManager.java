/*
 * Stand-in for the Getui push SDK (com.igexin.sdk), a messaging service that is not served: there is no push server,
 * so nothing is registered or delivered and no receipt is sent.
 */
package com.igexin.sdk;

import android.content.Context;

public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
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
