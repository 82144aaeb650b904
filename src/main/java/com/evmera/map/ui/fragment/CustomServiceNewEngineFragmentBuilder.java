/*
 * A Flutter new-engine builder whose fragments are created as CustomServiceFragment rather than
 * the default FlutterFragment.
 */
package com.evmera.map.ui.fragment;

import io.flutter.embedding.android.FlutterFragment;

public final class CustomServiceNewEngineFragmentBuilder extends
        FlutterFragment.NewEngineFragmentBuilder {

    public CustomServiceNewEngineFragmentBuilder() {
        super(CustomServiceFragment.class);
    }

}
