/*
 * Stand-in for the Flutter embedding (io.flutter), a host engine that is not served and needs libflutter.so: a
 * fragment with its own engine, started at the entrypoint its builder names, showing an empty Flutter view.
 */
package io.flutter.embedding.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterFragment extends Fragment {

    private static final String ARG_APP_BUNDLE_PATH = "app_bundle_path";
    private static final String ARG_DART_ENTRYPOINT = "dart_entrypoint";
    private static final String ARG_DART_ENTRYPOINT_URI = "dart_entrypoint_uri";

    private FlutterEngine flutterEngine;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (flutterEngine == null) {
            Bundle args = getArguments() != null ? getArguments() : new Bundle();
            flutterEngine = new FlutterEngine(context);
            flutterEngine.getDartExecutor().executeDartEntrypoint(new DartExecutor.DartEntrypoint(
                    args.getString(ARG_APP_BUNDLE_PATH), args.getString(ARG_DART_ENTRYPOINT_URI),
                    args.getString(ARG_DART_ENTRYPOINT)));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns an empty FrameLayout, unlike the real FlutterFragment, which returns a
        // FlutterView that renders the engine.
        return new FrameLayout(inflater.getContext());
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /**
     * The host activity hands these on; with no Dart side there is nothing to tell.
     */
    public void onBackPressed() {
    }

    public void onUserLeaveHint() {
    }

    public void onTrimMemory(int level) {
    }

    public void onNewIntent(@NonNull Intent intent) {
    }

    public static class NewEngineFragmentBuilder {

        private final Class<? extends FlutterFragment> fragmentClass;
        private final Bundle args = new Bundle();

        public NewEngineFragmentBuilder(Class<? extends FlutterFragment> fragmentClass) {
            this.fragmentClass = fragmentClass;
        }

        public NewEngineFragmentBuilder appBundlePath(String appBundlePath) {
            args.putString(ARG_APP_BUNDLE_PATH, appBundlePath);
            return this;
        }

        public NewEngineFragmentBuilder dartEntrypoint(String dartEntrypoint) {
            args.putString(ARG_DART_ENTRYPOINT, dartEntrypoint);
            return this;
        }

        public NewEngineFragmentBuilder dartLibraryUri(String dartLibraryUri) {
            args.putString(ARG_DART_ENTRYPOINT_URI, dartLibraryUri);
            return this;
        }

        /**
         * Ignores the render mode, while the real builder stores it in the fragment's arguments
         * for the view it creates.
         */
        public NewEngineFragmentBuilder renderMode(RenderMode renderMode) {
            return this;
        }

        /**
         * Also ignored here; the real builder records whether the engine attaches to the host
         * activity.
         */
        public NewEngineFragmentBuilder shouldAttachEngineToActivity(boolean shouldAttachEngineToActivity) {
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T extends FlutterFragment> T build() {
            try {
                T fragment = (T) fragmentClass.getDeclaredConstructor().newInstance();
                fragment.setArguments(args);
                return fragment;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not instantiate " + fragmentClass.getName(), e);
            }
        }
    }
}
