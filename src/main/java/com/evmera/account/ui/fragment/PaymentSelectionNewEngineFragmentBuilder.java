/*
 * Builds a Flutter fragment that runs its own new engine, instantiating PaymentSelectionFragment.
 */
package com.evmera.account.ui.fragment;

import io.flutter.embedding.android.FlutterFragment;

public final class PaymentSelectionNewEngineFragmentBuilder extends FlutterFragment.NewEngineFragmentBuilder {

    public PaymentSelectionNewEngineFragmentBuilder() {
        super(PaymentSelectionFragment.class);
    }
}
