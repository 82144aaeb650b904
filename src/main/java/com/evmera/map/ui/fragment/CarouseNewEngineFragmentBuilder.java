/*
 * A Flutter new-engine builder whose fragments are created as CarouselFragment.
 */
package com.evmera.map.ui.fragment;

import io.flutter.embedding.android.FlutterFragment;

public final class CarouseNewEngineFragmentBuilder extends
        FlutterFragment.NewEngineFragmentBuilder {

    public CarouseNewEngineFragmentBuilder() {
        super(CarouselFragment.class);
    }
}
