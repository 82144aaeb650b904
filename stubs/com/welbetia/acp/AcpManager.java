/*
 * Stand-in for the maker's own permission library (com.welbetia.acp): checks the permissions of a request,
 * asks for the missing ones through AcpActivity and reports the answer to the request's listener.
 */
package com.welbetia.acp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class AcpManager {

    private static final int REQUEST_CODE_PERMISSION = 0x38;

    private final Context context;
    private AcpOptions options;
    private AcpListener listener;
    private Activity activity;

    AcpManager(Context context) {
        this.context = context;
    }

    synchronized void request(AcpOptions options, AcpListener listener) {
        List<String> missing = missing(options.getPermissions());
        if (missing.isEmpty()) {
            listener.onGranted();
            return;
        }
        this.options = options;
        this.listener = listener;
        context.startActivity(new Intent(context, AcpActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public synchronized void requestPermissions(Activity activity) {
        this.activity = activity;
        if (options == null) {
            activity.finish();
            return;
        }
        List<String> missing = missing(options.getPermissions());
        if (missing.isEmpty()) {
            finish(missing);
            return;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_PERMISSION);
    }

    public synchronized void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        finish(denied);
    }

    /**
     * Back from elsewhere (e.g. the settings screen): the answer is what is held now.
     */
    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (options != null) {
            finish(missing(options.getPermissions()));
        }
    }

    private List<String> missing(String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    private void finish(List<String> denied) {
        AcpListener current = listener;
        listener = null;
        options = null;
        if (activity != null) {
            activity.finish();
            activity = null;
        }
        if (current == null) {
            return;
        }
        if (denied.isEmpty()) {
            current.onGranted();
        } else {
            current.onDenied(denied);
        }
    }
}
