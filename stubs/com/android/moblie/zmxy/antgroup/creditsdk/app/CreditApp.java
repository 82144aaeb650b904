/*
 * Stand-in for the Zhima credit SDK (com.android.moblie.zmxy.antgroup.creditsdk), a credit service that is not
 * served and cannot be reached here: every authentication is refused.
 */
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public final class CreditApp {

    private static CreditApp instance;

    private CreditApp() {
    }

    public static synchronized CreditApp getOrCreateInstance(Context context) {
        if (instance == null) {
            instance = new CreditApp();
        }
        return instance;
    }

    public void authenticate(Activity activity, String appId, String channel, String params, String sign,
                             Map<String, String> extParams, ICreditListener listener) {
        Bundle result = new Bundle();
        result.putString("resultCode", "refused");
        result.putString("errorMessage", "credit authentication refused");
        listener.onError(result);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
