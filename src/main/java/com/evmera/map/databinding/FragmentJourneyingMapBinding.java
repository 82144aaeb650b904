/*
 * Binds the fragment_journeying_map layout, whose root is a FrameLayout with no child views bound
 * by id. Both inflate methods end in bind, which needs only the root and stores it in both fields.
 */
package com.evmera.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmera.map.R;

public final class FragmentJourneyingMapBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootFrameLayout;

  @NonNull
  public final FrameLayout rootViewBaseFragment;

  public FragmentJourneyingMapBinding(@NonNull FrameLayout rootFrameLayout,
      @NonNull FrameLayout rootViewBaseFragment) {
    this.rootFrameLayout = rootFrameLayout;
    this.rootViewBaseFragment = rootViewBaseFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrameLayout;
  }

  @NonNull
  public static FragmentJourneyingMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJourneyingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_journeying_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJourneyingMapBinding bind(@NonNull View rootView) {
    // Checks explicitly for a null rootView, because unlike the other bind methods this one makes
    // no call on the root before using it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here. Both fields then refer to
    // this one root view.
    FrameLayout rootViewBaseFragment = (FrameLayout) rootView;

    return new FragmentJourneyingMapBinding((FrameLayout) rootView, rootViewBaseFragment);
  }
}
