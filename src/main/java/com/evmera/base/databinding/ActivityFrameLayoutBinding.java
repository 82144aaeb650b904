/*
 * Wraps a layout whose only bound view is its root FrameLayout, so bind does no child lookups and
 * just casts the root. inflate builds the view from activity_frame_layout and hands it to bind.
 * rootView and rootViewBaseActivity end up referring to the same object.
 */
package com.evmera.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evmera.base.R;

public final class ActivityFrameLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootViewBaseActivity;

  public ActivityFrameLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout rootViewBaseActivity) {
    this.rootView = rootView;
    this.rootViewBaseActivity = rootViewBaseActivity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_frame_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFrameLayoutBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this explicit check is the only guard against a null root; it
    // throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout rootViewBaseActivity = (FrameLayout) rootView;

    return new ActivityFrameLayoutBinding((FrameLayout) rootView, rootViewBaseActivity);
  }
}
