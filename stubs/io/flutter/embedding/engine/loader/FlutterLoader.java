/*
 * Stand-in for the Flutter embedding (io.flutter): names where the app's Flutter bundle lies in its assets.
 */
package io.flutter.embedding.engine.loader;

public final class FlutterLoader {

    private static final String APP_BUNDLE_PATH = "flutter_assets";

    public String findAppBundlePath() {
        return APP_BUNDLE_PATH;
    }
}
