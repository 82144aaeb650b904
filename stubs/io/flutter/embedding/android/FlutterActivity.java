/*
 * Stand-in for the Flutter embedding (io.flutter), a host engine that is not served and needs libflutter.so: an
 * activity that takes its engine from provideFlutterEngine (or makes one), shows an empty Flutter view and destroys
 * the engine with itself when shouldDestroyEngineWithHost says so.
 */
package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {

    private FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
        }
        setContentView(new FrameLayout(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shouldDestroyEngineWithHost()) {
            flutterEngine.destroy();
        }
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }

    /** The engine outlives the activity unless the activity says otherwise. */
    public boolean shouldDestroyEngineWithHost() {
        return false;
    }
}
