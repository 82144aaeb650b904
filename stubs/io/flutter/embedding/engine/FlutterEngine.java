/*
 * Stand-in for the Flutter engine (io.flutter), a host engine that is not served and needs libflutter.so: it runs
 * no Dart; its DartExecutor carries the engine's method channels between the app's Java/Kotlin ends.
 */
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();

    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** No Dart runs here, so there is nothing to stop. */
    public void destroy() {
    }
}
