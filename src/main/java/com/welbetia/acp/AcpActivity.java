/*
 * A host activity for permission requests that passes each lifecycle and result callback on to the
 * shared Acp manager. The manager starts the request and receives the permission and activity
 * results.
 */
package com.welbetia.acp;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public class AcpActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window takes no touch input, so the user can't interact with this host screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // When the activity is recreated from saved state, the request isn't started a second
        // time.
        if (savedInstanceState == null) {
            Acp.getInstance(this).getManager().requestPermissions(this);
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Relaunching the running activity with a new intent starts another request.
        Acp.getInstance(this).getManager().requestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Acp.getInstance(this).getManager().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Acp.getInstance(this).getManager().onActivityResult(requestCode, resultCode, data);
    }
}
