/*
 * Builds a FlutterFragment with a new engine, instantiated as CouponPackageSelectionFragment
 * rather than a plain FlutterFragment.
 */
package com.evmera.account.ui.fragment;

import io.flutter.embedding.android.FlutterFragment;

public final class CouponPackageSelectionNewEngineFragmentBuilder extends FlutterFragment.NewEngineFragmentBuilder {
   public CouponPackageSelectionNewEngineFragmentBuilder() {
      super(CouponPackageSelectionFragment.class);
   }
}
